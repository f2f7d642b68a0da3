// Stand-in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public final class ShareLinkContent extends BundleContent {
    private ShareLinkContent(Bundle bundle) { super(bundle); }

    public static class Builder extends BundleContent.Builder<Builder> {
        public Builder setContentUrl(Uri url) { return put("contentUrl", url); }
        public Builder setImageUrl(Uri url) { return put("imageUrl", url); }
        public Builder setContentTitle(String title) { return put("contentTitle", title); }
        public Builder setContentDescription(String text) { return put("contentDescription", text); }
        public ShareLinkContent build() { return new ShareLinkContent(bundle); }
    }
}
