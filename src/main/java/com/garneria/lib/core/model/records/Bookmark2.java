/*
 * Serializable record for one verse, with its position, text, book name, bookmark and details, and
 * its cross references.
 */
package com.garneria.lib.core.model.records;

import java.io.Serializable;
import java.util.ArrayList;

public class Bookmark2 implements Serializable {

    public int chapter,bookNumber,verse;

    public BookmarkDetails details;


    public Bookmark bookmark;

    public String verseText;
    public String bookName;

    public ArrayList<CrossReference> crossReferences = new ArrayList<>();


    /**
     * Two records are equal when book number, chapter and verse all match, whatever their text,
     * details or references.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if(!(o instanceof Bookmark2)) return false;
        Bookmark2 look = (Bookmark2) o;
        if(this.bookNumber !=look.bookNumber || this.chapter != look.chapter || this.verse != look.verse ) return false;
        return true;
    }
}
