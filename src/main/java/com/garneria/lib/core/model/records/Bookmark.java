/*
 * A plain holder of public fields; being Serializable, a whole bookmark can be put into an Intent
 * or Bundle as one object.
 */
package com.garneria.lib.core.model.records;

import java.io.Serializable;

/**
 * One row of bks: a verse bookmarked in a colour (colorIndex into AppState.highlightColors), with
 * the user's notes.
 */
public class Bookmark implements Serializable {
    public long date;
    public int book, chapter, verse;
    public String verseText;
    public String version;
    public int colorIndex;
    public String bookName;
    public String notes;
}
