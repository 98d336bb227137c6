/*
 * Holds a topic's id, title and verse strings. Gson fills it through the SerializedName keys, and
 * as a Parcelable it can be carried in bundles. The parcel constructor must read the fields in the
 * order writeToParcel writes them, and CREATOR delegates to TopicCreator.
 */
package com.garneria.lib.core.topics

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Topic(@SerializedName("topicId") val id: String, @SerializedName("topicTitle") val title: String,
            @SerializedName("verses") val verses: ArrayList<String>): android.os.Parcelable{
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.createStringArrayList()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeStringList(verses)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Topic> = TopicCreator()
    }

}
