/*
 * Stores fetched churches in a SQLite table named locations, in a loc.db file under an
 * external-storage folder named by a string resource. getInstance hands out one shared instance
 * built on the application context. The read, insert and delete methods each open the database, do
 * their work and close it again, returning rows as Church objects.
 */
package com.garneria.lib.core.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.model.Church;

import java.util.ArrayList;

public class LocationDatabase extends SQLiteOpenHelper
{
	public static LocationDatabase instance;


	public LocationDatabase(Context context)
	{
		// Because the name is a full path, the file is placed on external storage instead of in
		// the app's database folder.
		super(context, "" + Environment.getExternalStorageDirectory() + "/" + context.getString(StringResources.default_location) + "/loc.db", null, 1);
	}

	public static LocationDatabase getInstance(Context context)
	{
		if (instance == null)
			instance = new LocationDatabase(context.getApplicationContext());
		return instance;
	}

	public ArrayList<Church> getAllChurches()
	{
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from locations", null);
		ArrayList<Church> values = new ArrayList<Church>();
		if (cursor.moveToFirst())
		{
			do
			{
				Church church = new Church();
				// Columns are read by index, so this relies on the order in onCreate: id, lat,
				// longi, church_name, photo_reference, height, width, rating, address.
				church.placeId = cursor.getString(0);
				church.latitude = cursor.getString(1);
				church.longitude = cursor.getString(2);
				church.name = cursor.getString(3);
				church.photoReference = cursor.getString(4);
				church.photoHeight = cursor.getInt(5);
				church.photoWidth = cursor.getInt(6);
				church.rating = cursor.getString(7);
				church.address = cursor.getString(8);
				values.add(church);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return values;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS locations " +
				"( id TEXT," +
				"lat TEXT," +
				"longi TEXT," +
				"church_name TEXT," +
				"photo_reference INTEGER," +
				"height INTEGER," +
				"width INTEGER," +
				"rating TEXT," +
				"address TEXT " +
				") ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Because the table is created with IF NOT EXISTS, an existing table and its rows are left
		// as they are.
		onCreate(db);
	}

	public void insertChurch(Church church)
	{
		SQLiteDatabase database = getWritableDatabase();

		try
		{
			ContentValues values = new ContentValues();
			values.put("id", church.placeId);
			values.put("lat", church.latitude);
			values.put("longi", church.longitude);
			values.put("church_name", church.name);
			values.put("photo_reference", church.photoReference);
			values.put("height", church.photoHeight);
			values.put("width", church.photoWidth);
			values.put("rating", church.rating);
			values.put("address", church.address);
			// insert returns -1 for a failed row instead of throwing, so only other exceptions
			// reach the log.
			database.insert("locations", null, values);
		}
		catch (Exception e)
		{
			Log.e("error", "" + e);
		}
		finally
		{
			database.close();

		}
	}

	public void clearChurches()
	{
		SQLiteDatabase database = getWritableDatabase();
		database.delete("locations", null, null);
		database.close();
	}


}
