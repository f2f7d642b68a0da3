// Stand-in for the Facebook SDK's AppInviteContent.
package com.facebook.share.model;

import android.os.Bundle;

public final class AppInviteContent extends BundleContent {
    private AppInviteContent(Bundle bundle) { super(bundle); }

    public static class Builder extends BundleContent.Builder<Builder> {
        public Builder setApplinkUrl(String url) { return put("applinkUrl", url); }
        public Builder setPreviewImageUrl(String url) { return put("previewImageUrl", url); }
        public AppInviteContent build() { return new AppInviteContent(bundle); }
    }
}
