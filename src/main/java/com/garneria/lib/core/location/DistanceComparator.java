package com.garneria.lib.core.location;

import android.location.Location;

import com.garneria.lib.core.model.Church;

import java.util.Comparator;

/**
 * Orders churches nearest first, measured from the activity's lastLocation.
 */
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
		Location locationA = new Location("point A");

		locationA.setLatitude(Double.valueOf(lhs.latitude));
		locationA.setLongitude(Double.valueOf(lhs.longitude));

		Location locationB = new Location("point B");

		locationB.setLatitude(Double.valueOf(rhs.latitude));
		locationB.setLongitude(Double.valueOf(rhs.longitude));

		float distance = churches.lastLocation.distanceTo(locationA) - churches.lastLocation.distanceTo(locationB);

		// The metre difference is truncated to int, so 1200.7 m and 1200.2 m compare equal.
		return (int) distance;
	}
}
