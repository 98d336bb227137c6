/*
 * Opens map directions for a tapped church card: the card's adapter position picks the church, a
 * URL runs from the activity's last location to that church, and an ACTION_VIEW intent opens it;
 * any failure shows a toast.
 */
package com.garneria.lib.core.location;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

class DirectionsClickListener implements View.OnClickListener
{
	final NeabyChurches churches;

	DirectionsClickListener(NeabyChurches churches)
	{
		this.churches = churches;
	}

	@Override
	public void onClick(View v)
	{
		try
		{

			// For a view no longer bound this is NO_POSITION (-1), so get throws and the toast
			// branch runs.
			int position = churches.recyclerView.getChildAdapterPosition(v);


			String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", churches.lastLocation.getLatitude(), churches.lastLocation.getLongitude(), churches.churches.get(position).latitude, churches.churches.get(position).longitude);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			churches.startActivity(intent);

		}
		catch (Exception e)
		{
			Toast.makeText(churches, "No Supported application to open Location. Please install Google Maps to continue." , Toast.LENGTH_SHORT).show();
		}
	}
}
