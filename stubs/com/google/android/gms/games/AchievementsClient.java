// Stand-in for the Play games achievements client: keeps the steps per achievement locally.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class AchievementsClient {
    private final SharedPreferences prefs;

    AchievementsClient(Context context) {
        prefs = context.getSharedPreferences("games_achievements", Context.MODE_PRIVATE);
    }

    public void setSteps(String achievementId, int steps) {
        prefs.edit().putInt(achievementId, steps).commit();
    }

    // The intent of the achievements screen, one int extra (the steps) per achievement id.
    public Task<Intent> getAchievementsIntent() {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            intent.putExtra(entry.getKey(), (Integer) entry.getValue());
        }
        return Task.forResult(intent);
    }
}
