package com.garneria.lib.core.home.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.dialogs.DatabaseExtractor;
import com.garneria.lib.core.model.Book;
import com.garneria.lib.core.model.Passage;
import com.garneria.lib.core.model.records.Bookmark2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the bundled Bible database, tables books (number, name, abbreviation) and verses (bk, ch,
 * vr, vr_text). DatabaseExtractor unzips it from the "<default_version>.jpg" asset the first time
 * it is needed. The books and the chapter keys are read once and kept.
 */
public class BibleService {

    /**
     * The chapter header's text when a chapter has no note. An emptied note is stored as this.
     */
    public static final String NO_NOTE = "Tap here to add notes for this chapter";

    private static BibleService instance;

    private ArrayList<Book> books;
    // "book_chapter" of every chapter, in page order.
    private ArrayList<String> chapterKeys;

    public static synchronized BibleService getInstance() {
        if (instance == null) {
            instance = new BibleService();
        }
        return instance;
    }

    /**
     * The archive holds "<default_version>.db", written to the folder DatabaseExtractor uses. It is
     * extracted only while missing, since extracting clears that folder.
     */
    private SQLiteDatabase openDatabase(Context context) {
        String path = "/data/data/" + context.getApplicationContext().getPackageName() + "/databases/"
                + context.getString(StringResources.default_version) + ".db";
        synchronized (BibleService.class) {
            if (!new File(path).exists()) {
                try {
                    DatabaseExtractor.extractDatabase(context);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Books are numbered from 1 without gaps, so book n is at index n - 1.
     */
    public synchronized ArrayList<Book> loadBooks(Context context) {
        if (books == null) {
            ArrayList<Book> bookList = new ArrayList<>();
            ArrayList<String> keys = new ArrayList<>();
            SQLiteDatabase database = openDatabase(context);
            try {
                Cursor cursor = database.rawQuery("SELECT number, name, abbreviation FROM books ORDER BY number", null);
                while (cursor.moveToNext()) {
                    Book book = new Book(cursor.getInt(0), cursor.getString(1), 0, cursor.getString(2));
                    book.mVerses = book.bookNumber + "-";
                    bookList.add(book);
                }
                cursor.close();
                // One row per chapter with its verse count.
                cursor = database.rawQuery("SELECT bk, ch, COUNT(*) FROM verses GROUP BY bk, ch ORDER BY bk, ch", null);
                while (cursor.moveToNext()) {
                    Book book = bookList.get(cursor.getInt(0) - 1);
                    book.chapterCount++;
                    book.mVerses += cursor.getInt(2) + "-";
                    keys.add(cursor.getInt(0) + "_" + cursor.getInt(1));
                }
                cursor.close();
            } finally {
                database.close();
            }
            chapterKeys = keys;
            books = bookList;
        }
        return books;
    }

    public ArrayList<Book> getBooks(Context context) {
        return loadBooks(context);
    }

    public synchronized ArrayList<String> getChapterKeys(Context context) {
        loadBooks(context);
        return chapterKeys;
    }

    /**
     * Page position to "book_chapter", positions from 0.
     */
    public LinkedHashMap<Integer, String> getChapterMap(Context context) {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        ArrayList<String> keys = getChapterKeys(context);
        for (int i = 0; i < keys.size(); i++) {
            map.put(i, keys.get(i));
        }
        return map;
    }

    public Passage loadChapter(Context context, int book, int chapter) {
        return getPassage(context, book, chapter);
    }

    /**
     * The chapter's verses with their bookmarks, highlights and cross-references, and the note
     * that ChapterFragment.showHeader keeps under "book_chapter".
     */
    public Passage getPassage(Context context, int book, int chapter) {
        String bookName = loadBooks(context).get(book - 1).bookName;
        Passage passage = new Passage();
        passage.setBookNumber(book);
        passage.setChapter(chapter);
        passage.setBookName(bookName);
        SQLiteDatabase database = openDatabase(context);
        try {
            Cursor cursor = database.rawQuery("SELECT vr, vr_text FROM verses WHERE bk = ? AND ch = ? ORDER BY vr",
                    new String[]{String.valueOf(book), String.valueOf(chapter)});
            while (cursor.moveToNext()) {
                passage.verses.add(toVerse(book, chapter, cursor.getInt(0), cursor.getString(1), bookName));
            }
            cursor.close();
        } finally {
            database.close();
        }
        BookmarkDatabase.getInstance(context).attachBookmarksAndLinks(passage.verses, book, chapter);
        passage.setNote(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(book + "_" + chapter, NO_NOTE));
        return passage;
    }

    /**
     * Null when the verse does not exist.
     */
    public Bookmark2 getVerse(Context context, int book, int chapter, int verse) {
        Bookmark2 result = null;
        SQLiteDatabase database = openDatabase(context);
        try {
            Cursor cursor = database.rawQuery("SELECT vr_text FROM verses WHERE bk = ? AND ch = ? AND vr = ?",
                    new String[]{String.valueOf(book), String.valueOf(chapter), String.valueOf(verse)});
            if (cursor.moveToFirst()) {
                result = toVerse(book, chapter, verse, cursor.getString(0), loadBooks(context).get(book - 1).bookName);
            }
            cursor.close();
        } finally {
            database.close();
        }
        return result;
    }

    /**
     * selection is SearchFragment's quoted LIKE pattern followed by its filter on bk. The results
     * come in book order, so each book's verses sit together under its header.
     */
    public ArrayList<Bookmark2> search(Context context, String text, String selection) {
        ArrayList<Book> bookList = loadBooks(context);
        ArrayList<Bookmark2> results = new ArrayList<>();
        SQLiteDatabase database = openDatabase(context);
        try {
            Cursor cursor = database.rawQuery("SELECT bk, ch, vr, vr_text FROM verses WHERE vr_text LIKE "
                    + selection + " ORDER BY bk, ch, vr", null);
            while (cursor.moveToNext()) {
                results.add(toVerse(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3),
                        bookList.get(cursor.getInt(0) - 1).bookName));
            }
            cursor.close();
        } finally {
            database.close();
        }
        return results;
    }

    private Bookmark2 toVerse(int book, int chapter, int verse, String text, String bookName) {
        Bookmark2 item = new Bookmark2();
        item.bookNumber = book;
        item.chapter = chapter;
        item.verse = verse;
        item.verseText = text;
        item.bookName = bookName;
        return item;
    }
}
