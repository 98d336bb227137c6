package com.garneria.lib.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so it can be passed between components in bundles and intents.
 */
public class Book implements Parcelable {
    public String bookName;
    public int bookNumber;
    public int chapterCount;
    public String abbreviation;
    // Verse count of each chapter, each followed by "-", after a leading book field: "1-4-5-3-".
    public String mVerses;


    public Book(int number, String book, int count, String shortname) {
        bookNumber = number;
        bookName = book;
        chapterCount = count;
        abbreviation = shortname;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (int, string, int, string, string) must match the read order in
        // Book(Parcel).
        dest.writeInt(bookNumber);
        dest.writeString(bookName);
        dest.writeInt(chapterCount);
        dest.writeString(abbreviation);
        dest.writeString(mVerses);
    }

    protected Book(Parcel in) {
        this.bookNumber = in.readInt();
        this.bookName = in.readString();
        this.chapterCount = in.readInt();
        this.abbreviation = in.readString();
        this.mVerses = in.readString();
    }

    public static final Creator<Book> CREATOR = new BookCreator();

}
