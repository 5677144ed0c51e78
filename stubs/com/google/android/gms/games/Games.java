// Stand-in for the Play games entry point: hands out clients backed by local preferences.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    // The achievements client.
    public static AchievementsClient a(Context context, GoogleSignInAccount account) {
        return new AchievementsClient(context);
    }

    // The leaderboards client.
    public static LeaderboardsClient b(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(context);
    }
}
