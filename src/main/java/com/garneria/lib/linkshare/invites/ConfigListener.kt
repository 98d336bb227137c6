/*
 * A callback that hands a FirebaseConfig to whoever registered for it.
 */
package com.garneria.lib.linkshare.invites

interface ConfigListener {
    fun onConfigChanged(config: FirebaseConfig)
}
