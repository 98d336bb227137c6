package com.garneria.lib.core;

/**
 * Holds 136 int constants ordered by name, from 2131623936 to 2131624079. Unlike the other
 * classes, the values are not contiguous: 144 numbers span the range and eight have no field. Code
 * here must therefore not compute a field's position from its distance to the first value. As
 * compile-time constants, the values are copied into reading classes when those are compiled. The
 * fields are integers only, so whatever text or key a name suggests is not stored here.
 */
public  final class StringResources {
  /**
   * This entry comes first with the lowest value because uppercase N sorts before every lowercase
   * letter in character order.
   */
  public static final int New = 2131623936;

  public static final int abc_action_bar_home_description = 2131623937;

  public static final int abc_action_bar_home_description_format = 2131623938;

  public static final int abc_action_bar_home_subtitle_description_format = 2131623939;

  public static final int abc_action_bar_up_description = 2131623940;

  public static final int abc_action_menu_overflow_description = 2131623941;

  public static final int abc_action_mode_done = 2131623942;

  public static final int abc_activity_chooser_view_see_all = 2131623943;

  public static final int abc_activitychooserview_choose_application = 2131623944;

  public static final int abc_capital_off = 2131623945;

  public static final int abc_capital_on = 2131623946;

  public static final int abc_font_family_body_1_material = 2131623947;

  public static final int abc_font_family_body_2_material = 2131623948;

  public static final int abc_font_family_button_material = 2131623949;

  public static final int abc_font_family_caption_material = 2131623950;

  public static final int abc_font_family_display_1_material = 2131623951;

  public static final int abc_font_family_display_2_material = 2131623952;

  public static final int abc_font_family_display_3_material = 2131623953;

  public static final int abc_font_family_display_4_material = 2131623954;

  public static final int abc_font_family_headline_material = 2131623955;

  public static final int abc_font_family_menu_material = 2131623956;

  public static final int abc_font_family_subhead_material = 2131623957;

  public static final int abc_font_family_title_material = 2131623958;

  public static final int abc_search_hint = 2131623959;

  public static final int abc_searchview_description_clear = 2131623960;

  public static final int abc_searchview_description_query = 2131623961;

  public static final int abc_searchview_description_search = 2131623962;

  public static final int abc_searchview_description_submit = 2131623963;

  public static final int abc_searchview_description_voice = 2131623964;

  public static final int abc_shareactionprovider_share_with = 2131623965;

  public static final int abc_shareactionprovider_share_with_application = 2131623966;

  public static final int abc_toolbar_collapse_description = 2131623967;

  public static final int action_settings = 2131623968;

  public static final int adv_app_id = 2131623969;

  public static final int all_book_count = 2131623970;

  public static final int app_name = 2131623971;

  public static final int app_name_format = 2131623972;

  /**
   * This sorts after app_name_format because '_' precedes 'b' in character order.
   */
  public static final int appbar_scrolling_view_behavior = 2131623973;

  public static final int audio_bible = 2131623974;

  public static final int audio_bible_id = 2131623975;

  public static final int audio_bible_url = 2131623976;

  public static final int authority = 2131623977;

  public static final int banner_home_footer = 2131623978;

  public static final int bible_font = 2131623979;

  public static final int bible_mission = 2131623980;

  public static final int book = 2131623981;

  public static final int bottom_sheet_behavior = 2131623982;

  public static final int button_finish = 2131623983;

  public static final int button_next = 2131623984;

  public static final int button_skip = 2131623985;

  public static final int chapter = 2131623986;

  public static final int character_counter_pattern = 2131623987;

  /**
   * This precedes every common_ entry because '_' sorts before 'm'.
   */
  public static final int com_crashlytics_android_build_id = 2131623988;

  /**
   * The common_google_play_services_ entries fill 15 consecutive values, 2131623989 through
   * 2131624003.
   */
  public static final int common_google_play_services_enable_button = 2131623989;

  public static final int common_google_play_services_enable_text = 2131623990;

  public static final int common_google_play_services_enable_title = 2131623991;

  public static final int common_google_play_services_install_button = 2131623992;

  public static final int common_google_play_services_install_text = 2131623993;

  public static final int common_google_play_services_install_title = 2131623994;

  public static final int common_google_play_services_notification_channel_name = 2131623995;

  public static final int common_google_play_services_notification_ticker = 2131623996;

  public static final int common_google_play_services_unknown_issue = 2131623997;

  public static final int common_google_play_services_unsupported_text = 2131623998;

  public static final int common_google_play_services_update_button = 2131623999;

  public static final int common_google_play_services_update_text = 2131624000;

  public static final int common_google_play_services_update_title = 2131624001;

  public static final int common_google_play_services_updating_text = 2131624002;

  public static final int common_google_play_services_wear_update_text = 2131624003;

  public static final int common_open_on_phone = 2131624004;

  public static final int common_signin_button_text = 2131624005;

  public static final int common_signin_button_text_long = 2131624006;

  public static final int contact_us = 2131624007;

  public static final int default_location = 2131624008;

  public static final int default_version = 2131624009;

  /**
   * default_version is 2131624009, but this field is 2131624011. No field holds 2131624010, so
   * this is the first break in the sequence.
   */
  public static final int device_id = 2131624011;

  public static final int drawer_close = 2131624012;

  public static final int drawer_open = 2131624013;

  public static final int fcm_fallback_notification_channel_label = 2131624014;

  /**
   * The values jump from 2131624014 on the previous field to 2131624017 here, so two values are
   * skipped.
   */
  public static final int general_settings = 2131624017;

  /**
   * 2131624018 through 2131624021 have no field, a gap of four values.
   */
  public static final int hello_world = 2131624022;

  public static final int history = 2131624023;

  public static final int holy_bible = 2131624024;

  public static final int intristical_home_footer = 2131624025;

  public static final int invite_button_text = 2131624026;

  public static final int invite_dialog_desc = 2131624027;

  public static final int invite_text_format = 2131624028;

  public static final int language = 2131624029;

  public static final int menu_bookmarks = 2131624030;

  public static final int menu_churches = 2131624031;

  public static final int menu_contact = 2131624032;

  public static final int menu_more = 2131624033;

  public static final int menu_rateus = 2131624034;

  /**
   * MenuResources has a field of the same name with 2131427332, so the two must not be confused
   * when both are imported.
   */
  public static final int menu_search = 2131624035;

  public static final int merchant_id = 2131624036;

  public static final int nearby_churches = 2131624037;

  public static final int no_history = 2131624038;

  public static final int old = 2131624039;

  public static final int old_book_count = 2131624040;

  public static final int password_toggle_content_description = 2131624041;

  public static final int path_password_eye = 2131624042;

  public static final int path_password_eye_mask_strike_through = 2131624043;

  public static final int path_password_eye_mask_visible = 2131624044;

  public static final int path_password_strike_through = 2131624045;

  public static final int playing_notification_description = 2131624046;

  public static final int playing_notification_name = 2131624047;

  public static final int preparingbible = 2131624048;

  public static final int privacy_policy_url = 2131624049;

  /**
   * 2131624050 is skipped just before this entry, the last of the eight gaps counted from
   * 2131623936.
   */
  public static final int public_key = 2131624051;

  public static final int receiver_key = 2131624052;

  public static final int remove_ads = 2131624053;

  public static final int rta_dialog_cancel = 2131624054;

  public static final int rta_dialog_message = 2131624055;

  public static final int rta_dialog_no = 2131624056;

  public static final int rta_dialog_ok = 2131624057;

  public static final int rta_dialog_title = 2131624058;

  public static final int s1 = 2131624059;

  public static final int s2 = 2131624060;

  public static final int s3 = 2131624061;

  public static final int s4 = 2131624062;

  public static final int s5 = 2131624063;

  public static final int s6 = 2131624064;

  public static final int s7 = 2131624065;

  public static final int search_menu_title = 2131624066;

  public static final int select_book = 2131624067;

  public static final int select_chapter = 2131624068;

  public static final int select_verse = 2131624069;

  /**
   * Together with sync below, this repeats a name from MipmapResources with a different value:
   * 2131624070 here against 2131492879 there.
   */
  public static final int settings = 2131624070;

  public static final int share_app = 2131624071;

  public static final int sku_premium = 2131624072;

  public static final int status_bar_notification_info_overflow = 2131624073;

  public static final int store_url_format = 2131624074;

  public static final int sync = 2131624075;

  public static final int topic = 2131624076;

  public static final int topic_book_link = 2131624077;

  public static final int type = 2131624078;

  /**
   * This is the highest value in the class, 2131624079, still below XmlResources' lowest,
   * 2131820544.
   */
  public static final int verse = 2131624079;
}
