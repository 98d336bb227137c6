package com.garneria.lib.core;

/**
 * Class to map boolean config res ids into public constant ints
 */

public final class BooleanResIds {

    /**
     * To identify the daily verse is visible or not
     */
    public static final int daily_verse_visible =
            2130968581;

    /**
     * These are resource identifiers, not flag values: is_ad_free being 2130968583 says nothing
     * about true or false. Values run one apart from 2130968576 to 2130968585, in name order.
     */
    public static final int abc_action_bar_embed_tabs =
            2130968576;

    public static final int abc_allow_stacked_button_bar =
            2130968577;

    public static final int abc_config_actionMenuItemAllCaps =
            2130968578;

    public static final int abc_config_closeDialogWhenTouchOutside =
            2130968579;

    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent =
            2130968580;

    /**
     * To identify whether the device is a tablet or not
     */
    public static final int isTablet =
            2130968582;

    /**
     * Determines whether the app is ad free or not
     */

    public static final int is_ad_free =
            2130968583;

    /**
     * Determines whether audio is supported or not
     */
    public static final int is_audio_supported =
            2130968584;


    /**
     * Determines whether topics are visible or not
     */
    public static final int topic_visible =
            2130968585;
}
