package com.garneria.lib.core.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.common.activities.BaseActivity;
import com.garneria.lib.core.common.controller.StateNotifier;
import com.garneria.lib.core.customviews.EmptyRecyclerView;
import com.garneria.lib.core.d.AppState;
import com.garneria.lib.core.model.Church;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists churches near the user. Saved churches are reused while the user stays within 25 km of the
 * point of the last fetch; otherwise the Places API is queried.
 */
public class NeabyChurches extends BaseActivity implements LocationListener, Observer
{


	/**
	 * Recyclerview to display data
	 */
	EmptyRecyclerView recyclerView;

	/**
	 * handler that shows request results in the empty view
	 */
	private Handler handler = new MessageHandler(this);

	/**
	 * empty view of recycler view to display message of processing or failure
	 */
	TextView emptyView;

	/**
	 * locationManager object to track user location
	 */
	LocationManager locationManager;
	/**
	 * user's current location
	 */
	Location lastLocation;

	/**
	 * skips first location update when initialize already loaded for a cached fix
	 */
	private boolean firstUpdate = true;

	/**
	 * Stores the point of the last fetch as "lat,lng" under locationKey. A null value makes
	 * hasMovedFar return true, so the next load queries the network.
	 */
	SharedPreferences preferences;
	static String locationKey = "location";

	/**
	 * list of churches
	 */
	ArrayList<Church> churches = new ArrayList<Church>();

	/**
	 * While true, a nearby location reloads saved churches. refreshChurches sets it false when
	 * nothing is saved, which forces a network query, and parseChurches sets it back to true.
	 */
	private boolean fetchFromNetwork = true;

	private Thread worker;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.nearbychurches);
		Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// initialize views
		recyclerView = (EmptyRecyclerView) findViewById(ViewIds.my_recycler_view);
		emptyView = (TextView) findViewById(android.R.id.empty);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		initialize();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (locationManager != null)
			locationManager.removeUpdates(this);
		StateNotifier.getInstance().deleteObserver(this);
	}

	/**
	 * Runs on the fetch thread. It replaces the saved churches with the response's results,
	 * records lastLocation as the fetch point and reloads the list sorted by distance. A status
	 * other than "OK" or "ZERO_RESULTS" throws with the response's error_message.
	 */
	final void parseChurches(String data) throws Exception
	{
		try
		{

			JSONObject object = new JSONObject(data);
			JSONArray results = object.getJSONArray("results");


			// Saved churches are cleared before the status check, so a non-OK response leaves the
			// database empty.
			LocationDatabase.getInstance(this).clearChurches();

			if (!object.getString("status").equals("OK") && !object.getString("status").equals("ZERO_RESULTS"))
			{
				throw new Exception(object.getString("error_message"));
			}


			for (int i = 0; i < results.length(); i++)
			{

				Church newChurch = new Church();
				JSONObject church_object = results.getJSONObject(i);
				newChurch.placeId = "" + church_object.getString("place_id");
				newChurch.latitude = "" + church_object.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
				newChurch.longitude = "" + church_object.getJSONObject("geometry").getJSONObject("location").getDouble("lng");
				newChurch.name = church_object.getString("name");
				// Only the first photo is kept. Without "photos" the photo fields keep their
				// defaults, so the adapter shows the placeholder.
				if (church_object.has("photos"))
				{
					newChurch.photoHeight = church_object.getJSONArray("photos").getJSONObject(0).getInt("height");
					newChurch.photoWidth = church_object.getJSONArray("photos").getJSONObject(0).getInt("width");
					newChurch.photoReference = church_object.getJSONArray("photos").getJSONObject(0).getString("photo_reference");
				}

				// A missing rating is stored as an empty string rather than null.
				if (church_object.has("rating"))
					newChurch.rating = "" + church_object.getDouble("rating");
				else newChurch.rating = "";

				newChurch.address = church_object.getString("vicinity");

				LocationDatabase.getInstance(this).insertChurch(newChurch);


			}

			fetchFromNetwork = true;
			// hasMovedFar measures distance from this point. commit writes synchronously, which
			// runs here off the main thread.
			preferences.edit().putString(locationKey, lastLocation.getLatitude() + "," + lastLocation.getLongitude()).commit();
			loadSavedChurches();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	private void initialize()
	{
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		// Most accurate cached fix, or null when no enabled provider has one. Without one nothing
		// loads now, so the first location update is not skipped.
		lastLocation = findBestLocation();
		firstUpdate = lastLocation != null;

		// Network provider, at most every 10,000 ms, and only after moving 20,000 m.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10 * 1000, 20 * 1000, this);

		churches.clear();
		recyclerView.setAdapter(new LocationAdapter(this, churches));
		recyclerView.setEmptyView(emptyView);
		recyclerView.setEmptyViewText("Loading Churches..");
		((LocationAdapter) recyclerView.getAdapter()).setOnItemClickListener(new DirectionsClickListener(this));

		// Registered before the first load so the LOCATION_UPDATE published after it reaches
		// update().
		StateNotifier.getInstance().addObserver(this);

		loadChurches();
	}

	private void loadChurches()
	{
		// Without a location nothing can be fetched. The saved fetch point is cleared so the next
		// load queries the network.
		if (lastLocation != null)
		{
			((LocationAdapter) recyclerView.getAdapter()).setCurrentLocation(lastLocation);
			// Stays with saved churches within 25 km of the last fetch. It queries the API when
			// the user is farther away, when no fetch point is saved, or when refreshChurches
			// found the database empty.
			if (!hasMovedFar() && fetchFromNetwork)
			{
				// Offline, the saved list is still loaded.
				if (!isNetworkAvailable(this))
					Snackbar.make(findViewById(ViewIds.rootview), Html.fromHtml("<FONT color='#00FFFF'><b>No Internet Connection! </b></FONT>Loading Recently Saved Locations."), Snackbar.LENGTH_SHORT).show();

				worker = new ReloadThread(this);
			}
			else
			{
				worker = new PlacesFetchThread(this);
			}
			worker.start();
		}
		else
		{
			showMessage(2, "Make sure Location is enabled on your device and try again after sometime!");
			preferences.edit().putString(locationKey, null).commit();
		}
	}

	/**
	 * Picks the cached fix with the smallest accuracy radius among enabled providers. Providers
	 * with no fix are skipped.
	 */
	private Location findBestLocation()
	{
		List<String> matchingProviders = locationManager.getProviders(true);
		Location bestLocation = null;
		for (String provider : matchingProviders)
		{
			Location currentLocation = locationManager
					.getLastKnownLocation(provider);
			if (currentLocation != null) // some providers may be able to return
			// null
			{
				if (bestLocation == null)
				{
					bestLocation = currentLocation;
				}
				else
				{
					if (currentLocation.getAccuracy() < bestLocation
							.getAccuracy())
						bestLocation = currentLocation;
				}
			}
		}

		if (bestLocation == null)
			return null;
		else return bestLocation;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		lastLocation = location;
		// The first update is ignored when initialize already loaded churches for a cached fix.
		if (firstUpdate)
		{
			firstUpdate = false;
			return;
		}
		loadChurches();
	}

	/**
	 * The saved value must be "lat,lng", for example "12.5,80.1". A stored point 30 km away gives
	 * true.
	 */
	private boolean hasMovedFar()
	{
		if (preferences.getString(locationKey, null) == null) return true;
		Location previous = new Location("");
		previous.setLatitude(Double.valueOf(preferences.getString(locationKey, null).split(",")[0]));
		previous.setLongitude(Double.valueOf(preferences.getString(locationKey, null).split(",")[1]));
		return (lastLocation.distanceTo(previous)) > 25000;
	}

	/**
	 * Runs on worker threads. The saved churches are sorted there, and the adapter's list is
	 * replaced on the main thread, through the handler, before it is notified through
	 * LOCATION_UPDATE. The returned count is zero when nothing is saved.
	 */
	private int loadSavedChurches()
	{
		final ArrayList<Church> saved = LocationDatabase.getInstance(this).getAllChurches();
		Collections.sort(saved, new DistanceComparator(this));
		handler.post(() -> {
			churches.clear();
			churches.addAll(saved);
		});
		return saved.size();
	}

	public void refreshChurches()
	{
		// An empty database falls back to a network fetch. Otherwise success is signalled so the
		// list is redrawn.
		if (loadSavedChurches() == 0)
		{
			fetchFromNetwork = false;
			loadChurches();
		}
		else
			showMessage(0, "");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String s)
	{

	}

	@Override
	public void onProviderDisabled(String s)
	{

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// The data must be an AppState.EventType or the cast throws. Only LOCATION_UPDATE is
		// handled.
		switch ((AppState.EventType) data)
		{
			case LOCATION_UPDATE:
				recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	public boolean isNetworkAvailable(final Context context)
	{
		final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// True only with an active, connected network.
		return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
	}

	/**
	 * responds for handler type
	 *
	 * @param what      0 if success
	 *                  1 if network error
	 *                  2 others
	 * @param returnval returns result
	 */
	public void showMessage(int what, String returnval)
	{
		// Sent through the handler so the empty view is changed on the main thread, where the
		// handler was created, and not on the worker.
		Message msg = Message.obtain();
		msg.what = what;
		Bundle data = new Bundle();
		data.putString("output", returnval);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
