package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

    private static final Pattern YOUTUBE_ID = Pattern.compile("(?<=watch\\?v=|/videos/|embed/|youtu\\.be/)[^#&?/]+");

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Loads the image as it is, without cropping.
     */
    public static void displayImageOriginal(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImageOriginal(Context context, ImageView imageView, int drawableRes) {
        Glide.with(context).load(drawableRes).into(imageView);
    }

    /**
     * Thumbnail of a YouTube video given by a watch/short/embed link or by its bare id.
     */
    public static String GetYoutubeThumbnail(String link) {
        String videoId = link;
        if (link != null) {
            Matcher matcher = YOUTUBE_ID.matcher(link);
            if (matcher.find()) {
                videoId = matcher.group();
            }
        }
        return "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
    }

    /**
     * Clock time of a chat message, e.g. "04:30 PM".
     */
    public static String getFormattedTimeEvent(long timeMillis) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(timeMillis));
    }
}
