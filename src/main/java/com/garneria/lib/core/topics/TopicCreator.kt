/*
 * Lets Android rebuild Topics from parcels and allocate null-filled Topic arrays.
 */
package com.garneria.lib.core.topics

import android.os.Parcel

class TopicCreator: android.os.Parcelable.Creator<Topic> {
    override fun createFromParcel(source: Parcel) = Topic(source)
    override fun newArray(size: Int): Array<Topic?> = arrayOfNulls(size)
}
