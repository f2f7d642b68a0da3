// Stand-in for the Facebook SDK's ShareDialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.BundleContent;
import java.util.List;

public class ShareDialog extends FacebookDialogBase<Sharer.Result> {
    public static final int REQUEST_CODE = 64207;

    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    public ShareDialog(Activity activity) { super(activity, "com.facebook.SHARE", REQUEST_CODE, data -> new Sharer.Result()); }
    // The web dialog is always there, so anything can be shown.
    public boolean canShow(Class<?> type) { return true; }
    /**
     * This is always true in this stub, while the Facebook SDK's answer depends on the content and
     * the mode, such as whether the Facebook app is installed.
     */
    public boolean canShow(BundleContent content, Mode mode) { return true; }
    public void show(BundleContent content) { show(content, null); }

    public void show(BundleContent content, Mode mode) {
        Bundle extras = content.getBundle();
        if (mode != null) extras.putString("mode", mode.name());
        List<Bitmap> photos = extras.getParcelableArrayList("photos", Bitmap.class);
        if (photos == null || !photos.contains(null)) {
            start(extras);
        } else if (callback != null) {
            callback.onError(new FacebookException("photo has no bitmap"));
        }
    }
}
