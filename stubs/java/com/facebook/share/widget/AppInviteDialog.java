// Stand-in for the Facebook SDK's AppInviteDialog.
package com.facebook.share.widget;

import android.app.Activity;
import com.facebook.internal.FacebookDialogBase;

public class AppInviteDialog extends FacebookDialogBase<AppInviteDialog.Result> {
    public static final int REQUEST_CODE = 64209;

    public AppInviteDialog(Activity activity) { super(activity, "com.facebook.APP_INVITE", REQUEST_CODE, data -> new Result()); }
    public static boolean canShow() { return true; }

    public static class Result {}
}
