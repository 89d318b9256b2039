/*
 * Static helpers shared by the screens: string values in the app's default SharedPreferences, long
 * toasts, a network check through the Reachability singleton, hiding the soft keyboard, and the
 * status bar height.
 */
package com.bravevel.global;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bravevel.R;
import com.bravevel.webservice.Reachability;

public class Utils {

    /**
     * The stored value, or null when the key is absent.
     */
    public static String getPref(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setPref(String key, String value, Context context) {
        // apply() writes to disk in the background, but a getPref made right afterwards already
        // sees the new value in memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void deletePref(String key, Context context) {
        // Removing a key that is not there does nothing, and getPref returns null for it either
        // way.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showInternetError(Context context) {
        showMessage(context, context.getString(R.string.connection_error));
    }

    public static boolean isNetworkAvailable(Context context) {
        // Asks Reachability's shared instance, creating it from this context if needed.
        return Reachability.getInstance(context).isConnected();
    }

    public static void hidekeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Height of the status bar in pixels, 0 when the system gives none.
     */
    public static int getontificationBarHeight(Activity activity) {
        // Looks the dimension up by name in the framework's resources, and getIdentifier returns 0
        // when there is none.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
