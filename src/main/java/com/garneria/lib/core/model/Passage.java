/*
 * Serializable holder for one passage's position, book name, note and list of verse records.
 * Getters and setters cover only some fields.
 */
package com.garneria.lib.core.model;

import com.garneria.lib.core.model.records.Bookmark2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One chapter and its verses. bookName and note start as empty strings, not null.
 */
public class Passage implements Serializable{
    /**
     * bookNumber and verse have setters but no getters here; chapter has both.
     */
    int bookNumber, chapter, verse;
    String bookName = "";
    String note = "";
    /**
     * Public and starts empty, so callers can add verse records without a null check unless it is
     * reassigned.
     */
    public ArrayList<Bookmark2> verses=new ArrayList<>();


    public String getBookName() {
        return bookName;
    }

    public int getChapter() {
        return chapter;
    }

    public void setVerse(int verse) {
        this.verse = verse;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public String getNote() {
        return note;
    }

    public void setBookNumber(int bookNumber) {
        this.bookNumber = bookNumber;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
