/*
 * A single-method callback that hands the picked verse's code to whoever opened the picker.
 */
package com.garneria.lib.core.bookselect;

/**
 * Receives a picked verse as a "book_chapter_verse" code, for example "1_3_5".
 */
public interface BookSelectCallback {
    void onBookChangeSelect(String code);
}
