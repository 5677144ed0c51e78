// Stand-in for the Play games leaderboards client: keeps the best score per leaderboard locally.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    private final SharedPreferences prefs;

    LeaderboardsClient(Context context) {
        prefs = context.getSharedPreferences("games_leaderboards", Context.MODE_PRIVATE);
    }

    // Keeps the score when it beats the kept one.
    public void submitScore(String leaderboardId, long score) {
        if (!prefs.contains(leaderboardId) || score > prefs.getLong(leaderboardId, 0)) {
            prefs.edit().putLong(leaderboardId, score).commit();
        }
    }

    // The intent of the leaderboard screen, with the id and the kept score as extras.
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD");
        intent.putExtra("leaderboardId", leaderboardId);
        intent.putExtra("score", prefs.getLong(leaderboardId, 0));
        return Task.forResult(intent);
    }
}
