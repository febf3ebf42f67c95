package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppUtil {

    private static final String PREFERENCES_NAME = "APP_PREFERENCES";
    private static final String CHANNEL_ID = "mn-live";

    /**
     * The one preferences file of the app; LoginManager and every screen cache go through it.
     */
    public static SharedPreferences getAppPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The version code as a decimal string, or "" when the package is not found.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return String.valueOf(info.getLongVersionCode());
            }
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Folder "d" at the root of external storage, the downloads folder; created when missing.
     */
    public static String getSaveDir() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "d");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Where a video download goes: a fresh name in the save folder. Testers get a playable ".mp4";
     * everyone else a bare name, because the file is encrypted in place once downloaded.
     */
    public static String getFilePath(String url, boolean isTester) {
        return newFilePath(isTester ? ".mp4" : "");
    }

    /**
     * As getFilePath, with ".pdf" for testers.
     */
    public static String getPdfFilePath(String url, boolean isTester) {
        return newFilePath(isTester ? ".pdf" : "");
    }

    private static String newFilePath(String extension) {
        return getSaveDir() + "/" + System.currentTimeMillis() + extension;
    }

    public static void OpenPlayStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Changes the context's resources to the language in place.
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Posts a plain system notification that opens the app when tapped.
     */
    public static void CreateNotification(Context context, String title, String body) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.app_logo)
                .setColor(ContextCompat.getColor(context, R.color.yellow))
                .setAutoCancel(true);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, flags));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(0, builder.build());
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A time in epoch milliseconds as e.g. "05 Mar 2021, 04:30 PM".
     */
    public static String getDate(long timeMillis) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The signed-in user's id and token, as the server expects them on authorised calls.
     */
    public static Map<String, String> getHeadersWithAuth() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-ID", LoginManager.getInstance().getuserid());
        headers.put("Authorization", LoginManager.getInstance().gettoken());
        return headers;
    }

    /**
     * True when this process runs in the foreground.
     */
    public static boolean appInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static int countChar(String text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * Index of the n-th (1-based) occurrence of c in text, or -1 when there are fewer.
     */
    public static int nthIndexOf(String text, char c, int n) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c && --n == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whole days from start to end.
     */
    public static long dateDiff(Date start, Date end) {
        return TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
    }

    /**
     * The time from start to end in its largest whole unit, e.g. "5 minutes"; callers add " ago".
     */
    public static String getDateDiff(Date start, Date end) {
        long millis = end.getTime() - start.getTime();
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        if (days > 0) {
            return days + (days == 1 ? " day" : " days");
        }
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        if (hours > 0) {
            return hours + (hours == 1 ? " hour" : " hours");
        }
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        if (minutes > 0) {
            return minutes + (minutes == 1 ? " minute" : " minutes");
        }
        long seconds = Math.max(0, TimeUnit.MILLISECONDS.toSeconds(millis));
        return seconds + (seconds == 1 ? " second" : " seconds");
    }

    /**
     * Cuts the value to two decimals, toward zero: 2.3456 gives 2.34, -0.666 gives -0.66.
     */
    public static double truncate(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).doubleValue();
    }
}
