/*
 * Application class that enables multidex and then, after the base app's setup, starts the invite
 * SDK and Crashlytics reporting through Fabric.
 */
package com.garneria.biblemission.niv

import android.content.Context
import android.support.multidex.MultiDex
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.garneria.lib.core.CoreApp
import com.garneria.lib.linkshare.invites.InviteSdkManager
import io.fabric.sdk.android.Fabric

class NivBibleApp : CoreApp() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Done in attachBaseContext so that classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        InviteSdkManager.init(this)

        val crashlyticsCore = CrashlyticsCore.Builder()
                .disabled(false)
                .build()

        Fabric.with(this, Crashlytics.Builder().core(crashlyticsCore).build())

    }
}
