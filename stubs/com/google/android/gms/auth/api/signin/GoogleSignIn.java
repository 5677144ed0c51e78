// Stand-in for the Play services sign-in entry point: the last account lives in app preferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    // Extras of the sign-in screen's result intent.
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_STATUS = "googleSignInStatus";

    private static final String PREFS = "google_sign_in";
    private static final String KEY_ACCOUNT = "account";

    // Remembered by getClient, since getSignedInAccountFromIntent gets no context.
    private static Context appContext;

    private GoogleSignIn() {
    }

    // A client for the given options.
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        Context app = activity.getApplicationContext();
        appContext = app != null ? app : activity;
        return new GoogleSignInClient(appContext);
    }

    // The last signed-in account, or null.
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String id = prefs(context).getString(KEY_ACCOUNT, null);
        return id == null ? null : new GoogleSignInAccount(id);
    }

    // The result of the sign-in screen; a returned account becomes the last signed-in one.
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (id == null) {
            int status = data == null ? 12501 : data.getIntExtra(EXTRA_STATUS, 12501);
            return Task.forException(new ApiException(new Status(status)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id);
        if (appContext != null) {
            prefs(appContext).edit().putString(KEY_ACCOUNT, account.getId()).commit();
        }
        return Task.forResult(account);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
