/*
 * Defines 125 public static final int constants, one per name, whose values climb by exactly one
 * from 2131361792 to 2131361916 in the same character order as the names. There is no state and no
 * method, so callers only read a field and pass the number on. Each field is a primitive set from
 * a literal, which makes it a compile-time constant that javac copies into every class that reads
 * it. Editing a value here therefore changes nothing in those callers until they are recompiled as
 * well.
 */
package com.garneria.lib.core;

/**
 * Being final stops subclassing only. With no constructor written, Java still supplies a public
 * no-argument one, but an instance would carry nothing beyond what the static fields already give.
 */
public  final class LayoutResources {
  /**
   * This is the lowest value in the class, and any field's offset from 2131361792 equals its
   * zero-based position in the list. For example, abc_action_menu_layout at 2131361796 is offset
   * 4, the fifth entry.
   */
  public static final int abc_action_bar_title_item = 2131361792;

  public static final int abc_action_bar_up_container = 2131361793;

  public static final int abc_action_bar_view_list_nav_layout = 2131361794;

  public static final int abc_action_menu_item_layout = 2131361795;

  public static final int abc_action_menu_layout = 2131361796;

  public static final int abc_action_mode_bar = 2131361797;

  public static final int abc_action_mode_close_item_material = 2131361798;

  public static final int abc_activity_chooser_view = 2131361799;

  public static final int abc_activity_chooser_view_list_item = 2131361800;

  public static final int abc_alert_dialog_button_bar_material = 2131361801;

  public static final int abc_alert_dialog_material = 2131361802;

  public static final int abc_alert_dialog_title_material = 2131361803;

  public static final int abc_dialog_title_material = 2131361804;

  public static final int abc_expanded_menu_layout = 2131361805;

  public static final int abc_list_menu_item_checkbox = 2131361806;

  public static final int abc_list_menu_item_icon = 2131361807;

  public static final int abc_list_menu_item_layout = 2131361808;

  public static final int abc_list_menu_item_radio = 2131361809;

  public static final int abc_popup_menu_header_item_layout = 2131361810;

  public static final int abc_popup_menu_item_layout = 2131361811;

  public static final int abc_screen_content_include = 2131361812;

  public static final int abc_screen_simple = 2131361813;

  public static final int abc_screen_simple_overlay_action_mode = 2131361814;

  public static final int abc_screen_toolbar = 2131361815;

  public static final int abc_search_dropdown_item_icons_2line = 2131361816;

  public static final int abc_search_view = 2131361817;

  public static final int abc_select_dialog_material = 2131361818;

  /**
   * The 27 abc_ entries above hold 2131361792 through 2131361818, so this field sits at offset 27.
   */
  public static final int activity_ahoy = 2131361819;

  public static final int activity_main = 2131361820;

  public static final int activity_share = 2131361821;

  public static final int activty_for_fragments = 2131361822;

  public static final int audio_layout = 2131361823;

  public static final int audio_list_cell = 2131361824;

  public static final int book_selection_viewpager = 2131361825;

  public static final int bookmark_highlight_underline = 2131361826;

  public static final int bookmarks_child = 2131361827;

  public static final int bookmarks_layout = 2131361828;

  public static final int books_fragment_child = 2131361829;

  public static final int booksfragment = 2131361830;

  public static final int bottomsheet = 2131361831;

  public static final int chapterversesfragment = 2131361832;

  public static final int contactus = 2131361833;

  public static final int content_share = 2131361834;

  public static final int controls = 2131361835;

  public static final int cross_ref_cell = 2131361836;

  public static final int cross_reference_bottomsheet = 2131361837;

  public static final int cross_reference_layout = 2131361838;

  public static final int daily_verse_cell = 2131361839;

  /**
   * The design_ entries take 14 consecutive values, 2131361840 through 2131361853. They sort after
   * daily_verse_cell and before dialog_bookmark because "des" follows "dai" and precedes "dia".
   */
  public static final int design_bottom_navigation_item = 2131361840;

  public static final int design_bottom_sheet_dialog = 2131361841;

  public static final int design_layout_snackbar = 2131361842;

  public static final int design_layout_snackbar_include = 2131361843;

  public static final int design_layout_tab_icon = 2131361844;

  public static final int design_layout_tab_text = 2131361845;

  public static final int design_menu_item_action_area = 2131361846;

  public static final int design_navigation_item = 2131361847;

  public static final int design_navigation_item_header = 2131361848;

  public static final int design_navigation_item_separator = 2131361849;

  public static final int design_navigation_item_subheader = 2131361850;

  public static final int design_navigation_menu = 2131361851;

  public static final int design_navigation_menu_item = 2131361852;

  public static final int design_text_input_password_icon = 2131361853;

  public static final int dialog_bookmark = 2131361854;

  public static final int dialog_color = 2131361855;

  public static final int dialog_headertext = 2131361856;

  public static final int editor = 2131361857;

  public static final int font_settings_layout = 2131361858;

  public static final int fragment = 2131361859;

  public static final int fragment_ahoy = 2131361860;

  public static final int fragment_header_chapter_notes = 2131361861;

  public static final int history_bottomsheet = 2131361862;

  public static final int history_cell = 2131361863;

  public static final int history_cell_header = 2131361864;

  public static final int invite_dialog = 2131361865;

  public static final int invite_view = 2131361866;

  public static final int location_card = 2131361867;

  public static final int login_layout = 2131361868;

  /**
   * Plain character order puts a name that is a prefix of another first, as with main at
   * 2131361869 before menu_child at 2131361870, and history_cell before history_cell_header.
   */
  public static final int main = 2131361869;

  public static final int menu_child = 2131361870;

  public static final int nav_header = 2131361871;

  public static final int nearbychurches = 2131361872;

  /**
   * The notification block spans 2131361873 to 2131361889, 17 entries. Within it,
   * notification_template_big_media precedes its _custom and _narrow variants because the shorter
   * name is their prefix.
   */
  public static final int notification = 2131361873;

  public static final int notification_action = 2131361874;

  public static final int notification_action_tombstone = 2131361875;

  public static final int notification_big = 2131361876;

  public static final int notification_media_action = 2131361877;

  public static final int notification_media_cancel_action = 2131361878;

  public static final int notification_template_big_media = 2131361879;

  public static final int notification_template_big_media_custom = 2131361880;

  public static final int notification_template_big_media_narrow = 2131361881;

  public static final int notification_template_big_media_narrow_custom = 2131361882;

  public static final int notification_template_custom_big = 2131361883;

  public static final int notification_template_icon_group = 2131361884;

  public static final int notification_template_lines_media = 2131361885;

  public static final int notification_template_media = 2131361886;

  public static final int notification_template_media_custom = 2131361887;

  public static final int notification_template_part_chronometer = 2131361888;

  public static final int notification_template_part_time = 2131361889;

  public static final int number_child = 2131361890;

  public static final int recyclerview_activity = 2131361891;

  public static final int reference_textview = 2131361892;

  public static final int search_filter_dialog = 2131361893;

  public static final int search_layout = 2131361894;

  public static final int seekbar_preference = 2131361895;

  public static final int seekbar_preference_material = 2131361896;

  /**
   * The seven select_ entries run from 2131361897 to 2131361903 with no gap.
   */
  public static final int select_bible_child = 2131361897;

  public static final int select_book_chapter = 2131361898;

  public static final int select_book_dialog_layout = 2131361899;

  public static final int select_dialog_item_material = 2131361900;

  public static final int select_dialog_multichoice_material = 2131361901;

  public static final int select_dialog_singlechoice_material = 2131361902;

  public static final int select_verses_reference_bottomsheet = 2131361903;

  public static final int shareview = 2131361904;

  public static final int splashscreeenorg = 2131361905;

  public static final int sticky_child = 2131361906;

  public static final int sticky_header = 2131361907;

  public static final int support_simple_spinner_dropdown_item = 2131361908;

  public static final int sync_bookmark = 2131361909;

  public static final int sync_layout = 2131361910;

  public static final int tooltip = 2131361911;

  public static final int topic_cell = 2131361912;

  /**
   * This name also appears in StringResources with 2131624079. Code that statically imports both
   * classes on demand must qualify it, or the unqualified reference is ambiguous and fails to
   * compile.
   */
  public static final int verse = 2131361913;

  public static final int verse_cell = 2131361914;

  public static final int verseinfo_layout = 2131361915;

  /**
   * The highest value, 2131361916, is 124 above the first, which matches 125 fields with no gaps.
   * It is also below MenuResources' lowest, 2131427328, so the two classes' numbers never overlap.
   */
  public static final int welcome = 2131361916;
}
