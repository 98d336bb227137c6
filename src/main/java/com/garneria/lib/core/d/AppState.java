/*
 * Process-wide mutable state held in public static fields that any class reads or writes directly.
 * It covers the loaded book list and current book index, preferences, text size, theme flags and
 * colors, the current screen, and an enum of event kinds. Each field starts at its declared
 * default whenever the class loads.
 */
package com.garneria.lib.core.d;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;

import com.garneria.lib.core.model.Book;

import java.util.ArrayList;

public class AppState {

    public static String verseText = "";
    public static SharedPreferences preferences;
    public static int textSize = 66;
    public static String isAppForegroundKey = "IsAppForeground";

    public static TypedValue typedValue = new TypedValue();
    public static TypedValue tempTypedValue = new TypedValue();

    public static ArrayList<Book> books = new ArrayList<>();
    public static boolean isInitialized = false;

    /**
     * Starts at -1, below any list index, so no book counts as selected until something sets it.
     */
    public static int currentBookIndex = -1;

    public static int blackColor= Color.BLACK;
    public static int darkColor= Color.parseColor("#212121");
    public static int whiteColor= Color.WHITE;
    public static int highlightColor = Color.parseColor("#90ffff00");
    /**
     * ContactUsFragment sets this to 2 when it is created.
     */
    public static int currentScreen=0;
    /**
     * Palette of nine packed color ints.
     */
    public static int[] highlightColors={0xb00000ff,0xd0272775,0xd0fb6976,0xb0be7a16,0xd0808080,0xd0ff0000,0xd0800000,0xd0800080,0xd0008080};
    public static boolean isDarkTheme=false;
    public static boolean isUpdated=false;
    public enum  EventType{BIBLE_VERSES,SCREEN_ON,MARK_BOOKMARK,LOCATION_UPDATE,FONT_SIZE_CHANGE,DARK_BACKGROUND,UNMARK_BOOKMARK,MARK_HIGHLIGHT,UNMARK_HIGHLIGHT,REMOVE_ALL_BOOKMARKS,REMOVE_ALL_HIGHLIGHTS,FETCH_MARKINGS_ALL,FETCH_MARKINGS_HIGHLIGHTS,PARAGRAPH,RIGHT,LEFT,FETCH_MARKINGS_BOOKMARKS}

}
