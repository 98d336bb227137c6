// Stand-in for FirebaseDynamicLinks (short links that carry a deep link): the short link is made from the deep link it is given (https://<domain>/<deep link in URL-safe Base64>), and getDynamicLink(intent) gives back the deep link that the intent's link carries; no server is involved.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    static final int LINK_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * The deep link of a short link made here, or the "link" parameter of a long dynamic link;
     * null when the intent carries neither.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !data.isHierarchical()) return Tasks.forResult(null);
        String link = data.getQueryParameter("link");
        if (link == null && data.getPathSegments().size() == 1) {
            try {
                link = new String(Base64.decode(data.getLastPathSegment(), LINK_FLAGS), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                link = null;
            }
        }
        if (link == null) return Tasks.forResult(null);
        Uri deepLink = Uri.parse(link);
        if (!"http".equals(deepLink.getScheme()) && !"https".equals(deepLink.getScheme())) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(deepLink));
    }
}
