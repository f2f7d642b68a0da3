// Stand-in base for the Facebook SDK's dialogs.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.BundleContent;
import java.util.function.Function;

public abstract class FacebookDialogBase<RESULT> {
    private final Activity activity;
    private final String action;
    private final int requestCode;
    private final Function<Intent, RESULT> result;
    protected FacebookCallback<RESULT> callback;

    protected FacebookDialogBase(Activity activity, String action, int requestCode, Function<Intent, RESULT> result) {
        this.activity = activity;
        this.action = action;
        this.requestCode = requestCode;
        this.result = result;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<RESULT> callback) {
        this.callback = callback;
        manager.register(requestCode, callback, result);
    }

    public void show(BundleContent content) { start(content.getBundle()); }
    protected void start(Bundle extras) { activity.startActivityForResult(new Intent(action).putExtras(extras), requestCode); }
}
