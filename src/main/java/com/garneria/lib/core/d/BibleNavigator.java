/*
 * Contract for reading and moving a current position of book, chapter and verse over a book list,
 * plus lookups for the current chapter's verses (as a String) and the current book's chapter
 * count.
 */
package com.garneria.lib.core.d;

import com.garneria.lib.core.model.Book;

import java.util.ArrayList;

public interface BibleNavigator {
    public ArrayList<Book> getBooks();
    public int getCurrentChapter();
    public int getCurrentVerse();
    public int getCurrentBook();
    public String getCurrentBookName();
    public void setCurrentVerse(int currentVerse);
    public void setCurrentChapter(int currentChapter);
    public void setCurrentBook(int currentBook);
    public String getVersesinCurrentChapter();
    public int getChaptersinCurrentBook();

    void setNewpage(int newpage);
}
