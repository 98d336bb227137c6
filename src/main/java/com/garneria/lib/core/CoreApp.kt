/*
 * Base Application that initializes Mobile Ads on create, using the app id from resources.
 */
package com.garneria.lib.core

import android.app.Application
import com.google.android.gms.ads.MobileAds

open class CoreApp : Application() {

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, getString(R.string.adv_app_id))
    }
}
