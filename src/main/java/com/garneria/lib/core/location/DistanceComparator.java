/*
 * Orders churches by straight-line distance from the activity's last location, nearest first, by
 * parsing each side's stored latitude and longitude strings into a Location and measuring it with
 * distanceTo.
 */
package com.garneria.lib.core.location;

import android.location.Location;

import com.garneria.lib.core.model.Church;

import java.util.Comparator;

class DistanceComparator implements Comparator<Church>
{
	final NeabyChurches churches;

	DistanceComparator(NeabyChurches churches)
	{
		this.churches = churches;
	}

	@Override
	public int compare(Church lhs, Church rhs)
	{
		// The provider names are only labels, and lastLocation must be set before sorting or
		// compare throws.
		Location locationA = new Location("point A");

		locationA.setLatitude(Double.valueOf(lhs.latitude));
		locationA.setLongitude(Double.valueOf(lhs.longitude));

		Location locationB = new Location("point B");

		locationB.setLatitude(Double.valueOf(rhs.latitude));
		locationB.setLongitude(Double.valueOf(rhs.longitude));

		// Compares the two distances themselves, so the order stays consistent for any gaps.
		return Float.compare(churches.lastLocation.distanceTo(locationA), churches.lastLocation.distanceTo(locationB));
	}
}
