/*
 * Offers sharing through a fixed set of app package names. It checks when a share reminder is due
 * and whether any of those apps can take a text share. It also opens a chooser with the first
 * installed listed app as the main target and the others as extra entries.
 */
package app.levels2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareHelper {
    private static final Set<String> sharePackages = new HashSet<>();
    static {
        sharePackages.add("com.vkontakte.android");
        sharePackages.add("ru.ok.android");
        sharePackages.add("com.facebook.katana");
        sharePackages.add("com.facebook.lite");
    }

    /**
     * The reminder is due once more than 20 hours (72,000,000 ms) have passed since the stored
     * time. With nothing stored, the time is 0, so it is due at once.
     */
    public static boolean isReminderDue(SharedPreferences preferences){
        long lastShareTime = preferences.getLong("s13", 0);
        long nowTime = new Date().getTime();
        return nowTime > lastShareTime + 20 * 3600 * 1000; // 20 часов
    }

    public static void shareContent(Context context, Uri imageUri, String content, String chooserDialogTitle, Integer requestCode) {
        // The main intent stays unrestricted unless one of the listed apps is installed.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and the read grant lets the
        // target open imageUri.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_TEXT, content);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if(imageUri != null) {
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.setType("image/*");
        } else {
            share.setType("text/plain");
        }
        PackageManager packageManager = context.getPackageManager();

        Intent extraShare = new Intent(Intent.ACTION_SEND);
        extraShare.setType("text/plain");
        // Installed handlers of a plain-text send, keyed by package name; a package with several
        // such activities keeps the last one.
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(extraShare, 0);
        Map<String, ResolveInfo> resInfoMap = new HashMap<>();
        for (int i = 0; i < resInfos.size(); i++) {
            ResolveInfo resInfo = resInfos.get(i);
            resInfoMap.put(resInfo.activityInfo.packageName, resInfo);
        }

        ArrayList<LabeledIntent> intents = new ArrayList<>();
        boolean isFirst = true;
        // HashSet iteration order is not defined by the set, so which installed app becomes the
        // main target is not fixed. Every other installed listed app gets its own intent aimed at
        // its activity and labelled with its app label.
        for(String packageName : sharePackages){
            ResolveInfo res = resInfoMap.get(packageName);
            if(res != null) {
                if(isFirst){
                    share.setPackage(packageName);
                    isFirst = false;
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, res.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    if (imageUri != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        intent.setType("image/*");
                    } else {
                        intent.setType("text/plain");
                    }
                    intents.add(new LabeledIntent(intent, packageName, res.loadLabel(packageManager), res.icon));
                }
            }
        }
        LabeledIntent[] extraIntents = intents.toArray(new LabeledIntent[ intents.size() ]);

        Intent chooserIntent = Intent.createChooser(share, chooserDialogTitle);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        // Without a request code the chooser is started plainly. With one, context must be an
        // Activity so the result comes back to it.
        if(requestCode == null){
            context.startActivity(chooserIntent);
        } else {
            ((Activity) context ).startActivityForResult(chooserIntent, requestCode);
        }
    }

    /**
     * Returns true as soon as one listed package appears among the default-category text/plain
     * handlers; a RuntimeException from the query is reported and gives false.
     */
    public static boolean hasShareTargets(Context context) {
        Intent extraShare = new Intent();
        extraShare.setType("text/plain");
        PackageManager packageManager = context.getPackageManager();
        try {
            List<ResolveInfo> resInfos = packageManager.queryIntentActivities(extraShare, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < resInfos.size(); i++) {
                ResolveInfo resInfo = resInfos.get(i);
                if(sharePackages.contains(resInfo.activityInfo.packageName)){
                    return true;
                }
            }
        } catch (RuntimeException e){
            ErrorReporter.report(new Exception("Stupid exception on retrieve share apps list", e));
        }
        return false;
    }
}
