/*
 * Wraps one private SharedPreferences file, invite_controller, with a getter and a setter for each
 * key. Every write uses apply, so this object's reads see it at once and the write reaches disk
 * later. Until a key is first written, the getters return null, zero or false.
 */
package com.garneria.lib.linkshare.invites

import android.content.Context
import android.content.SharedPreferences

/**
 * What the invite manager keeps on the device between launches.
 */
class ControllerPreferences(context: Context) {

    private val preferences: SharedPreferences =
            context.getSharedPreferences("invite_controller", Context.MODE_PRIVATE)

    fun getDeviceId(): String? = preferences.getString("device_id", null)

    /**
     * Passing null removes the key, so getDeviceId returns null again afterwards.
     */
    fun saveDeviceId(deviceId: String?) {
        preferences.edit().putString("device_id", deviceId).apply()
    }

    fun getShortLink(): String? = preferences.getString("short_link", null)

    fun saveShortLink(shortLink: String) {
        preferences.edit().putString("short_link", shortLink).apply()
    }

    fun getConfig(): String? = preferences.getString("config", null)

    fun saveConfig(config: String) {
        preferences.edit().putString("config", config).apply()
    }

    fun count(): Int = preferences.getInt("count", 0)

    fun saveCount(count: Int) {
        preferences.edit().putInt("count", count).apply()
    }

    fun isFreeApp(): Boolean = preferences.getBoolean("free_app", false)

    /**
     * Nothing here resets the flag, so once set, isFreeApp stays true until the app's data is
     * cleared.
     */
    fun setFreeApp() {
        preferences.edit().putBoolean("free_app", true).apply()
    }

    fun isDeviceUsedInvitationAlready(): Boolean = preferences.getBoolean("invitation_used", false)

    /**
     * The same one-way rule holds: after this call, isDeviceUsedInvitationAlready always returns
     * true.
     */
    fun acceptInvitation() {
        preferences.edit().putBoolean("invitation_used", true).apply()
    }

    fun saveNotificationToken(token: String?) {
        preferences.edit().putString("notification_token", token).apply()
    }
}
