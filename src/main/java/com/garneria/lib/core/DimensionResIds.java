/*
 * Gives names to a fixed set of int values so that other code can refer to each value by name
 * rather than by its raw number. The class has only public static final int fields set from int
 * literals, with no methods and no changing state, so callers need no setup and no call order.
 * Each field is a compile-time constant, and javac copies its value into every class that reads
 * it. If a value here changes, callers that were compiled earlier keep the old number until they
 * are rebuilt. The declaration order is not the numeric order, so always look a value up by its
 * name.
 */
package com.garneria.lib.core;

/**
 * Dimension Res id Mappings
 */

public final class DimensionResIds {

    /**
     * padding_large (2131099823) and padding_medium (2131099825) are two apart because
     * padding_left_right, declared at the end of the class, holds 2131099824 between them. A
     * field's value has no link to where the field appears in the class.
     */
    public static final int padding_large = 2131099823;
    public static final int padding_medium = 2131099825;
    /**
     * The number in a name is not the field's value: margin_75dp holds 2131099805, not 75. In the
     * margin group, the values rise one step at a time as the names sort as text. So margin_340dp
     * (2131099800) is lower than margin_48dp (2131099801), and margin_48dp is lower than
     * margin_4dp (2131099802).
     */
    public static final int margin_75dp = 2131099805;
    public static final int margin_65dp = 2131099804;
    public static final int margin_56dp = 2131099803;
    public static final int margin_48dp = 2131099801;
    public static final int margin_340dp = 2131099800;

    /**
     * padding_small is one past padding_medium, at 2131099826. section_image_item (2131099830)
     * comes after the radio_button pair at 2131099828 and 2131099829, so lines that sit next to
     * each other here do not hold neighbouring values.
     */
    public static final int padding_small = 2131099826;
    public static final int section_image_item = 2131099830;

    /**
     * The activity fields run from 2131099722 to 2131099725 in the order half, horizontal, margin,
     * vertical. activity_margin (2131099724) is declared much further down, so these lines alone
     * seem to skip that value.
     */
    public static final int activity_horizontal_margin =
            2131099723;

    public static final int activity_half_margin =
            2131099722;

    public static final int activity_vertical_margin =
            2131099725;

    /**
     * card_margin is 2131099726, and the cardview fields declared later follow it in value
     * (2131099727 to 2131099729). Two fields with the same value would still compile, but a switch
     * that used both as case labels would be rejected as a duplicate label.
     */
    public static final int card_margin = 2131099726;

    /**
     * indicator_size (2131099788) sits between the hint fields, which end at 2131099787, and the
     * item_touch_helper fields, which start at 2131099789, even though it is declared well above
     * both.
     */
    public static final int indicator_size = 2131099788;

    /**
     * From here through abc_text_size_title_material_toolbar, the values run without gaps from
     * 2131099648 to 2131099721 in declaration order, so this stretch can be read as a sequence.
     * 2131099648 is the smallest value in the class. Each field is a constant expression, so it
     * can serve as a switch case label or an annotation element value.
     */
    public static final int abc_action_bar_content_inset_material =
            2131099648;

    public static final int abc_action_bar_content_inset_with_nav =
            2131099649;

    public static final int abc_action_bar_default_height_material =
            2131099650;

    public static final int abc_action_bar_default_padding_end_material =
            2131099651;

    public static final int abc_action_bar_default_padding_start_material =
            2131099652;

    public static final int abc_action_bar_elevation_material =
            2131099653;

    public static final int abc_action_bar_icon_vertical_padding_material =
            2131099654;

    public static final int abc_action_bar_overflow_padding_end_material =
            2131099655;

    public static final int abc_action_bar_overflow_padding_start_material =
            2131099656;

    public static final int abc_action_bar_progress_bar_size =
            2131099657;

    public static final int abc_action_bar_stacked_max_height =
            2131099658;

    public static final int abc_action_bar_stacked_tab_max_width =
            2131099659;

    public static final int abc_action_bar_subtitle_bottom_margin_material =
            2131099660;

    public static final int abc_action_bar_subtitle_top_margin_material =
            2131099661;

    public static final int abc_action_button_min_height_material =
            2131099662;

    public static final int abc_action_button_min_width_material =
            2131099663;

    public static final int abc_action_button_min_width_overflow_material =
            2131099664;

    public static final int abc_alert_dialog_button_bar_height =
            2131099665;

    public static final int abc_button_inset_horizontal_material =
            2131099666;

    public static final int abc_button_inset_vertical_material =
            2131099667;

    public static final int abc_button_padding_horizontal_material =
            2131099668;

    public static final int abc_button_padding_vertical_material =
            2131099669;

    public static final int abc_cascading_menus_min_smallest_width =
            2131099670;

    public static final int abc_config_prefDialogWidth =
            2131099671;

    public static final int abc_control_corner_material =
            2131099672;

    public static final int abc_control_inset_material =
            2131099673;

    public static final int abc_control_padding_material =
            2131099674;

    public static final int abc_dialog_fixed_height_major =
            2131099675;

    public static final int abc_dialog_fixed_height_minor =
            2131099676;

    public static final int abc_dialog_fixed_width_major =
            2131099677;

    public static final int abc_dialog_fixed_width_minor =
            2131099678;

    public static final int abc_dialog_list_padding_bottom_no_buttons =
            2131099679;

    public static final int abc_dialog_list_padding_top_no_title =
            2131099680;

    public static final int abc_dialog_min_width_major =
            2131099681;

    public static final int abc_dialog_min_width_minor =
            2131099682;

    public static final int abc_dialog_padding_material =
            2131099683;

    public static final int abc_dialog_padding_top_material =
            2131099684;

    public static final int abc_dialog_title_divider_material =
            2131099685;

    /**
     * abc_disabled_alpha_material_dark (2131099686) and disabled_alpha_material_dark, declared
     * further down (2131099774), are separate fields with different values. Leaving off the prefix
     * picks the other value.
     */
    public static final int abc_disabled_alpha_material_dark =
            2131099686;

    public static final int abc_disabled_alpha_material_light =
            2131099687;

    public static final int abc_dropdownitem_icon_width =
            2131099688;

    public static final int abc_dropdownitem_text_padding_left =
            2131099689;

    public static final int abc_dropdownitem_text_padding_right =
            2131099690;

    public static final int abc_edit_text_inset_bottom_material =
            2131099691;

    public static final int abc_edit_text_inset_horizontal_material =
            2131099692;

    public static final int abc_edit_text_inset_top_material =
            2131099693;

    public static final int abc_floating_window_z =
            2131099694;

    public static final int abc_list_item_padding_horizontal_material =
            2131099695;

    public static final int abc_panel_menu_list_width =
            2131099696;

    public static final int abc_progress_bar_height_material =
            2131099697;

    public static final int abc_search_view_preferred_height =
            2131099698;

    public static final int abc_search_view_preferred_width =
            2131099699;

    public static final int abc_seekbar_track_background_height_material =
            2131099700;

    public static final int abc_seekbar_track_progress_height_material =
            2131099701;

    public static final int abc_select_dialog_padding_start_material =
            2131099702;

    public static final int abc_switch_padding =
            2131099703;

    /**
     * The text-size fields run in a row from abc_text_size_body_1_material (2131099704) to
     * abc_text_size_title_material_toolbar (2131099721). The body, display and title variants
     * follow the order of their name text, so display_1 through display_4 take 2131099708 through
     * 2131099711.
     */
    public static final int abc_text_size_body_1_material =
            2131099704;

    public static final int abc_text_size_body_2_material =
            2131099705;

    public static final int abc_text_size_button_material =
            2131099706;

    public static final int abc_text_size_caption_material =
            2131099707;

    public static final int abc_text_size_display_1_material =
            2131099708;

    public static final int abc_text_size_display_2_material =
            2131099709;

    public static final int abc_text_size_display_3_material =
            2131099710;

    public static final int abc_text_size_display_4_material =
            2131099711;

    public static final int abc_text_size_headline_material =
            2131099712;

    public static final int abc_text_size_large_material =
            2131099713;

    public static final int abc_text_size_medium_material =
            2131099714;

    public static final int abc_text_size_menu_header_material =
            2131099715;

    public static final int abc_text_size_menu_material =
            2131099716;

    public static final int abc_text_size_small_material =
            2131099717;

    public static final int abc_text_size_subhead_material =
            2131099718;

    public static final int abc_text_size_subtitle_material_toolbar =
            2131099719;

    public static final int abc_text_size_title_material =
            2131099720;

    public static final int abc_text_size_title_material_toolbar =
            2131099721;

    /**
     * activity_margin is declared after the run above, but its value, 2131099724, falls inside the
     * activity group near the top of the class, between activity_horizontal_margin and
     * activity_vertical_margin.
     */
    public static final int activity_margin = 2131099724;

    public static final int cardview_compat_inset_shadow =
            2131099727;

    public static final int cardview_default_elevation =
            2131099728;

    public static final int cardview_default_radius =
            2131099729;

    /**
     * daily_verse_left_right (2131099735) comes right after the compat fields, which end at
     * 2131099734 and are declared further down. Its value is one below design_appbar_elevation.
     */
    public static final int daily_verse_left_right =
            2131099735;

    public static final int design_appbar_elevation =
            2131099736;

    /**
     * The design_bottom_navigation fields run from 2131099737 to 2131099745 in declaration order.
     * The two bottom_sheet fields and the fab fields continue the run up to 2131099753.
     * design_navigation_elevation, next at 2131099754, is declared lower down.
     */
    public static final int design_bottom_navigation_active_item_max_width =
            2131099737;

    public static final int design_bottom_navigation_active_text_size =
            2131099738;

    public static final int design_bottom_navigation_elevation =
            2131099739;

    public static final int design_bottom_navigation_height =
            2131099740;

    public static final int design_bottom_navigation_item_max_width =
            2131099741;

    public static final int design_bottom_navigation_item_min_width =
            2131099742;

    public static final int design_bottom_navigation_margin =
            2131099743;

    public static final int design_bottom_navigation_shadow_height =
            2131099744;

    public static final int design_bottom_navigation_text_size =
            2131099745;

    public static final int design_bottom_sheet_modal_elevation =
            2131099746;

    public static final int design_bottom_sheet_peek_height_min =
            2131099747;

    public static final int design_fab_border_width =
            2131099748;

    public static final int design_fab_elevation =
            2131099749;

    public static final int design_fab_image_size =
            2131099750;

    public static final int design_fab_size_mini =
            2131099751;

    public static final int design_fab_size_normal =
            2131099752;

    public static final int design_fab_translation_z_pressed =
            2131099753;

    /**
     * fab_margin (2131099776) sits between disabled_alpha_material_light (2131099775) and
     * fastscroll_default_thickness (2131099777), and both of those are declared later. So its
     * neighbours by value appear lower in the class.
     */
    public static final int fab_margin = 2131099776;

    public static final int heading_left_right =
            2131099780;

    public static final int highlight_alpha_material_colored =
            2131099781;

    public static final int highlight_alpha_material_dark =
            2131099782;

    public static final int highlight_alpha_material_light =
            2131099783;

    public static final int hint_alpha_material_dark =
            2131099784;

    public static final int hint_alpha_material_light =
            2131099785;

    public static final int hint_pressed_alpha_material_dark =
            2131099786;

    public static final int hint_pressed_alpha_material_light =
            2131099787;

    public static final int item_touch_helper_max_drag_scroll_per_frame =
            2131099789;

    public static final int item_touch_helper_swipe_escape_max_velocity =
            2131099790;

    public static final int item_touch_helper_swipe_escape_velocity =
            2131099791;

    /**
     * These margin fields (2131099792 to 2131099799, plus margin_4dp and margin_8dp) interleave
     * with the margin fields near the top. margin_340dp, at 2131099800, comes right after
     * margin_32dp, and margin_8dp (2131099806) comes right after margin_75dp (2131099805).
     */
    public static final int margin_128dp = 2131099792;

    public static final int margin_16dp = 2131099793;

    public static final int margin_18dp = 2131099794;

    public static final int margin_240dp = 2131099795;

    public static final int margin_24dp = 2131099796;

    public static final int margin_26dp = 2131099797;

    public static final int margin_280dp = 2131099798;

    public static final int margin_32dp = 2131099799;

    public static final int margin_4dp = 2131099802;

    public static final int margin_8dp = 2131099806;

    /**
     * The notification fields run without gaps from 2131099807 to 2131099822 in declaration order.
     * The next value, 2131099823, belongs to padding_large, which is declared near the top.
     */
    public static final int notification_action_icon_size =
            2131099807;

    public static final int notification_action_text_size =
            2131099808;

    public static final int notification_big_circle_margin =
            2131099809;

    public static final int notification_big_image_size =
            2131099810;

    public static final int notification_content_margin_start =
            2131099811;

    public static final int notification_large_icon_height =
            2131099812;

    public static final int notification_large_icon_width =
            2131099813;

    public static final int notification_main_column_padding_top =
            2131099814;

    public static final int notification_media_narrow_margin =
            2131099815;

    public static final int notification_right_icon_size =
            2131099816;

    public static final int notification_right_side_padding_top =
            2131099817;

    public static final int notification_small_icon_background_padding =
            2131099818;

    public static final int notification_small_icon_size_as_large =
            2131099819;

    public static final int notification_subtext_size =
            2131099820;

    public static final int notification_top_pad =
            2131099821;

    public static final int notification_top_pad_large_text =
            2131099822;

    /**
     * Callers use radio_button_conner_radius by this exact spelling. Because the value is inlined,
     * callers already compiled keep working with the number after a rename, but they will not
     * compile again until they use the new name.
     */
    public static final int radio_button_conner_radius =
            2131099828;

    public static final int radio_button_stroke_border =
            2131099829;

    /**
     * The compat fields, 2131099730 to 2131099734, fit between cardview_default_radius
     * (2131099729) and daily_verse_left_right (2131099735), and both of those are declared above.
     */
    public static final int compat_button_inset_horizontal_material =
            2131099730;

    public static final int compat_button_inset_vertical_material =
            2131099731;

    public static final int compat_button_padding_horizontal_material =
            2131099732;

    public static final int compat_button_padding_vertical_material =
            2131099733;

    public static final int compat_control_corner_material =
            2131099734;

    /**
     * design_snackbar_padding_vertical (2131099767) is declared ahead of the other snackbar
     * fields. By value, though, it sits between design_snackbar_padding_horizontal (2131099766)
     * and design_snackbar_padding_vertical_2lines (2131099768).
     */
    public static final int design_snackbar_padding_vertical =
            2131099767;

    /**
     * The design_navigation fields take 2131099754 to 2131099759. The snackbar fields that follow
     * run on from 2131099760 to 2131099769, except for the padding_vertical field declared above,
     * and the tab fields continue from 2131099770 to 2131099773.
     */
    public static final int design_navigation_elevation =
            2131099754;

    public static final int design_navigation_icon_padding =
            2131099755;

    public static final int design_navigation_icon_size =
            2131099756;

    public static final int design_navigation_max_width =
            2131099757;

    public static final int design_navigation_padding_bottom =
            2131099758;

    public static final int design_navigation_separator_vertical_padding =
            2131099759;

    public static final int design_snackbar_action_inline_max_width =
            2131099760;

    public static final int design_snackbar_background_corner_radius =
            2131099761;

    public static final int design_snackbar_elevation =
            2131099762;

    public static final int design_snackbar_extra_spacing_horizontal =
            2131099763;

    public static final int design_snackbar_max_width =
            2131099764;

    public static final int design_snackbar_min_width =
            2131099765;

    public static final int design_snackbar_padding_horizontal =
            2131099766;

    public static final int design_snackbar_padding_vertical_2lines =
            2131099768;

    public static final int design_snackbar_text_size =
            2131099769;

    public static final int design_tab_max_width =
            2131099770;

    public static final int design_tab_scrollable_min_width =
            2131099771;

    public static final int design_tab_text_size =
            2131099772;

    public static final int design_tab_text_size_2line =
            2131099773;

    /**
     * This disabled_alpha pair (2131099774 and 2131099775) comes right after
     * design_tab_text_size_2line. Their abc-prefixed namesakes are the lower values 2131099686 and
     * 2131099687.
     */
    public static final int disabled_alpha_material_dark =
            2131099774;

    public static final int disabled_alpha_material_light =
            2131099775;

    /**
     * The fastscroll fields, 2131099777 to 2131099779, are followed in value by heading_left_right
     * (2131099780), which is declared above them.
     */
    public static final int fastscroll_default_thickness =
            2131099777;

    public static final int fastscroll_margin =
            2131099778;

    public static final int fastscroll_minimum_range =
            2131099779;

    /**
     * qr_code_size (2131099827) falls between padding_small (2131099826) and
     * radio_button_conner_radius (2131099828).
     */
    public static final int qr_code_size =
            2131099827;

    /**
     * The tooltip fields run without gaps from 2131099831 to 2131099838. touch_start_padding then
     * takes 2131099839, the largest value in the class.
     */
    public static final int tooltip_corner_radius =
            2131099831;

    public static final int tooltip_horizontal_padding =
            2131099832;

    public static final int tooltip_margin =
            2131099833;

    public static final int tooltip_precise_anchor_extra_offset =
            2131099834;

    public static final int tooltip_precise_anchor_threshold =
            2131099835;

    public static final int tooltip_vertical_padding =
            2131099836;

    public static final int tooltip_y_offset_non_touch =
            2131099837;

    public static final int tooltip_y_offset_touch =
            2131099838;

    public static final int touch_start_padding =
            2131099839;

    /**
     * padding_left_right is declared last but holds 2131099824, the value between padding_large
     * and padding_medium. A new field added here gets nothing from its position and needs its own
     * literal.
     */
    public static final int padding_left_right =
            2131099824;
}
