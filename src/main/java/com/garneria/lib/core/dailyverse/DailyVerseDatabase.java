/*
 * Stores one verse text per calendar day in a SQLite table on external storage, keyed by a
 * yyyy-MM-dd date string. getInstance hands out one shared helper. saveVerse writes today's row,
 * getDailyVerse reads the newest row, getAllVerses lists every row newest first, and deleteVerse
 * removes a row by id. Because the ids are zero-padded dates, text ordering on id matches date
 * order.
 */
package com.garneria.lib.core.dailyverse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.crashlytics.android.Crashlytics;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.model.DailyVerse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DailyVerseDatabase extends SQLiteOpenHelper {

	public static DailyVerseDatabase instance;

	public DailyVerseDatabase(Context context) {
		// The database is an absolute file path on external storage, inside a folder named by a
		// string resource, at schema version 1.
		super(context, Environment.getExternalStorageDirectory() + "/"+context.getString(StringResources.default_location)+"/daily.db", null, 1);

	}

	public static DailyVerseDatabase getInstance(Context applicationContext) {
		if(null == instance) {
			// Keeps the application context rather than the caller's, since the static instance
			// outlives any one screen.
			instance = new DailyVerseDatabase(applicationContext.getApplicationContext());
		}
		return instance;
	}


	public void deleteVerse(String id){
		getWritableDatabase().delete("verses","id = ?",new String[]{id});
	}


	@Override
	public void onCreate(SQLiteDatabase db) {

			// unique(id) allows at most one row per date.
			db.execSQL("CREATE TABLE IF NOT EXISTS verses ( id TEXT,verse TEXT, unique(id) ) ");

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF NOT EXISTS leaves an existing table and its rows as they are.
		onCreate(db);
	}

	public DailyVerse getDailyVerse() throws IllegalAccessException{
		SQLiteDatabase database = getReadableDatabase();
		DailyVerse verse = null;
		try {
		Cursor cursor = database.rawQuery("SELECT * FROM verses ORDER BY id DESC LIMIT 1",null);

		if (cursor.moveToFirst()) {
			verse = new DailyVerse(cursor.getString(0),cursor.getString(1));

		}


			cursor.close();
		} catch (Exception e) {
		Crashlytics.logException(e);
		}
		// A query error is logged and leaves verse null, so an empty table and a failure both end
		// in this exception.
		if(verse == null){
			throw new IllegalAccessException("No Daily verse");
		}
		return verse;
	}


	public boolean saveVerse(String verse){
		if(verse==null || verse.isEmpty()) return false;
		SQLiteDatabase database = getWritableDatabase();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String date = df.format(new Date());
		ContentValues contentValues = new ContentValues();
		contentValues.put("id",date);
		contentValues.put("verse",verse);
		// A second save on the same date hits unique(id); insert then returns -1 without throwing,
		// and the day's first verse stays.
		database.insert("verses",null,contentValues);
		return true;

	}
	public ArrayList<DailyVerse> getAllVerses(){
		SQLiteDatabase database = getReadableDatabase();
		ArrayList<DailyVerse> verses = new ArrayList<>();
		Cursor cursor = database.rawQuery("select * from verses ORDER BY id DESC",null);
		if (cursor.moveToFirst()) {
			do {
				// Columns 0 and 1 are id and verse, following the table's declared order.
				verses.add(new DailyVerse(cursor.getString(0),cursor.getString(1)));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return verses;
	}
}
