/*
 * Runs an invite-referral flow on Firebase. One device builds a short dynamic link that carries
 * its encrypted device id and shares it through a chooser. A new device that opens the link
 * decrypts the id, adds itself to a per-app device pool and raises the referrer's invite counter
 * in a transaction. A remote config node and the device's own counter are watched with value
 * listeners, and the counter is cached locally; reaching the config's minimum marks the app
 * ad-free. All state lives in this singleton, so init must run before the other public calls,
 * because most of them dereference db and firebaseConfig with !!.
 */
package com.garneria.lib.linkshare.invites

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.Settings
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.widget.Toast

import com.garneria.lib.linkshare.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.gson.Gson

import java.util.concurrent.atomic.AtomicBoolean

object InviteSdkManager {

    /**
     * Set in init from the stored value or built fresh. It is what gets encrypted into the shared
     * link and compared against on self-invites.
     */
    private var myDeviceId: String? = null
    /**
     * Loaded from preferences in init and saved after creation, so createInvite asks the Dynamic
     * Links API for a link at most once while a stored value exists.
     */
    private var shortLink: String? = null
    /**
     * Query parameter read from the incoming deep link in acceptInvitation; its value is the
     * encrypted referrer id handed to processInvitation.
     */
    private var INVITE_PARAM = "bible_inviteby"
    private var PATH_CONFIG = "/bible_apps_config"
    /**
     * Database layout used below: /shares/<appId>/pool/<androidId> holds the time a device first
     * accepted, and /shares/<appId>/invites/<androidId> holds a referrer's counter.
     */
    private var PATH_SHARE = "/shares"
    private var PATH_SHARE_DEVICE_POOL = "/pool"
    private var PATH_SHARE_INVITES = "/invites"
    private var db: ControllerPreferences? = null
    private var onConfigChangedListener: ConfigListener? = null
    /**
     * Set by saveInFirebase before the pool lookup and cleared in both of its callbacks, so a
     * second acceptance that arrives while one is in flight returns early instead of crediting
     * twice.
     */
    private val lock = AtomicBoolean(false)

    var firebaseConfig: FirebaseConfig? = null
    private var appId: String? = null
    /**
     * True only while valueListener is attached, so unregisterFirebaseUpdates removes it only when
     * registerFirebaseUpdates actually added it.
     */
    private var listening = false
    private var packageName : String? = null
    /**
     * Makes init run its setup once; later calls return at once and keep the first context's
     * values.
     */
    private var isInitialized = false

    internal fun print(msg: String) {
    }

    // Device ids have the form "<appId>@@<androidId>"; returns the android id part.
    private fun getAndroidId(): String {
        // An id without the separator leaves a single part, and index 1 then throws.
        val parts = myDeviceId!!.split("@@")
        return parts[1]
    }

    /**
     * Reads the platform ANDROID_ID, which can be null; getDeviceId treats null or blank as having
     * no id.
     */
    private fun androidDeviceId(context: Context): String? {
        return Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Prefers the id kept in preferences, so the value stays the same across launches. Only on
     * first use does it build one from the device_id format with appId and the android id, and
     * then store it. It returns null when no android id exists, which invite reports as
     * unsupported.
     */
    private fun getDeviceId(context: Context): String? {
        var deviceId = db?.getDeviceId()

        if (!TextUtils.isEmpty(deviceId)) return deviceId

        val id = androidDeviceId(context)
        if (id.isNullOrBlank()) {
            return null
        }
        deviceId = String.format(context.getString(R.string.device_id), appId,
                id)
        db?.saveDeviceId(deviceId)
        print("First time creating deviceId : $deviceId")

        return deviceId
    }

    /**
     * Stops with a toast unless Play services report SUCCESS. Link building is asynchronous, so
     * sharing happens in the completion callback on success, or right away when a cached link
     * exists.
     */
    private fun createInvite(activity: Context) {
        val gApi = GoogleApiAvailability.getInstance()
        if (gApi.isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            showError(activity, "Please update google play services!")
            return
        }

        if (shortLink.isNullOrBlank()) {
            // The long link embeds the encrypted device id, which the receiving side later
            // decrypts and splits on "@@".
            val store =  Uri.parse(activity.getString(R.string.store_url_format, packageName!!, SecurityUtil.encrypt(myDeviceId)))
            print("No short link before, so creating new one with : $store")



            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(store)
                    .setDynamicLinkDomain("links.example")
                    .setAndroidParameters(
                            DynamicLink.AndroidParameters.Builder(packageName!!)
                                    .build())
                    .setIosParameters(
                            DynamicLink.IosParameters.Builder(packageName!!)
                                    .setFallbackUrl(store)
                                    .build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(object : OnCompleteListener<ShortDynamicLink> {
                        override fun onComplete(task: Task<ShortDynamicLink>) {
                            if (task.isSuccessful) {
                                // Saved before sharing, so later calls take the else branch and
                                // reuse this link.
                                shortLink = task.result.shortLink.toString()
                                db?.saveShortLink(shortLink!!)
                                print("New short link created : $shortLink")
                                sendInvitation(activity, shortLink!!)
                            } else {
                                print("Creating dynamic link failed.")
                                showError(activity, "Check your internet Connection!!")
                            }
                        }
                    })
        } else {
            print("re-using short link created before : $shortLink")
            sendInvitation(activity, shortLink!!)
        }
    }

    /**
     * Attached by registerFirebaseUpdates. Each change replaces firebaseConfig, persists it as
     * JSON so that init can restore it on the next launch, and notifies the listener. A missing
     * node or a null parse keeps the last config.
     */
    private object configListener : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot?) {
            if (snapshot == null) return
            if (snapshot.exists()) {
                val value = snapshot.getValue(FirebaseConfig::class.java)
                if (value != null) {
                    firebaseConfig = value
                    db?.saveConfig(Gson().toJson(value))
                    onConfigChangedListener?.onConfigChanged(value)
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseError?) {
        }

    }

    /**
     * Watches this device's counter under invites and caches it. For example, with
     * minCountForAdFree 3, a stored value of 3 marks the app free, while 2 only saves the count.
     * The listener hears the config either way, so the UI can refresh its text.
     */
    private object valueListener : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot?) {
            if (snapshot == null || snapshot.value == null) return

            val count = Integer.parseInt(snapshot.value.toString())
            db?.saveCount(count)
            // Compares the freshly saved count rather than the snapshot, so both go through the
            // same preference value.
            if (db!!.count() >= firebaseConfig!!.minCountForAdFree) {
                db?.setFreeApp()
            }
            onConfigChangedListener?.onConfigChanged(firebaseConfig!!)
        }

        override fun onCancelled(error: DatabaseError?) {
        }

    }

    /**
     * Any exception thrown while showing the toast is swallowed, so a failed message never
     * interrupts the calling flow.
     */
    internal fun showError(context: Context?, message: String?) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
        }

    }

    /**
     * Fills the app name and link into invite_text_format and opens a system chooser; the context
     * must be able to start activities.
     */
    internal fun sendInvitation(context: Context, value: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareBody = context.getString(R.string.invite_text_format, Utils.getApplicationName(context), value)

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Invitation")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        print("sending invitation : $shareBody")
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"))
    }

    internal fun processInvitation(activity: Context?, data: String?) {
        print("processInvitation()")
        if (data.isNullOrBlank()) return
        print("processInvitation() encrypted referrer info : $data")
        val referredInfoDecrypted: String?
        try {
            referredInfoDecrypted = SecurityUtil.decrypt(data)
        } catch (e: Exception) {
            return
        }

        print("processInvitation() decrypted referrer info : $referredInfoDecrypted")

        if (referredInfoDecrypted.isNullOrBlank() || referredInfoDecrypted == myDeviceId) {
            if (activity != null) {
                print("Exiting.. dont invite yourself.")
                showError(activity, "You cannot invite yourself.")
            }
        } else {
            if (referredInfoDecrypted.contains("@@")) {
                val appConfig = referredInfoDecrypted.split("@@")[0]
                val referrerDeviceId = referredInfoDecrypted.split("@@")[1]
                print("processInvitation() referrer device id : $referrerDeviceId")
                print("processInvitation() referrer package name : $appConfig")
                if (!appId.equals(appConfig)) return

                if (activity != null) {
                    saveInFirebase(activity, referrerDeviceId)
                }
            }
        }
    }

    /**
     * Guards run in order: connectivity, the in-flight lock, then the local already-used flag. The
     * pool lookup makes each android id credit a referrer once, even after a reinstall clears
     * local flags.
     */
    private fun saveInFirebase(context: Context, referrerDeviceId: String?) {
        if (referrerDeviceId.isNullOrBlank()) return
        val database = FirebaseDatabase.getInstance()
        val dbRef = database.reference
        val refShares = dbRef.child(PATH_SHARE).child(appId)
        val refDevicePool = refShares.child(PATH_SHARE_DEVICE_POOL)
        val refInvites = refShares.child(PATH_SHARE_INVITES)
        // Only the android id part is used as the pool key, so the appId prefix is not repeated
        // under /shares/<appId>.
        val deviceId = getAndroidId()

        if (SecurityUtil.isInternetConnected(context).not()) return
        if (lock.getAndSet(true)) return
        if (db!!.isDeviceUsedInvitationAlready()) return
        refDevicePool.child(deviceId).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError?) {
                lock.set(false)
                print("saveInFirebase() Error while checking device in firebase")
            }

            override fun onDataChange(data: DataSnapshot?) {
                if (data != null && data.exists()) {
                    print("firbase has this device in pool. so exiting...")
                } else {
                    print("firbase dont have device in pool, so adding to firebase.")
                    // The timestamp write is not awaited; crediting starts right after it is
                    // issued.
                    refDevicePool.child(deviceId).setValue(System.currentTimeMillis())
                    creditReferrer(context, referrerDeviceId, refInvites)
                }
                // Runs for both pooled and new devices, so any later link on this device stops at
                // the local flag.
                db?.acceptInvitation()
                lock.set(false)

            }

        })
    }

    /**
     * The transaction can rerun doTransaction on conflicting writes, so concurrent acceptances
     * each add exactly one. For example, a stored 4 becomes 5, and an absent node starts at 1.
     */
    internal fun creditReferrer(context: Context?, referrerDeviceId: String?, refInvites: DatabaseReference) {
        print("Finally, crediting Referrer..")
        refInvites.child(referrerDeviceId).runTransaction(object : Transaction.Handler {
            override fun doTransaction(data: MutableData?): Transaction.Result {
                if (data != null && data.value != null) {
                    // Whole numbers come back from the database as Long, hence the cast before
                    // adding.
                    data.setValue(data.getValue() as Long + 1)
                    print("referrer has " + data.getValue() + " credits")
                } else {
                    print("referrer has 1 credit")
                    data!!.setValue(1)
                }

                return Transaction.success(data)
            }

            override fun onComplete(firebaseError: DatabaseError?, success: Boolean, snapshot: DataSnapshot?) {
                // Acceptance is told only once the referrer's credit is stored.
                if (context != null)
                    showError(context, if (firebaseError == null && success) "You Accepted Invitation !!"
                            else "Could not accept the invitation.")
            }

        })
    }


    /**
     * appId swaps every dot for an underscore, so "com.a.b" becomes "com_a_b", because Firebase
     * keys cannot contain ".". The config is restored from stored JSON, or defaults when none is
     * saved.
     */
    fun init(context: Context) {
        if(isInitialized)return
        packageName = context.applicationContext.packageName
        appId = packageName?.replace("\\.".toRegex(), "_")

        db = ControllerPreferences(context)
        myDeviceId = InviteSdkManager.getDeviceId(context)
        shortLink = db?.getShortLink()
        print("init() finished.")

        if (db!!.getConfig().isNullOrBlank())
            firebaseConfig = FirebaseConfig()
        else {
            val gsob = Gson()
            firebaseConfig = gsob.fromJson(db!!.getConfig(), FirebaseConfig::class.java)
        }
        isInitialized = true
    }

    fun invite(activity: Context) {
        if (!SecurityUtil.isInternetConnected(activity)) {
            showError(activity, "Could not connect to the server ! Enable internet connection and try again.")
            return
        }
        // init may have found no android id, so the lookup is retried here before giving up.
        if (TextUtils.isEmpty(myDeviceId)) {
            myDeviceId = getDeviceId(activity)
            if (myDeviceId.isNullOrBlank()) {
                print("myDeviceId is null in invite()")
                showError(activity, "Device doesn't support invites.")
                return
            }
        }
        print("Creating Deeplink..")
        createInvite(activity)
    }

    /**
     * Needs init to have run, since firebaseConfig is dereferenced with !!.
     */
    fun isInviteButtonVisible(): Boolean {
        return !myDeviceId.isNullOrBlank() && firebaseConfig!!.enableInvites
    }

    fun isFreeApp(): Boolean {
        return db!!.isFreeApp()
    }

    /**
     * Checks run in priority order: disabled, then free, then never shared, then the count. For
     * example, with invites enabled, not free and a count of 2, this returns "2 used your referrer
     * link!".
     */
    fun getInviteText(): String {
        if (firebaseConfig!!.enableInvites.not())
            return "This feature is disabled."
        if (db!!.isFreeApp())
            return "App is Ad-free now!"
        if (db!!.count() == 0 && shortLink.isNullOrBlank()) {
            return "Get ad-free version freely."
        }
        return StringBuilder().append(db!!.count()).append(" used your referrer link!").toString()
    }

    /**
     * Calls the listener once at once with the cached config, then attaches configListener. The
     * counter listener is attached only with a device id, initialized preferences and a non-free
     * app, because a free app no longer needs counts.
     */
    fun registerFirebaseUpdates(listener: ConfigListener) {
        onConfigChangedListener = listener
        onConfigChangedListener?.onConfigChanged(firebaseConfig!!)
        val database1 = FirebaseDatabase.getInstance()
        database1.reference.child(PATH_CONFIG).addValueEventListener(configListener)

        if (myDeviceId.isNullOrBlank()) return
        if (db == null) return
        if (db!!.isFreeApp()) return

        print("invited already so start listening..")
        listening = true
        val database = FirebaseDatabase.getInstance()
        database.reference.child(PATH_SHARE).child(appId).child(PATH_SHARE_INVITES)
                .child(getAndroidId()).addValueEventListener(valueListener)
    }

    /**
     * Always detaches the config listener; the counter listener is detached only if listening says
     * it was attached.
     */
    fun unregisterFirebaseUpdates() {
        onConfigChangedListener = null

        val database = FirebaseDatabase.getInstance()
        database.reference.child(PATH_CONFIG).removeEventListener(configListener)

        if (listening.not())
            return
        print("stop listening..")
        val database1 = FirebaseDatabase.getInstance()
        database1.reference.child(PATH_SHARE).child(appId).child(PATH_SHARE_INVITES)
                .child(getAndroidId()).removeEventListener(valueListener)
        listening = false
    }

    /**
     * Does nothing without a device id, an intent, initialized preferences or a connection, or
     * when the local flag shows an invitation was already used. Otherwise, the pending link's
     * INVITE_PARAM value goes to processInvitation.
     */
    fun acceptInvitation(data: Intent?, activity: Context) {
        print("acceptInvitation()")
        if (myDeviceId.isNullOrBlank().not() && data != null && db != null
                && SecurityUtil.isInternetConnected(activity)) {
            if (db!!.isDeviceUsedInvitationAlready())
                print("Exiting.. device already used.")
            else {
                print("All local flags are false, which means device is new one")
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(data)
                        .addOnSuccessListener(object : OnSuccessListener<PendingDynamicLinkData> {
                            override fun onSuccess(data: PendingDynamicLinkData?) {
                                val deepLink = data?.link
                                print("acceptInvitation() link $deepLink")
                                if (deepLink != null) {
                                    val referrerCode = deepLink.getQueryParameter(INVITE_PARAM)
                                    processInvitation(activity, referrerCode)
                                }
                            }
                        })
                        .addOnFailureListener(object : OnFailureListener {
                            override fun onFailure(e: Exception) {
                                System.out.print(e.message)
                            }

                        })
            }
        }
    }

    /**
     * Requires init, since db is dereferenced with !!.
     */
    fun saveToken(token: String?) {
        db!!.saveNotificationToken(token)

    }
    /**
     * Opens the dialog only when both the title and message extras are non-empty.
     */
    fun showNotificationIfPossible(context : Activity, intent : Intent){
        val title = intent.getStringExtra(Constants.FIREBASE_TITLE)
        val message = intent.getStringExtra(Constants.FIREBASE_MESSAGE)
        if (TextUtils.isEmpty(title).not() && TextUtils.isEmpty(message).not()) {
            Utils.openDialog(context, title!!, message!!)
        }
    }
    /**
     * Pair with unSubscribeForNotifications using the same receiver and context so the local
     * registration is released.
     */
    fun subscribeForNotifications(context : Context, receiver : BroadcastReceiver){
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(Constants.FIREBASE_LOCAL_BROADCAST))
    }

    fun unSubscribeForNotifications(context : Context, receiver : BroadcastReceiver){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

}
