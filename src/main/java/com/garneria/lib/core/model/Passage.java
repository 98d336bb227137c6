package com.garneria.lib.core.model;

import com.garneria.lib.core.model.records.Bookmark2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One verse of a chapter. text and note start as empty strings, not null.
 */
public class Passage implements Serializable{
    int bookNumber, chapter, verse;
    String text = "";
    String note = "";
    /**
     * Starts as an empty list, so callers can add to it without a null check.
     */
    public ArrayList<Bookmark2> bookmarks=new ArrayList<>();


    public String getText() {
        return text;
    }

    public int getChapter() {
        return chapter;
    }

    public void setVerse(int verse) {
        this.verse = verse;
    }

    public void setText(String text) {
        this.text = text;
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
