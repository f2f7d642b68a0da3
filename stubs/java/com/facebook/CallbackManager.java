// Stand-in for the Facebook SDK's CallbackManager.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import java.util.*;
import java.util.function.*;

public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Intent>> handlers = new HashMap<>();

    // Registering a code again replaces its handler.
    public <R> void register(int requestCode, FacebookCallback<R> callback, Function<Intent, R> result) {
        handlers.put(requestCode, (code, data) -> {
            String error = data == null ? null : data.getStringExtra("error");
            if (code == Activity.RESULT_OK) callback.onSuccess(result.apply(data));
            else if (code == Activity.RESULT_CANCELED) callback.onCancel();
            else callback.onError(new FacebookException(error != null ? error : "error code " + code));
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        var handler = handlers.get(requestCode);
        if (handler != null) handler.accept(resultCode, data);
        return handler != null;
    }

    public static class Factory {
        public static CallbackManager create() { return new CallbackManager(); }
    }
}
