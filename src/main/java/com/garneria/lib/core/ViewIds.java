/*
 * Holds a flat table of named int constants, with no methods and no state beyond them. Each field
 * is public, static and final with a literal initializer, so it is a compile-time constant: the
 * Java compiler copies the number into every class that reads it, and those classes keep only the
 * number, not a link back here. The names run in character-code order, capitals before lowercase
 * letters and underscores before lowercase letters. Every value is larger than the one above it,
 * so no two names share a number. Since the fields are final, nothing can reassign them at run
 * time.
 */
package com.garneria.lib.core;

/**
 * Declared final, so no subclass can add or shadow entries. It declares no constructor, so Java
 * supplies a public no-argument one; an instance would carry no state of its own, so the constants
 * are read through the class name. Because the values are inlined into callers at compile time,
 * changing a number here has no effect on an already compiled caller until that caller is rebuilt
 * too.
 */
public final class ViewIds {

    /**
     * Heads the table because the capital S sorts before every lowercase letter in character-code
     * order. It also holds the smallest value, 2131230726; every later constant is larger.
     */
    public static final int Ssample = 2131230726;

    /**
     * The values from here on step up by one for a long run, but not everywhere. Code must not
     * reach one constant by adding an offset to another; it should name the constant it wants.
     */
    public static final int action0 = 2131230727;

    public static final int action_bar = 2131230728;

    public static final int action_bar_activity_content = 2131230729;

    public static final int action_bar_container = 2131230730;

    public static final int action_bar_root = 2131230731;

    public static final int action_bar_spinner = 2131230732;

    public static final int action_bar_subtitle = 2131230733;

    public static final int action_bar_title = 2131230734;

    public static final int action_cancel = 2131230735;

    public static final int action_container = 2131230736;

    public static final int action_context_bar = 2131230737;

    public static final int action_divider = 2131230738;

    public static final int action_done = 2131230739;

    public static final int action_image = 2131230740;

    public static final int action_menu_divider = 2131230741;

    public static final int action_menu_presenter = 2131230742;

    public static final int action_mode_bar = 2131230743;

    public static final int action_mode_bar_stub = 2131230744;

    public static final int action_mode_close_button = 2131230745;

    public static final int action_next = 2131230746;

    public static final int action_play_pause = 2131230747;

    public static final int action_prev = 2131230748;

    public static final int action_quit = 2131230749;

    public static final int action_text = 2131230750;

    public static final int actions = 2131230751;

    public static final int activity_chooser_view_content = 2131230752;

    public static final int actual_image = 2131230753;

    /**
     * Comes before add even though a case-blind sort would put add first. Comparing the third
     * characters, 'V' is 86 and 'd' is 100, so adView sorts first and gets the smaller value,
     * 2131230754 against 2131230755.
     */
    public static final int adView = 2131230754;

    public static final int add = 2131230755;

    public static final int addcrossreference_item = 2131230756;

    public static final int address = 2131230757;

    public static final int address_name = 2131230758;

    public static final int adjust_height = 2131230759;

    public static final int adjust_width = 2131230760;

    public static final int alertTitle = 2131230761;

    public static final int all = 2131230762;

    /**
     * all_books is 2131230763 and async below is 2131230765, a step of two. This is one case where
     * adding one to a value does not give the next name's constant.
     */
    public static final int all_books = 2131230763;

    public static final int async = 2131230765;

    public static final int audio_bible = 2131230766;

    public static final int audio_chap_number = 2131230767;

    public static final int auto = 2131230768;

    public static final int auto_scroll_speed = 2131230769;

    public static final int back_button = 2131230770;

    public static final int background_image = 2131230771;

    public static final int background_image_overlay = 2131230772;

    public static final int banner = 2131230773;

    public static final int basic = 2131230774;

    public static final int bi = 2131230776;

    public static final int bibleTopics = 2131230777;

    public static final int bibleversions = 2131230778;

    public static final int blocking = 2131230779;

    public static final int boo_with_notes = 2131230780;

    public static final int book = 2131230781;

    public static final int book_container = 2131230782;

    public static final int book_number = 2131230783;

    /**
     * The bookmark_ names sort before bookmarks because '_' (95) is below 's' (115). This keeps
     * bookmark_item, bookmark_notes and bookmark_title, 2131230784 to 2131230786, ahead of
     * bookmarks at 2131230787.
     */
    public static final int bookmark_item = 2131230784;

    public static final int bookmark_notes = 2131230785;

    public static final int bookmark_title = 2131230786;

    public static final int bookmarks = 2131230787;

    public static final int bookmarks_date = 2131230788;

    public static final int bookmarks_name = 2131230789;

    public static final int bookmarks_verse = 2131230790;

    public static final int bookmarktext = 2131230791;

    public static final int bookname = 2131230792;

    public static final int bookslist = 2131230793;

    public static final int booktitle = 2131230794;

    public static final int bottom = 2131230795;

    public static final int bottom2 = 2131230796;

    public static final int bottomtext = 2131230797;

    public static final int btextView = 2131230798;

    public static final int btn_skip = 2131230799;

    /**
     * Every value here is a distinct constant expression, so any set of these fields can serve
     * together as case labels in one switch statement. Giving two of them the same number would
     * make such a switch fail to compile.
     */
    public static final int button = 2131230800;

    public static final int buttonPanel = 2131230801;

    public static final int buttons_layout = 2131230802;

    public static final int cancel = 2131230803;

    public static final int cancel_action = 2131230804;

    /**
     * card_view and cardview below are separate constants, 2131230805 and 2131230806. Code
     * comparing against one will not match the other, so use the exact spelling that the matching
     * site uses.
     */
    public static final int card_view = 2131230805;

    public static final int cardview = 2131230806;

    public static final int cell_layout = 2131230807;

    public static final int center = 2131230808;

    public static final int chains = 2131230811;

    public static final int chapter_list = 2131230812;

    public static final int chapternum = 2131230813;

    public static final int checkbox = 2131230814;

    public static final int chronometer = 2131230815;

    public static final int churches = 2131230816;

    public static final int ci = 2131230817;

    public static final int circle_indicator_view = 2131230818;

    public static final int clickable = 2131230819;

    public static final int close = 2131230822;

    public static final int colorpicker = 2131230824;

    public static final int confirm_password = 2131230825;

    public static final int confirm_password_container = 2131230826;

    public static final int contactus = 2131230827;

    public static final int container = 2131230828;

    public static final int contentHolder = 2131230829;

    public static final int contentPanel = 2131230830;

    public static final int coordinator = 2131230831;

    public static final int count = 2131230832;

    public static final int cross_reference_button = 2131230833;

    public static final int cross_reference_layout = 2131230834;

    public static final int crossreferencetext = 2131230835;

    public static final int current_play_icon = 2131230836;

    public static final int current_playing_name = 2131230837;

    public static final int current_seek = 2131230838;

    public static final int custom = 2131230839;

    public static final int customPanel = 2131230840;

    public static final int cv = 2131230841;

    public static final int cv_cardview = 2131230842;

    public static final int daily_date = 2131230843;

    public static final int daily_delete = 2131230844;

    public static final int daily_title = 2131230845;

    public static final int daily_verse = 2131230846;

    public static final int dark = 2131230847;

    public static final int decor_content_parent = 2131230848;

    public static final int default_activity_button = 2131230849;

    public static final int desc = 2131230850;

    public static final int design_bottom_sheet = 2131230851;

    public static final int design_menu_item_action_area = 2131230852;

    public static final int design_menu_item_action_area_stub = 2131230853;

    public static final int design_menu_item_text = 2131230854;

    public static final int design_navigation_view = 2131230855;

    public static final int divider = 2131230857;

    public static final int done = 2131230858;

    public static final int download_data = 2131230859;

    public static final int drawer_layout = 2131230860;

    public static final int edit_query = 2131230861;

    public static final int email = 2131230862;

    public static final int email_verification_layout = 2131230863;

    /**
     * emptyView and the later errorView and error_view are three separate numbers. errorView is
     * 2131230869 and error_view is 2131230871, so the camel-case and underscore spellings are not
     * interchangeable.
     */
    public static final int emptyView = 2131230864;

    public static final int end = 2131230865;

    public static final int end_padder = 2131230866;

    /**
     * Differs from error_view two entries below only in spelling, yet the values differ by two. A
     * lookup made with one name will not find a match recorded under the other.
     */
    public static final int errorView = 2131230869;

    public static final int error_desc = 2131230870;

    public static final int error_view = 2131230871;

    public static final int expand_activities_button = 2131230873;

    public static final int expanded_menu = 2131230874;

    public static final int exportb = 2131230875;

    public static final int ff = 2131230876;

    public static final int fill = 2131230877;

    public static final int fixed = 2131230880;

    public static final int font_icon = 2131230881;

    public static final int forever = 2131230882;

    public static final int forgot_holder = 2131230883;

    public static final int forgot_password_button = 2131230884;

    public static final int fragment_container = 2131230885;

    public static final int gg = 2131230886;

    public static final int ghost_view = 2131230887;

    public static final int gift_icon = 2131230888;

    public static final int group2 = 2131230889;

    public static final int grp1 = 2131230890;

    public static final int grp2 = 2131230891;

    public static final int header_container_view = 2131230892;

    public static final int header_text = 2131230893;

    public static final int heading = 2131230894;

    public static final int help_friend = 2131230895;

    public static final int hi = 2131230896;

    public static final int highlight_item = 2131230897;

    public static final int highlighttext = 2131230898;

    public static final int history_delete = 2131230899;

    public static final int history_title = 2131230900;

    public static final int history_verse = 2131230901;

    public static final int home = 2131230902;

    public static final int horizontalScrollView = 2131230904;

    public static final int icon = 2131230905;

    public static final int icon_group = 2131230906;

    public static final int icon_only = 2131230907;

    public static final int image = 2131230909;

    public static final int imageView = 2131230910;

    public static final int images = 2131230911;

    public static final int importb = 2131230912;

    public static final int info = 2131230913;

    public static final int information = 2131230914;

    public static final int information_text = 2131230915;

    public static final int innnerlayout = 2131230916;

    public static final int input_layout_notes = 2131230917;

    public static final int invertColors = 2131230918;

    public static final int invite_app_ui = 2131230919;

    public static final int invite_button = 2131230920;

    public static final int invite_status = 2131230921;

    public static final int italic = 2131230922;

    /**
     * Holds the longest name in this stretch, but length has no effect on the value. Only the
     * name's place in the sorted order decides where it sits, here at 2131230923.
     */
    public static final int item_touch_helper_previous_elevation = 2131230923;

    public static final int ivNext = 2131230924;

    public static final int ivPrev = 2131230925;

    public static final int iv_image = 2131230926;

    /**
     * keep_screen_on is 2131230927 and keep_screen_on_switch just below is 2131230928. A shorter
     * name that is a prefix of a longer one sorts first, so the base name always takes the smaller
     * of such a pair.
     */
    public static final int keep_screen_on = 2131230927;

    public static final int keep_screen_on_switch = 2131230928;

    public static final int largeLabel = 2131230929;

    public static final int left = 2131230930;

    public static final int light = 2131230931;

    /**
     * line1 and line3 hold adjacent values, 2131230932 and 2131230933. The digit in a name
     * therefore says nothing about the number the name holds.
     */
    public static final int line1 = 2131230932;

    public static final int line3 = 2131230933;

    public static final int list = 2131230934;

    public static final int listMode = 2131230935;

    public static final int list_item = 2131230936;

    public static final int loading = 2131230937;

    public static final int loading_bar = 2131230938;

    public static final int location_photo = 2131230939;

    public static final int login_button = 2131230940;

    public static final int login_content = 2131230941;

    public static final int main_appbar = 2131230942;

    public static final int main_backdrop = 2131230943;

    public static final int main_collapsing = 2131230944;

    public static final int main_container = 2131230945;

    public static final int main_coordinating = 2131230946;

    public static final int main_copy = 2131230947;

    public static final int main_daily_verse = 2131230948;

    public static final int main_font = 2131230949;

    public static final int main_history = 2131230950;

    public static final int main_linearlayout_title = 2131230951;

    public static final int main_share = 2131230952;

    public static final int main_toolbar = 2131230953;

    public static final int main_vod = 2131230954;

    public static final int masked = 2131230955;

    public static final int media_actions = 2131230956;

    public static final int media_titles = 2131230957;

    public static final int message = 2131230958;

    public static final int miles = 2131230960;

    public static final int mini = 2131230961;

    public static final int multiply = 2131230962;

    /**
     * my_recycler_view sorts under 'm' and recycler_view under 'r', giving 2131230963 and
     * 2131231026. They are distinct constants despite the shared suffix.
     */
    public static final int my_recycler_view = 2131230963;

    public static final int name_container = 2131230964;

    public static final int nav_view = 2131230965;

    public static final int navigation_header_container = 2131230966;

    public static final int navigation_layout = 2131230967;

    /**
     * newT and new_bible below are different constants, 2131230969 and 2131230970. Capital 'T'
     * (84) sorts before '_' (95), which is why newT comes first. The same ordering puts oldT at
     * 2131230982 ahead of old_bible at 2131230983.
     */
    public static final int newT = 2131230969;

    public static final int new_bible = 2131230970;

    /**
     * night_on and night_on_switch below follow the same prefix rule as keep_screen_on, taking
     * 2131230971 and 2131230972.
     */
    public static final int night_on = 2131230971;

    public static final int night_on_switch = 2131230972;

    public static final int none = 2131230973;

    public static final int normal = 2131230974;

    public static final int notes = 2131230975;

    public static final int notification_background = 2131230976;

    public static final int notification_main_column = 2131230977;

    public static final int notification_main_column_container = 2131230978;

    public static final int number = 2131230979;

    public static final int numbergrid = 2131230980;

    public static final int ok = 2131230981;

    public static final int oldT = 2131230982;

    public static final int old_bible = 2131230983;

    public static final int only_book = 2131230984;

    public static final int options = 2131230985;

    public static final int or = 2131230986;

    public static final int packed = 2131230987;

    /**
     * pager, viewpager and vp_pager are three unrelated numbers: 2131230988, 2131231147 and
     * 2131231150. Matching on any one of them leaves the other two unmatched.
     */
    public static final int pager = 2131230988;

    /**
     * paragraph, paragraph_switch and paragraphcontainer take 2131230989, 2131230990 and
     * 2131230991. paragraph_switch sorts ahead of paragraphcontainer because '_' (95) is below 'c'
     * (99).
     */
    public static final int paragraph = 2131230989;

    public static final int paragraph_switch = 2131230990;

    public static final int paragraphcontainer = 2131230991;

    public static final int parallax = 2131230992;

    public static final int parent = 2131230993;

    public static final int parentPanel = 2131230994;

    public static final int parent_layout = 2131230995;

    public static final int parent_matrix = 2131230996;

    public static final int password = 2131230997;

    public static final int password_container = 2131230998;

    public static final int pin = 2131230999;

    public static final int play = 2131231000;

    public static final int play_container = 2131231001;

    public static final int play_next = 2131231002;

    public static final int play_previous = 2131231003;

    public static final int player_container = 2131231004;

    public static final int postion_changer = 2131231005;

    public static final int progress = 2131231006;

    public static final int progress_circular = 2131231007;

    public static final int progress_horizontal = 2131231008;

    public static final int progress_text = 2131231009;

    public static final int qrcode = 2131231010;

    public static final int radio = 2131231011;

    public static final int radioGroup = 2131231012;

    public static final int radio_all = 2131231013;

    public static final int radio_amber = 2131231014;

    public static final int radio_black = 2131231015;

    public static final int radio_blue = 2131231016;

    public static final int radio_brown = 2131231017;

    public static final int radio_grey = 2131231018;

    public static final int radio_indigo = 2131231019;

    public static final int radio_orange = 2131231020;

    public static final int radio_purple = 2131231021;

    public static final int radio_red = 2131231022;

    public static final int radio_teal = 2131231023;

    public static final int radio_white = 2131231024;

    public static final int rateus = 2131231025;

    public static final int recycler_view = 2131231026;

    public static final int refereces_layout = 2131231027;

    public static final int remove = 2131231028;

    public static final int retry = 2131231029;

    public static final int right = 2131231030;

    public static final int right_icon = 2131231031;

    public static final int right_side = 2131231032;

    /**
     * root and rootview below differ by one, 2131231033 and 2131231034. A check against root will
     * not accept rootview.
     */
    public static final int root = 2131231033;

    public static final int rootview = 2131231034;

    /**
     * save_image_matrix, save_non_transition_alpha and save_scale_type hold the consecutive values
     * 2131231035 to 2131231037, ordered by the letter after the shared save_ prefix.
     */
    public static final int save_image_matrix = 2131231035;

    public static final int save_non_transition_alpha = 2131231036;

    public static final int save_scale_type = 2131231037;

    public static final int screen = 2131231038;

    public static final int scrollIndicatorDown = 2131231040;

    public static final int scrollIndicatorUp = 2131231041;

    public static final int scrollView = 2131231042;

    public static final int scrollable = 2131231043;

    public static final int search = 2131231044;

    public static final int search_badge = 2131231045;

    public static final int search_bar = 2131231046;

    public static final int search_button = 2131231047;

    public static final int search_close_btn = 2131231048;

    public static final int search_edit_frame = 2131231049;

    public static final int search_go_btn = 2131231050;

    public static final int search_mag_icon = 2131231051;

    public static final int search_plate = 2131231052;

    public static final int search_src_text = 2131231053;

    public static final int search_voice_btn = 2131231054;

    public static final int seekBar = 2131231055;

    public static final int selectViewpager = 2131231056;

    public static final int select_dialog_listview = 2131231057;

    public static final int selected = 2131231058;

    public static final int send_verification_mail = 2131231059;

    public static final int settings = 2131231060;

    public static final int share_app = 2131231061;

    public static final int share_button = 2131231062;

    public static final int shareimage = 2131231063;

    public static final int shortcut = 2131231064;

    public static final int sign_out = 2131231068;

    public static final int sign_up_button = 2131231069;

    public static final int slidinglayout = 2131231070;

    public static final int smallLabel = 2131231071;

    public static final int snackbar_action = 2131231072;

    public static final int snackbar_text = 2131231073;

    public static final int spacer = 2131231075;

    public static final int speed_progress = 2131231076;

    public static final int spinner1 = 2131231077;

    public static final int split_action_bar = 2131231078;

    public static final int spread = 2131231079;

    public static final int spread_inside = 2131231080;

    public static final int src_atop = 2131231081;

    public static final int src_in = 2131231082;

    public static final int src_over = 2131231083;

    public static final int standard = 2131231084;

    public static final int start = 2131231085;

    public static final int status = 2131231086;

    public static final int status_bar_latest_event_content = 2131231087;

    public static final int strip_color = 2131231088;

    public static final int submenuarrow = 2131231089;

    public static final int submit_area = 2131231090;

    public static final int subtitle = 2131231091;

    public static final int supertext = 2131231092;

    public static final int sync = 2131231093;

    public static final int tabMode = 2131231094;

    /**
     * text and text2 are 2131231095 and 2131231096, while textView, textView2 and textView3 follow
     * as 2131231099 to 2131231101. As with other prefix pairs, each shorter name sorts ahead of
     * its extensions.
     */
    public static final int text = 2131231095;

    public static final int text2 = 2131231096;

    public static final int textSpacerNoButtons = 2131231097;

    public static final int textSpacerNoTitle = 2131231098;

    public static final int textView = 2131231099;

    public static final int textView2 = 2131231100;

    public static final int textView3 = 2131231101;

    public static final int text_input_password_toggle = 2131231102;

    public static final int textbackgroudgroup = 2131231103;

    public static final int textcolorgroup = 2131231104;

    public static final int textinput_counter = 2131231105;

    public static final int textinput_error = 2131231106;

    /**
     * textsize, textsize_progress and textsizecontrol take 2131231107 to 2131231109. The
     * underscore form sits between the bare name and the one joined without a separator, because
     * '_' (95) is below 'c' (99).
     */
    public static final int textsize = 2131231107;

    public static final int textsize_progress = 2131231108;

    public static final int textsizecontrol = 2131231109;

    public static final int time = 2131231110;

    public static final int title = 2131231111;

    public static final int titleDividerNoCustom = 2131231112;

    public static final int title_section = 2131231113;

    public static final int title_template = 2131231114;

    public static final int toolbar = 2131231115;

    public static final int top = 2131231116;

    public static final int topPanel = 2131231117;

    public static final int topic_id = 2131231118;

    public static final int topic_title = 2131231119;

    public static final int topic_verse = 2131231120;

    public static final int toptext = 2131231121;

    public static final int total_seek = 2131231122;

    public static final int touch_outside = 2131231123;

    public static final int transition_current_scene = 2131231124;

    public static final int transition_layout_save = 2131231125;

    public static final int transition_position = 2131231126;

    public static final int transition_scene_layoutid_cache = 2131231127;

    public static final int transition_transform = 2131231128;

    public static final int transparency = 2131231129;

    public static final int transparencytext = 2131231130;

    public static final int tv_description = 2131231131;

    public static final int tv_title = 2131231132;

    public static final int txt_search = 2131231133;

    public static final int ui = 2131231134;

    public static final int underline_item = 2131231135;

    public static final int underlinetext = 2131231136;

    public static final int uniform = 2131231137;

    public static final int up = 2131231138;

    public static final int upload_data = 2131231139;

    /**
     * upload_data is 2131231139 and user is 2131231141, another step of two. Neighbouring names
     * therefore cannot be assumed to hold adjacent numbers.
     */
    public static final int user = 2131231141;

    public static final int verse = 2131231142;

    public static final int verseNumber = 2131231143;

    public static final int versecount = 2131231144;

    public static final int versedisplay = 2131231145;

    public static final int view_offset_helper = 2131231146;

    public static final int viewpager = 2131231147;

    public static final int viewpager_appbar = 2131231148;

    public static final int visible = 2131231149;

    public static final int vp_pager = 2131231150;

    public static final int wide = 2131231151;

    /**
     * wrap precedes wrap_content as a prefix, and wrap_content ends the table with the largest
     * value, 2131231154. That leaves 16252493 below the int maximum of 2147483647, and the first
     * value, 2131230726, sits 428 below this last one. A literal above the int maximum would not
     * compile as an int initializer.
     */
    public static final int wrap = 2131231153;

    public static final int wrap_content = 2131231154;
}
