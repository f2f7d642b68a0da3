// Stand-in for the Facebook SDK's SharePhoto.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    private final Bitmap bitmap;
    private final boolean userGenerated;

    private SharePhoto(Builder b) {
        bitmap = b.bitmap;
        userGenerated = b.userGenerated;
    }

    public Bitmap getBitmap() { return bitmap; }

    public static class Builder {
        private Bitmap bitmap;
        private boolean userGenerated;
        public Builder setBitmap(Bitmap b) { bitmap = b; return this; }
        public Builder setUserGenerated(boolean u) { userGenerated = u; return this; }
        public SharePhoto build() { return new SharePhoto(this); }
    }
}
