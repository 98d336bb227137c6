/*
 * Encodes and decodes the device id carried in the invite link, and checks whether the device has
 * a connected network.
 */
package com.garneria.lib.linkshare.invites

import android.content.Context
import android.net.ConnectivityManager
import android.util.Base64

/**
 * The device id travels in the invite link as URL-safe Base64, so decrypt(encrypt(id)) == id.
 */
object SecurityUtil {

    /**
     * URL_SAFE swaps the two symbols that clash in URLs, NO_WRAP keeps the output on one line, and
     * NO_PADDING drops the trailing equals signs; decode must use the same flags.
     */
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

    /**
     * A null value throws at the !! before any encoding happens.
     */
    fun encrypt(value: String?): String = Base64.encodeToString(value!!.toByteArray(Charsets.UTF_8), FLAGS)

    fun decrypt(value: String?): String = String(Base64.decode(value, FLAGS), Charsets.UTF_8)

    fun isInternetConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        // With no active network at all, the result is false.
        return network != null && network.isConnected
    }
}
