/*
 * Parcelable factory that rebuilds a Book through Book's Parcel constructor and sizes Book arrays.
 */
package com.garneria.lib.core.model;

import android.os.Parcel;
import android.os.Parcelable;

class BookCreator implements Parcelable.Creator<Book> {
    @Override
    public Book createFromParcel(Parcel in) {
        return new Book(in);
    }

    @Override
    public Book[] newArray(int size) {
        return new Book[size];
    }
}
