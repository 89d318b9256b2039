package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager (sign-in service, not rebuilt). No Facebook
 * account can be reached here, so the sign-in screen is answered as when nobody signs in: the
 * fragment gets a cancelled result. Only a test's own call to setDialogProfile makes a profile
 * sign in at the next sign-in screen.
 */
public class LoginManager {

    public static final int REQUEST_CODE = 64206;

    private static final LoginManager instance = new LoginManager();

    private JSONObject dialogProfile;
    private AccessToken currentAccessToken;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The profile (id, name, email) that signs in at the next sign-in screen; null for nobody.
     */
    public void setDialogProfile(JSONObject profile) {
        dialogProfile = profile;
    }

    public AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        final JSONObject profile = dialogProfile;
        dialogProfile = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                currentAccessToken = profile == null ? null : new AccessToken(profile);
                fragment.onActivityResult(REQUEST_CODE,
                        profile == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
            }
        });
    }

    public void logOut() {
        currentAccessToken = null;
    }
}
