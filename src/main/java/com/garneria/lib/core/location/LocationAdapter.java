/*
 * Binds a list of churches to cards in a RecyclerView, showing each one's name, address, distance
 * in miles from the location given to setCurrentLocation, and a photo loaded with Picasso or a
 * placeholder. Each card's root view gets the adapter itself as its click listener. The adapter
 * forwards the click to the listener set through setOnItemClickListener, so that listener receives
 * the card view. The list is kept by reference, so changes made to it show up after
 * notifyDataSetChanged.
 */
package com.garneria.lib.core.location;

import android.app.Activity;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.R;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.model.Church;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> implements View.OnClickListener
{

	/**
	 * This must be set before any card is tapped, because onClick calls it without a null check.
	 */
	View.OnClickListener clickListener;

	private Activity activity;
	private ArrayList<Church> churches;

	/**
	 * This holds only the church from the most recent bind and is overwritten on every
	 * onBindViewHolder.
	 */
	Church currentChurch;
	/**
	 * This must be set before the first bind, because formatDistance measures from it.
	 */
	public Location currentLocation;


	public LocationAdapter(Activity activity, ArrayList<Church> locations)
	{
		this.activity = activity;
		this.churches = locations;
	}

	public void setCurrentLocation(Location location)
	{
		this.currentLocation = location;
	}

	public class LocationViewHolder extends RecyclerView.ViewHolder
	{


		TextView nameView;
		TextView addressView;
		TextView milesView;
		ImageView photoView;


		public LocationViewHolder(View itemView)
		{
			super(itemView);


			nameView = (TextView) itemView.findViewById(ViewIds.address_name);

			addressView = (TextView) itemView.findViewById(ViewIds.address);

			milesView = (TextView) itemView.findViewById(ViewIds.miles);

			photoView = (ImageView) itemView.findViewById(ViewIds.location_photo);
		}
	}

	@Override
	public int getItemCount()
	{
		return churches.size();
	}

	@Override
	public void onClick(View v)
	{
		clickListener.onClick(v);
	}

	public void setOnItemClickListener(View.OnClickListener listener)
	{
		this.clickListener = listener;
	}

	@Override
	public LocationViewHolder onCreateViewHolder(ViewGroup parent, int i)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.location_card, parent, false);
		v.setOnClickListener(this);
		return new LocationViewHolder(v);
	}

	@Override
	public void onBindViewHolder(LocationViewHolder holder, int i)
	{
		currentChurch = churches.get(i);
		holder.nameView.setText(currentChurch.name);
		holder.addressView.setText(currentChurch.address);
		holder.milesView.setText(formatDistance(currentChurch) + " miles");
		// A church without a photo reference gets the bundled placeholder, which also replaces any
		// image left on a recycled card.
		if (currentChurch.photoReference != null)
			Picasso.with(holder.itemView.getContext())
					.load(holder.itemView.getContext().getString(R.string.places_photo_url) + "?maxwidth=1000&maxheight=1000&photoreference=" + currentChurch.photoReference + "&key=YOUR_API_KEY")
					.into(holder.photoView);
		else
			holder.photoView.setImageResource(DrawableIds.no_photo);
	}


	private String formatDistance(Church location)
	{
		Location other = new Location("");
		other.setLatitude(Double.valueOf(location.latitude));
		other.setLongitude(Double.valueOf(location.longitude));

		// Metres divided by 1609 give miles, so 3218 m gives 2.00, and the format keeps two
		// decimals.
		float miles = currentLocation.distanceTo(other) / 1609;
		return String.format("%.02f", miles);
	}

}
