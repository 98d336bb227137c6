/*
 * Serializable details of a verse marking: offsets defaulting to 0, text, label, position and
 * creation time.
 */
package com.garneria.lib.core.model.records;

import java.io.Serializable;

public class BookmarkDetails implements Serializable {
    public int startOffset=0;
    public int endOffset=0;
    public String text;
    public String label;
    public int bookNumber;
    public long createdAt;
    public int chapter,verse;
}
