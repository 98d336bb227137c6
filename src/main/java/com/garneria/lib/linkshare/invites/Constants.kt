/*
 * Shared string keys; the sender and receiver of a notification must use these same extras and
 * action for the message to get through.
 */
package com.garneria.lib.linkshare.invites

object Constants {
    /** Extras of a notification message handed to the app. */
    const val FIREBASE_TITLE = "title"
    const val FIREBASE_MESSAGE = "message"
    /** Local broadcast action that passes a notification message to the open screen. */
    const val FIREBASE_LOCAL_BROADCAST = "com.garneria.lib.linkshare.invites.NOTIFICATION"
}
