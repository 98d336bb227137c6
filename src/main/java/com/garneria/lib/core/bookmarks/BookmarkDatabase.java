/*
 * Stores a reader's bookmarks, highlights, cross references and reading history in one SQLite file
 * on external storage, reached through a single shared helper from getInstance. Each table has a
 * unique key over its verse coordinates (plus version for bookmarks), and every insert uses
 * replace-on-conflict, so writing the same verse again overwrites the row instead of adding one.
 * Readers run "select *" and pick columns by position, so the column order in the CREATE
 * statements must match the indices in the cursor loops. The per-chapter lookups return maps keyed
 * by verse number, which attachBookmarksAndLinks uses to fill each verse item of a chapter in one
 * pass.
 */
package com.garneria.lib.core.bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.model.records.BookmarkDetails;
import com.garneria.lib.core.model.records.CrossReference;
import com.garneria.lib.core.model.records.HistoryInfo;
import com.garneria.lib.core.home.service.BibleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookmarkDatabase extends SQLiteOpenHelper {

    /**
     * Single shared helper, set once by getInstance.
     */
    public static BookmarkDatabase instance;
    /**
     * Kept for onUpgrade, which reads string resources through it.
     */
    private Context context;

    // The database file is kept on external storage
    public BookmarkDatabase(Context context) {
        // The path is the external storage root, then the directory named by default_location,
        // then data.db; schema version 6 makes any file opened at a lower version pass through
        // onUpgrade.
        super(context,
                Environment.getExternalStorageDirectory() + "/" + context.getString(StringResources.default_location) + "/" + "data.db",
                null, 6);
        this.context = context;
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the
     * application context is passed so the helper does not hold the caller's activity. Once the
     * instance exists, later calls ignore their context argument.
     */
    public static BookmarkDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (BookmarkDatabase.class) {
                if (instance == null) {
                    instance = new BookmarkDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * All four statements use IF NOT EXISTS, so onUpgrade can call this to add whatever tables are
     * missing without touching existing ones or their rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The highlight and underline columns hold startOffset and endOffset, while vr_text and
        // bk_name hold label and text, as written by insertHighlight.
        db.execSQL("CREATE TABLE IF NOT EXISTS hts ( date INTEGER,bk INTEGER,ch INTEGER,vr INTEGER,vr_text TEXT,highlight INTEGER,underline INTEGER,bk_name TEXT, unique(bk, ch, vr) ) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS crs ( date INTEGER,from_bk INTEGER,from_ch INTEGER,from_vr INTEGER,from_bk_name TEXT,from_vr_text TEXT,to_bk INTEGER,to_ch INTEGER,to_vr INTEGER,to_bk_name TEXT,to_vr_text TEXT, unique(from_bk, from_ch, from_vr, to_bk, to_ch, to_vr)) ");
        // The unique key includes version, so one verse can hold a separate bookmark for each
        // version.
        db.execSQL("CREATE TABLE IF NOT EXISTS bks ( date INTEGER,bk INTEGER,ch INTEGER,vr INTEGER,vr_text TEXT,version TEXT,color INTEGER,bk_name TEXT, notes TEXT, unique(bk, ch, vr,version) ) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS his ( date LONG,bk INTEGER,ch INTEGER,vr INTEGER,vr_text TEXT, bk_name TEXT, unique(bk, ch, vr)) ");
    }

    /**
     * When default_version differs from the fixed string below, only missing tables are created
     * and stored rows stay as they are. Otherwise the path depends on oldVersion: 3 or lower
     * renumbers bookmarks and then creates missing tables, 4 only creates missing tables, and
     * anything above 4 drops bks, losing all bookmarks, before recreating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!context.getString(StringResources.default_version).equals("1463738198")) {
            onCreate(db);
            return;
        }
        if (oldVersion <= 3) {
            // Shift stored book numbers 40-48 up by nine
            db.execSQL("UPDATE bks SET bk = bk+9 WHERE bk >39 AND bk <49");
            onCreate(db);
            return;
        }
        if (oldVersion == 4) {
            onCreate(db);
            return;
        }
        // Reached only when oldVersion is above 4.
        db.execSQL("DROP TABLE IF EXISTS bks");
        onCreate(db);
    }

    /**
     * Stores the cross reference with its own date as given and returns the same object without
     * reading it back.
     */
    public CrossReference insertCrossReference(CrossReference xref) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", xref.date);
        values.put("from_bk", xref.fromBook);
        values.put("from_ch", xref.fromChapter);
        values.put("from_vr", xref.fromVerse);
        values.put("from_bk_name", xref.fromBookName);
        values.put("from_vr_text", xref.fromVerseText);
        values.put("to_bk", xref.toBook);
        values.put("to_ch", xref.toChapter);
        values.put("to_vr", xref.toVerse);
        values.put("to_bk_name", xref.toBookName);
        values.put("to_vr_text", xref.toVerseText);
        // A row with the same six endpoints replaces the old one.
        database.insertWithOnConflict("crs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return xref;
    }

    /**
     * Positions follow the crs column order: 0 is date, 1 to 5 describe the source verse and 6 to
     * 10 the target verse.
     */
    private CrossReference cursorToCrossReference(Cursor cursor) {
        CrossReference xref = new CrossReference();
        xref.date = cursor.getLong(0);
        xref.fromBook = cursor.getInt(1);
        xref.fromChapter = cursor.getInt(2);
        xref.fromVerse = cursor.getInt(3);
        xref.fromBookName = cursor.getString(4);
        xref.fromVerseText = cursor.getString(5);
        xref.toBook = cursor.getInt(6);
        xref.toChapter = cursor.getInt(7);
        xref.toVerse = cursor.getInt(8);
        xref.toBookName = cursor.getString(9);
        xref.toVerseText = cursor.getString(10);
        return xref;
    }

    /**
     * Returns every bookmark in table order, across all versions; an empty table gives an empty
     * list.
     */
    public ArrayList<Bookmark> getAllBookmarks() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from bks", null);
        if (cursor.moveToFirst()) {
            do {
                Bookmark mark = new Bookmark();
                mark.date = cursor.getLong(0);
                mark.book = cursor.getInt(1);
                mark.chapter = cursor.getInt(2);
                mark.verse = cursor.getInt(3);
                mark.verseText = cursor.getString(4);
                mark.version = cursor.getString(5);
                // Index 7 is bk_name and index 6 is color, because color comes before bk_name in
                // the bks column order.
                mark.bookName = cursor.getString(7);
                mark.colorIndex = cursor.getInt(6);
                mark.notes = cursor.getString(8);
                bookmarks.add(mark);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * Uses the same column mapping as cursorToCrossReference, written out inline.
     */
    public ArrayList<CrossReference> getAllCrossReferences() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<CrossReference> xrefs = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from crs", null);
        if (cursor.moveToFirst()) {
            do {
                CrossReference mark = new CrossReference();
                mark.date = cursor.getLong(0);
                mark.fromBook = cursor.getInt(1);
                mark.fromChapter = cursor.getInt(2);
                mark.fromVerse = cursor.getInt(3);
                mark.fromBookName = cursor.getString(4);
                mark.fromVerseText = cursor.getString(5);
                mark.toBook = cursor.getInt(6);
                mark.toChapter = cursor.getInt(7);
                mark.toVerse = cursor.getInt(8);
                mark.toBookName = cursor.getString(9);
                mark.toVerseText = cursor.getString(10);
                xrefs.add(mark);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return xrefs;
    }

    /**
     * The field mapping mirrors insertHighlight, so a row read back fills the same fields that
     * were written.
     */
    public ArrayList<BookmarkDetails> getAllHighlights() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<BookmarkDetails> bookmarks = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from hts", null);
        if (cursor.moveToFirst()) {
            do {
                BookmarkDetails mark = new BookmarkDetails();
                mark.createdAt = cursor.getLong(0);
                mark.bookNumber = cursor.getInt(1);
                mark.chapter = cursor.getInt(2);
                mark.verse = cursor.getInt(3);
                mark.label = cursor.getString(4);
                mark.startOffset = cursor.getInt(5);
                mark.endOffset = cursor.getInt(6);
                mark.text = cursor.getString(7);
                bookmarks.add(mark);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * Returns this chapter's bookmarks keyed by verse. Since bks allows one row per version of a
     * verse, when several exist only the last row the cursor yields stays in the map.
     */
    public HashMap<Integer, Bookmark> getBookmarks(int book, int chapter) {
        SQLiteDatabase database = getReadableDatabase();
        HashMap<Integer, Bookmark> bookmarks = new HashMap<>();
        // book and chapter are ints concatenated straight into the SQL text.
        Cursor cursor = database.rawQuery("select * from bks where bk = " + book + " AND ch = " + chapter, null);
        if (cursor.moveToFirst()) {
            do {
                Bookmark mark = new Bookmark();
                mark.date = cursor.getLong(0);
                mark.book = cursor.getInt(1);
                mark.chapter = cursor.getInt(2);
                mark.verse = cursor.getInt(3);
                mark.verseText = cursor.getString(4);
                mark.version = cursor.getString(5);
                mark.bookName = cursor.getString(7);
                mark.colorIndex = cursor.getInt(6);
                mark.notes = cursor.getString(8);
                bookmarks.put(mark.verse, mark);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * hts is unique on bk, ch, vr, so each verse key maps to at most one highlight.
     */
    public HashMap<Integer, BookmarkDetails> getHighlights(int book, int chapter) {
        SQLiteDatabase database = getReadableDatabase();
        HashMap<Integer, BookmarkDetails> bookmarks = new HashMap<>();
        Cursor cursor = database.rawQuery("select * from hts where bk = " + book + " AND ch = " + chapter, null);
        if (cursor.moveToFirst()) {
            do {
                BookmarkDetails mark = new BookmarkDetails();
                mark.createdAt = cursor.getLong(0);
                mark.bookNumber = cursor.getInt(1);
                mark.chapter = cursor.getInt(2);
                mark.verse = cursor.getInt(3);
                mark.label = cursor.getString(4);
                mark.startOffset = cursor.getInt(5);
                mark.endOffset = cursor.getInt(6);
                mark.text = cursor.getString(7);
                bookmarks.put(mark.verse, mark);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * Collects links that touch this chapter from either end: the first query files each row under
     * its source verse, the second under its target verse. A link from verse 3 to verse 7 of the
     * same chapter appears under both 3 and 7, and a link from a verse to itself appears twice in
     * that verse's list.
     */
    public HashMap<Integer, ArrayList<CrossReference>> getCrossReferences(int book, int chapter) {
        SQLiteDatabase database = getReadableDatabase();
        HashMap<Integer, ArrayList<CrossReference>> crossReferences = new HashMap<>();
        Cursor cursor = database.rawQuery("select * from crs where from_bk = " + book + " AND from_ch = " + chapter, null);
        if (cursor.moveToFirst()) {
            do {
                CrossReference xref = cursorToCrossReference(cursor);
                // Each verse's list is created the first time a link for it is seen.
                if (!crossReferences.containsKey(xref.fromVerse)) {
                    crossReferences.put(xref.fromVerse, new ArrayList<CrossReference>());
                }
                crossReferences.get(xref.fromVerse).add(xref);
            } while (cursor.moveToNext());
        }
        cursor.close();
        cursor = database.rawQuery("select * from crs where to_bk = " + book + " AND to_ch = " + chapter, null);
        if (cursor.moveToFirst()) {
            do {
                CrossReference xref = cursorToCrossReference(cursor);
                if (!crossReferences.containsKey(xref.toVerse)) {
                    crossReferences.put(xref.toVerse, new ArrayList<CrossReference>());
                }
                crossReferences.get(xref.toVerse).add(xref);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return crossReferences;
    }

    /**
     * The date is set to the current time when stored. Reuses from to hold the target verse looked
     * up through BibleService; when that verse is not found nothing is stored and null is
     * returned.
     */
    public CrossReference addCrossReference(Context context, Bookmark2 from, int bk, int ch, int vr) {
        // The source fields are copied here, before the from parameter is reassigned to the
        // looked-up target verse.
        CrossReference xref = new CrossReference();
        xref.fromVerseText = from.verseText;
        xref.fromBook = from.bookNumber;
        xref.fromChapter = from.chapter;
        xref.fromVerse = from.verse;
        xref.fromBookName = from.bookName;
        from = BibleService.getInstance().getVerse(context, bk, ch, vr);
        if (from == null) return null;
        xref.toVerseText = from.verseText;
        xref.toBook = from.bookNumber;
        xref.toChapter = from.chapter;
        xref.toVerse = from.verse;
        xref.toBookName = from.bookName;
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", System.currentTimeMillis());
        values.put("from_bk", xref.fromBook);
        values.put("from_ch", xref.fromChapter);
        values.put("from_vr", xref.fromVerse);
        values.put("from_bk_name", xref.fromBookName);
        values.put("from_vr_text", xref.fromVerseText);
        values.put("to_bk", xref.toBook);
        values.put("to_ch", xref.toChapter);
        values.put("to_vr", xref.toVerse);
        values.put("to_bk_name", xref.toBookName);
        values.put("to_vr_text", xref.toVerseText);
        // A link with the same six endpoints is replaced, refreshing its date and verse texts.
        database.insertWithOnConflict("crs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return xref;
    }

    /**
     * Inserts or replaces on bk, ch, vr and version. Any exception, including one from a null
     * verseText at trim, is logged and swallowed, so the caller cannot tell whether the row was
     * stored.
     */
    public void insertBookmark(Bookmark pBookmark) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("date", pBookmark.date);
            values.put("bk", pBookmark.book);
            values.put("ch", pBookmark.chapter);
            values.put("vr", pBookmark.verse);
            // Surrounding whitespace is removed from the verse text before storing.
            values.put("vr_text", pBookmark.verseText.trim());
            values.put("version", pBookmark.version);
            values.put("color", pBookmark.colorIndex);
            values.put("bk_name", pBookmark.bookName);
            values.put("notes", pBookmark.notes);
            database.insertWithOnConflict("bks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Log.e("error", "" + e);
        }
    }

    /**
     * Inserts or replaces on bk, ch, vr, so a verse keeps only its latest highlight; failures are
     * only logged.
     */
    public void insertHighlight(BookmarkDetails bookmarkHighLight) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("date", bookmarkHighLight.createdAt);
            values.put("bk", bookmarkHighLight.bookNumber);
            values.put("ch", bookmarkHighLight.chapter);
            values.put("vr", bookmarkHighLight.verse);
            values.put("vr_text", bookmarkHighLight.label);
            values.put("highlight", bookmarkHighLight.startOffset);
            values.put("underline", bookmarkHighLight.endOffset);
            values.put("bk_name", bookmarkHighLight.text);
            database.insertWithOnConflict("hts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Log.e("error", "" + e);
        }
    }

    /**
     * Records a visit by looking the verse up through BibleService; if the lookup returns null
     * nothing is written. Because his is unique on bk, ch, vr, revisiting a verse replaces its row
     * with a fresh date, which moves it to the top of getHistory.
     */
    public void insertHistory(Context context, int bk, int ch, int vr) {
        Bookmark2 book = BibleService.getInstance().getVerse(context, bk, ch, vr);
        if (book != null) {
            SQLiteDatabase database = getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("date", System.currentTimeMillis());
                values.put("bk", book.bookNumber);
                values.put("ch", book.chapter);
                values.put("vr", book.verse);
                values.put("vr_text", book.verseText);
                values.put("bk_name", book.bookName);
                database.insertWithOnConflict("his", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                Log.e("error", "" + e);
            }
        }
    }

    /**
     * Matches on book, chapter and verse only, so bookmarks for that verse in every version are
     * removed. A null argument opens the database and then does nothing.
     */
    public void deleteBookmark(Bookmark bookmark) {
        SQLiteDatabase db = getWritableDatabase();
        if (bookmark != null) {
            db.delete("bks", "bk = ? AND ch  = ? AND vr = ?",
                    new String[]{String.valueOf(bookmark.book), String.valueOf(bookmark.chapter),
                            String.valueOf(bookmark.verse)});
        }
    }

    /**
     * Matches the full hts unique key, so at most the one highlight for that verse is removed.
     */
    public void deleteHighlight(BookmarkDetails bookmarkHighLight) {
        SQLiteDatabase db = getWritableDatabase();
        if (bookmarkHighLight != null) {
            db.delete("hts", "bk = ? AND ch  = ? AND vr = ?",
                    new String[]{String.valueOf(bookmarkHighLight.bookNumber), String.valueOf(bookmarkHighLight.chapter),
                            String.valueOf(bookmarkHighLight.verse)});
        }
    }

    /**
     * Matches all six endpoint columns, the same set as the crs unique key, so at most one stored
     * link is removed.
     */
    public void deleteCrossReference(CrossReference xref) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (xref != null) {
            db.delete("crs", "from_bk = ? AND from_ch  = ? AND from_vr = ? AND to_bk = ? AND to_ch = ? AND to_vr = ?",
                    new String[]{String.valueOf(xref.fromBook), String.valueOf(xref.fromChapter), String.valueOf(xref.fromVerse),
                            String.valueOf(xref.toBook), String.valueOf(xref.toChapter), String.valueOf(xref.toVerse)});
        }
    }

    public void deleteHistory(HistoryInfo history) {
        SQLiteDatabase db = getWritableDatabase();
        if (history != null) {
            db.delete("his", "bk = ? AND ch  = ? AND vr = ?",
                    new String[]{String.valueOf(history.getBookNum()), String.valueOf(history.getChapNum()),
                            String.valueOf(history.getVerseNum())});
        }
    }

    /**
     * Newest first by date; the constructor takes date, book, chapter, verse, verse text and book
     * name in his column order.
     */
    public List<HistoryInfo> getHistory() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<HistoryInfo> history = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from his ORDER BY date DESC", null);
        if (cursor.moveToFirst()) {
            do {
                history.add(new HistoryInfo(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getString(4), cursor.getString(5)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return history;
    }

    /**
     * Changes and returns the list passed in. Each chapter table is queried once, then every item
     * gets the bookmark and highlight for its verse, or null when none exists. crossReferences is
     * cleared first so calling again for the same items replaces links instead of appending; each
     * item must already carry a non-null crossReferences list.
     */
    public ArrayList<Bookmark2> attachBookmarksAndLinks(ArrayList<Bookmark2> bookmarks, int book, int chapter) {
        HashMap<Integer, Bookmark> bookmarkHashMap = getBookmarks(book, chapter);
        HashMap<Integer, BookmarkDetails> bookmarkHighlightHashMap = getHighlights(book, chapter);
        HashMap<Integer, ArrayList<CrossReference>> crossReferenceHashMap = getCrossReferences(book, chapter);
        for (Bookmark2 item : bookmarks) {
            item.bookmark = bookmarkHashMap.get(item.verse);
            item.details = bookmarkHighlightHashMap.get(item.verse);
            item.crossReferences.clear();
            if (crossReferenceHashMap.get(item.verse) != null) {
                item.crossReferences.addAll(crossReferenceHashMap.get(item.verse));
            }
        }
        return bookmarks;
    }
}
