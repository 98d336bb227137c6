/*
 * Both ends of a link are held the same way, as numbers plus the book name and verse text;
 * Serializable for passing whole.
 */
package com.garneria.lib.core.model.records;

import java.io.Serializable;

/**
 * One row of crs: a link from one verse to another.
 */
public class CrossReference implements Serializable {
    public long date;
    public int fromBook, fromChapter, fromVerse;
    public String fromBookName;
    public String fromVerseText;
    public int toBook, toChapter, toVerse;
    public String toBookName;
    public String toVerseText;
}
