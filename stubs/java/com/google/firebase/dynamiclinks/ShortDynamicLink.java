// Stand-in for ShortDynamicLink (a short link made by FirebaseDynamicLinks): holds the short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Firebase declares ShortDynamicLink as an interface.
 */
public class ShortDynamicLink {

    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
