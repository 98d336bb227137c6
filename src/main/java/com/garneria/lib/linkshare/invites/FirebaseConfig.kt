/*
 * A plain mutable holder that ConfigListener.onConfigChanged passes along; both fields can be set
 * freely.
 */
package com.garneria.lib.linkshare.invites

/**
 * The invite settings kept in the database at /bible_apps_config; these defaults hold until it is
 * read.
 */
class FirebaseConfig {
    var enableInvites: Boolean = true
    var minCountForAdFree: Int = 5
}
