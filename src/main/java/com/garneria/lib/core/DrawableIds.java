/*
 * Holds drawable resource ids as public int constants, one field per drawable name, with no
 * methods or other state. Callers read a field by name wherever an int id is expected. Each field
 * is a static final int set to a literal, so the compiler copies its value into every class that
 * reads it, and a changed value only reaches those classes once they are recompiled. The values
 * form one unbroken run from 2131165190 to 2131165422, each one more than the field above it, and
 * the names appear in ascending character order.
 */
package com.garneria.lib.core;

/**
 * Resource ids of the drawables.
 */
public final class DrawableIds {

    /**
     * First value of the run. Every other field equals this value plus the number of fields
     * between them, so abc_vector_test, 82 fields further down, is 2131165190 + 82 = 2131165272.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    /**
     * Because these fields are constant variables in the Java sense, they can be used as case
     * labels in a switch on an int id, and such a switch is fixed at compile time to the values
     * written here.
     */
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * The numeric suffixes in these names have no link to the id values, which still rise by one
     * per field: the _000 entry is 2131165194 and the _015 entry directly below is 2131165195.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    /**
     * Here too the _00001 and _00012 suffixes are only part of the names; the two ids are the
     * adjacent values 2131165201 and 2131165202.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_mtrl_alpha = 2131165230;
    public static final int abc_list_focused_holo = 2131165231;
    public static final int abc_list_longpressed_holo = 2131165232;
    public static final int abc_list_pressed_holo_dark = 2131165233;
    public static final int abc_list_pressed_holo_light = 2131165234;
    /**
     * The dark and light pairs in this part of the list always sit next to each other, dark first,
     * because 'd' sorts before 'l'. Each pair therefore holds consecutive ids, such as 2131165235
     * and 2131165236 here.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131165235;
    public static final int abc_list_selector_background_transition_holo_light = 2131165236;
    public static final int abc_list_selector_disabled_holo_dark = 2131165237;
    public static final int abc_list_selector_disabled_holo_light = 2131165238;
    public static final int abc_list_selector_holo_dark = 2131165239;
    public static final int abc_list_selector_holo_light = 2131165240;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165241;
    public static final int abc_popup_background_mtrl_mult = 2131165242;
    public static final int abc_ratingbar_indicator_material = 2131165243;
    public static final int abc_ratingbar_material = 2131165244;
    public static final int abc_ratingbar_small_material = 2131165245;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165248;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165250;
    public static final int abc_seekbar_thumb_material = 2131165251;
    public static final int abc_seekbar_tick_mark_material = 2131165252;
    public static final int abc_seekbar_track_material = 2131165253;
    public static final int abc_spinner_mtrl_am_alpha = 2131165254;
    public static final int abc_spinner_textfield_background_material = 2131165255;
    public static final int abc_switch_thumb_material = 2131165256;
    public static final int abc_switch_track_mtrl_alpha = 2131165257;
    public static final int abc_tab_indicator_material = 2131165258;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165259;
    public static final int abc_text_cursor_material = 2131165260;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165262;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165264;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165266;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165267;
    public static final int abc_textfield_default_mtrl_alpha = 2131165268;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_material = 2131165271;
    /**
     * Last of the 83 consecutive abc_ constants, which run from 2131165190 to 2131165272 with no
     * gaps.
     */
    public static final int abc_vector_test = 2131165272;
    /**
     * The run carries on unbroken past the abc_ prefix, so this first non-abc_ field is 2131165272
     * + 1 = 2131165273.
     */
    public static final int audio_bible = 2131165273;
    public static final int audio_pause = 2131165274;
    public static final int avd_hide_password = 2131165275;
    public static final int avd_show_password = 2131165276;
    public static final int back = 2131165277;
    public static final int bb = 2131165278;
    public static final int bible_with_books_med = 2131165279;
    public static final int bookmark_icon = 2131165280;
    public static final int borderlessbutton_background = 2131165281;
    public static final int button_text_color = 2131165282;
    public static final int checked_ic_color = 2131165283;
    public static final int circle_close = 2131165284;
    public static final int close_icon = 2131165285;
    public static final int common_full_open_on_phone = 2131165286;
    /**
     * Begins 18 consecutive common_google_signin_btn_ constants, 2131165287 through 2131165304.
     * The icon variants come before the text variants because 'i' sorts before 't'.
     */
    public static final int common_google_signin_btn_icon_dark = 2131165287;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165288;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165289;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165290;
    public static final int common_google_signin_btn_icon_disabled = 2131165291;
    public static final int common_google_signin_btn_icon_light = 2131165292;
    public static final int common_google_signin_btn_icon_light_focused = 2131165293;
    public static final int common_google_signin_btn_icon_light_normal = 2131165294;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165295;
    public static final int common_google_signin_btn_text_dark = 2131165296;
    public static final int common_google_signin_btn_text_dark_focused = 2131165297;
    public static final int common_google_signin_btn_text_dark_normal = 2131165298;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165299;
    public static final int common_google_signin_btn_text_disabled = 2131165300;
    public static final int common_google_signin_btn_text_light = 2131165301;
    public static final int common_google_signin_btn_text_light_focused = 2131165302;
    public static final int common_google_signin_btn_text_light_normal = 2131165303;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165304;
    public static final int copy_icon = 2131165305;
    public static final int cross_reference_icon = 2131165306;
    public static final int cross_reference_icon_new = 2131165307;
    public static final int cross_reference_reverse_arrow = 2131165308;
    public static final int cross_reference_selector = 2131165309;
    public static final int cursor = 2131165310;
    public static final int daily_background = 2131165311;
    public static final int day_night_icon = 2131165312;
    /**
     * Six design_ constants follow in order, from 2131165313 to 2131165318.
     */
    public static final int design_bottom_navigation_item_background = 2131165313;
    public static final int design_fab_background = 2131165314;
    public static final int design_ic_visibility = 2131165315;
    public static final int design_ic_visibility_off = 2131165316;
    public static final int design_password_eye = 2131165317;
    public static final int design_snackbar_background = 2131165318;
    public static final int divider = 2131165319;
    public static final int divider_dark = 2131165320;
    public static final int done_icon = 2131165321;
    public static final int expand = 2131165322;
    public static final int fifth_bg = 2131165323;
    public static final int font_icon = 2131165324;
    public static final int forth_bg = 2131165325;
    public static final int googleg_disabled_color_18 = 2131165326;
    public static final int googleg_standard_color_18 = 2131165327;
    public static final int gradient_background = 2131165328;
    public static final int highlight_icon = 2131165329;
    public static final int history = 2131165330;
    public static final int ic_error_outline_black_24px = 2131165331;
    public static final int ic_gift = 2131165332;
    public static final int information_icon = 2131165333;
    /**
     * Five intro_ constants, 2131165334 through 2131165338, kept together by their shared prefix.
     */
    public static final int intro_adfree = 2131165334;
    public static final int intro_features = 2131165335;
    public static final int intro_marking = 2131165336;
    public static final int intro_share = 2131165337;
    public static final int intro_stories = 2131165338;
    public static final int invite_button_background = 2131165339;
    /**
     * The item_background_ fields come before the itemcolor_background_ fields because the
     * underscore character sorts before 'c'.
     */
    public static final int item_background_normal = 2131165340;
    public static final int item_background_pressed = 2131165341;
    /**
     * Begins thirteen itemcolor_background_ constants, 2131165342 through 2131165354, ordered by
     * the colour word in each name rather than by any value of their own.
     */
    public static final int itemcolor_background_all = 2131165342;
    public static final int itemcolor_background_amber = 2131165343;
    public static final int itemcolor_background_black = 2131165344;
    public static final int itemcolor_background_blue = 2131165345;
    public static final int itemcolor_background_brown = 2131165346;
    public static final int itemcolor_background_green = 2131165347;
    public static final int itemcolor_background_grey = 2131165348;
    public static final int itemcolor_background_indigo = 2131165349;
    public static final int itemcolor_background_orange = 2131165350;
    public static final int itemcolor_background_purple = 2131165351;
    public static final int itemcolor_background_red = 2131165352;
    public static final int itemcolor_background_teal = 2131165353;
    public static final int itemcolor_background_white = 2131165354;
    public static final int left = 2131165355;
    public static final int location_back = 2131165356;
    public static final int more_icon = 2131165357;
    public static final int navigation_empty_icon = 2131165358;
    /**
     * new_state is placed before newicon because the underscore sorts before 'i'. Their ids,
     * 2131165359 and 2131165360, follow that order.
     */
    public static final int new_state = 2131165359;
    public static final int newicon = 2131165360;
    public static final int next = 2131165361;
    public static final int no_photo = 2131165362;
    /**
     * Eleven notification_ constants run from 2131165363 to 2131165373.
     * notify_panel_notification_icon_bg comes after them because "notif" + 'i' sorts before
     * "notif" + 'y'.
     */
    public static final int notification_action_background = 2131165363;
    public static final int notification_bg = 2131165364;
    public static final int notification_bg_low = 2131165365;
    public static final int notification_bg_low_normal = 2131165366;
    public static final int notification_bg_low_pressed = 2131165367;
    public static final int notification_bg_normal = 2131165368;
    public static final int notification_bg_normal_pressed = 2131165369;
    public static final int notification_icon_background = 2131165370;
    public static final int notification_template_icon_bg = 2131165371;
    public static final int notification_template_icon_low_bg = 2131165372;
    public static final int notification_tile_bg = 2131165373;
    public static final int notify_panel_notification_icon_bg = 2131165374;
    /**
     * Four numbering_ constants, 2131165375 through 2131165378, sorted by the rest of each name.
     */
    public static final int numbering_bg_brown = 2131165375;
    public static final int numbering_circle_bg_normal = 2131165376;
    public static final int numbering_circle_bg_selected_brown = 2131165377;
    public static final int numbering_text = 2131165378;
    public static final int original_state = 2131165379;
    public static final int pause = 2131165380;
    public static final int pencil_icon = 2131165381;
    public static final int play = 2131165382;
    public static final int play_audio = 2131165383;
    public static final int previous = 2131165384;
    /**
     * The checked and unchecked entries are adjacent, with ids 2131165385 and 2131165386.
     */
    public static final int radio_checked = 2131165385;
    public static final int radio_unchecked = 2131165386;
    public static final int rectangle_button = 2131165387;
    public static final int remove_circle_icon = 2131165388;
    public static final int resumereadingbuttonbackground = 2131165389;
    public static final int resumereadingtextcolor = 2131165390;
    public static final int right = 2131165391;
    public static final int rounded_button = 2131165392;
    public static final int rounded_drawable = 2131165393;
    public static final int seekbar_background = 2131165394;
    public static final int selectable = 2131165395;
    public static final int seventh_bg = 2131165396;
    public static final int shadow_down_line = 2131165397;
    public static final int shadow_left_line = 2131165398;
    public static final int shadow_up_line = 2131165399;
    /**
     * share1 through share8 take 2131165400 to 2131165407 in numeric order. share_app_icon follows
     * at 2131165408 because digits sort before the underscore.
     */
    public static final int share1 = 2131165400;
    public static final int share2 = 2131165401;
    public static final int share3 = 2131165402;
    public static final int share4 = 2131165403;
    public static final int share5 = 2131165404;
    public static final int share6 = 2131165405;
    public static final int share7 = 2131165406;
    public static final int share8 = 2131165407;
    public static final int share_app_icon = 2131165408;
    public static final int share_icon = 2131165409;
    public static final int share_rounded_btn_background = 2131165410;
    public static final int share_rounded_btn_off_background = 2131165411;
    public static final int sixth_b = 2131165412;
    public static final int slider_thumb = 2131165413;
    public static final int sync_icon = 2131165414;
    public static final int texture_background = 2131165415;
    public static final int thrid_bg = 2131165416;
    /**
     * The dark and light tooltip_frame_ entries are again a consecutive pair, 2131165417 and
     * 2131165418.
     */
    public static final int tooltip_frame_dark = 2131165417;
    public static final int tooltip_frame_light = 2131165418;
    public static final int topics = 2131165419;
    public static final int translate = 2131165420;
    public static final int underline_icon = 2131165421;
    /**
     * Last value of the run: 2131165190 + 232 = 2131165422, one id for each of the 233 fields. No
     * two fields share a value, so an id read back at run time matches at most one name here.
     * Because callers hold their own inlined copies, this class and every class that reads it must
     * be compiled against the same values.
     */
    public static final int vod = 2131165422;
}
