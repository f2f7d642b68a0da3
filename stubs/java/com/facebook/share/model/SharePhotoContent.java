// Stand-in for the Facebook SDK's SharePhotoContent.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;
import java.util.ArrayList;

public final class SharePhotoContent extends BundleContent {
    private SharePhotoContent(Bundle bundle) { super(bundle); }

    public static class Builder extends BundleContent.Builder<Builder> {
        private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
        /**
         * A null photo throws here, while the Facebook SDK skips it.
         */
        public Builder addPhoto(SharePhoto photo) { bitmaps.add(photo.getBitmap()); return this; }
        public SharePhotoContent build() {
            bundle.putParcelableArrayList("photos", new ArrayList<>(bitmaps));
            return new SharePhotoContent(bundle);
        }
    }
}
