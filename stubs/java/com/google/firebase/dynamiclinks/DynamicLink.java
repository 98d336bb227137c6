// Stand-in for DynamicLink (builds a dynamic link): keeps the deep link and domain, and makes the short link the FirebaseDynamicLinks stand-in can read back; the app parameters are taken and not used.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

public class DynamicLink {

    private DynamicLink() {
    }

    public static class Builder {
        private Uri link;
        private String domain;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domain == null) {
                return Tasks.forException(new IllegalArgumentException("Link and dynamic link domain must be set."));
            }
            // The real builder asks the Firebase service for a short suffix; here the whole deep
            // link is encoded into the path, so the short link grows with the deep link.
            String token = Base64.encodeToString(link.toString().getBytes(StandardCharsets.UTF_8),
                    FirebaseDynamicLinks.LINK_FLAGS);
            Uri shortLink = new Uri.Builder().scheme("https").authority(domain).appendPath(token).build();
            return Tasks.forResult(new ShortDynamicLink(shortLink));
        }
    }

    public static class AndroidParameters {

        public static class Builder {

            public Builder(String packageName) {
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class IosParameters {

        public static class Builder {

            public Builder(String bundleId) {
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                return this;
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }
}
