// Stand-in for the Facebook SDK's LoginManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import com.facebook.*;
import java.util.*;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {}
    public static LoginManager getInstance() { return INSTANCE; }
    public void setLoginBehavior(LoginBehavior behavior) {} // only one way of logging in here
    /**
     * Only the access token is cleared, while the Facebook SDK's logOut also clears the current
     * Profile.
     */
    public void logOut() { AccessToken.setCurrentAccessToken(null); }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.register(LOGIN_REQUEST_CODE, callback, LoginManager::finish);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent i = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(i, LOGIN_REQUEST_CODE);
    }

    // Success without "access_token" gives a result with no token and keeps the current one.
    private static LoginResult finish(Intent data) {
        String token = data == null ? null : data.getStringExtra("access_token");
        if (token == null) return new LoginResult(null);
        Date expires = new Date(System.currentTimeMillis() + data.getLongExtra("expires_in", 0) * 1000);
        AccessToken t = new AccessToken(token, data.getStringExtra("user_id"), expires);
        AccessToken.setCurrentAccessToken(t);
        return new LoginResult(t);
    }
}
