// Stand-in for the Facebook SDK's GameRequestDialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;
import java.util.*;

public class GameRequestDialog extends FacebookDialogBase<GameRequestDialog.Result> {
    public static final int REQUEST_CODE = 64208;

    public GameRequestDialog(Activity activity) { super(activity, "com.facebook.GAME_REQUEST", REQUEST_CODE, Result::new); }
    public static boolean canShow() { return true; }
    public static void show(Activity activity, GameRequestContent content) { new GameRequestDialog(activity).show(content); }

    public static class Result {
        private final List<String> ids;

        Result(Intent data) {
            List<String> l = data == null ? null : data.getStringArrayListExtra("request_recipients");
            ids = l == null ? List.of() : l;
        }

        public List<String> getRequestRecipients() { return ids; }
    }
}
