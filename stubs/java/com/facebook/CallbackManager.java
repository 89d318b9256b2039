package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's callback manager (sign-in service, not rebuilt): it hands the
 * sign-in screen's result to the callback registered through LoginManager.
 */
public class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> loginCallback) {
        this.loginCallback = loginCallback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null)
            return false;
        AccessToken token = LoginManager.getInstance().getCurrentAccessToken();
        if (resultCode == Activity.RESULT_OK && token != null)
            loginCallback.onSuccess(new LoginResult(token));
        else
            loginCallback.onCancel();
        return true;
    }
}
