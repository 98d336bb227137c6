/*
 * Fetches nearby churches from the Places search endpoint on a background thread, within a 50000 m
 * radius of the activity's last location. The whole response is read into a string and passed to
 * parseChurches, which saves the churches and reloads the list. showMessage then reports the
 * outcome: 1 if the connection can't be opened, 0 on success, and 2 with the exception's message
 * if reading or parsing fails.
 */
package com.garneria.lib.core.location;

import com.garneria.lib.core.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class PlacesFetchThread extends Thread
{
	final NeabyChurches churches;


	PlacesFetchThread(NeabyChurches churches)
	{
		this.churches = churches;
	}

	@Override
	public void run()
	{
		BufferedReader bufferedReader;
		StringBuilder builder;
		// Query the places api for nearby churches
		try
		{
			URL url = new URL(churches.getString(R.string.places_search_url) + "?" +
							"location=" + churches.lastLocation.getLatitude() + "," + churches.lastLocation.getLongitude() +
							"&radius=50000" +
							"&types=church" +
							"&key=YOUR_API_KEY"
			);
			URLConnection urlConnection = url.openConnection();
			bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			builder = new StringBuilder();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			churches.showMessage(1, e.toString());
			return;
		}
		try
		{
			int ch;
			while ((ch = bufferedReader.read()) != -1) {
				builder.append((char) ch);
			}
			String output = builder.toString();
			churches.parseChurches(output);
			// This runs only after parseChurches has returned, so code 0 arrives after the saved
			// list's replacement is queued.
			churches.showMessage(0, output);
		}
		catch (Exception e){
			churches.showMessage(2, e.getMessage());
		}
		finally
		{
			// Closing the reader closes the connection's stream.
			try
			{
				bufferedReader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}
}
