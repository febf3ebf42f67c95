/*
 * Receives Firebase Cloud Messaging pushes, saves each one as a NotificationEntity row through
 * TinyDb, and posts a system notification for it. onMessageReceived runs two paths in turn: one
 * for the notification payload and one for the data payload. Each path that finds content inserts
 * a row and then calls CreateNotification. CreateNotification bumps a counter in LoginManager,
 * builds a notification on the "mn-live" channel whose tap target comes from getIntent, and posts
 * it either at once or after Glide loads an image. Token changes are stored in the LoginManager
 * singleton.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderCourseActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderTestSeriesActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.WebViewActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity.NotificationEntity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SliderModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    private static final String TAG = "FirebaseMsgingService" ;

    @Override
     public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Both paths run on the same message. A push that carries a notification body and a
        // non-empty data map is stored twice and posted twice, and the second post replaces the
        // first because every post uses notification id 1.
        saveNotificationToDB(remoteMessage);

        saveDataNotificationToDB(remoteMessage);
    }


    /**
     * Acts only when the notification payload has a body. It stores the body, the title and the
     * receive time in epoch milliseconds as a string, and then posts the notification after the
     * row is written.
     */
    void saveNotificationToDB(RemoteMessage remoteMessage) {
        if (remoteMessage != null && remoteMessage.getNotification() != null &&
                remoteMessage.getNotification().getBody() != null) {
            TinyDb tinyDb = new TinyDb(getApplicationContext());
            tinyDb.getWritableDatabase();
            NotificationEntity entity = new NotificationEntity();
            entity.setMessage(remoteMessage.getNotification().getBody());
            entity.setTime(String.valueOf(System.currentTimeMillis()));
            entity.setNotification_title(remoteMessage.getNotification().getTitle());
            tinyDb.insertNotification(entity);
            tinyDb.close();
            CreateNotification(remoteMessage);
        }
    }

    /**
     * Builds a row from the data map alone. Keys that are absent leave the defaults below, so a
     * bare message still produces a row and a notification.
     */
    void saveDataNotificationToDB(RemoteMessage remoteMessage) {
        Map<String, String> datamap = remoteMessage.getData();
        if (datamap == null || datamap.size() == 0) {
            // An empty data map means a notification-only push, so no second row is written.
            return;
        }

        TinyDb tinyDb = new TinyDb(getApplicationContext());
        tinyDb.getWritableDatabase();
        NotificationEntity entity = new NotificationEntity();

                // The default itemtype "0" selects the title fallback further down, and the empty
                // image skips the Glide load in CreateNotification.
                String notification_title = null, image = "", url = "", itemid = "", itemtype = "0";

                       if (remoteMessage.getData().containsKey("title")) {
                            entity.setTitle(remoteMessage.getData().get("title"));
                        }
                        if (remoteMessage.getData().containsKey("notification_title")) {
                            notification_title = remoteMessage.getData().get("notification_title");
                        }
                        if (remoteMessage.getData().containsKey("body")) {
                            entity.setMessage(remoteMessage.getData().get("body"));
                        }
                        // This check comes after "body", so when both keys are present "textmsg"
                        // wins as the message.
                        if (remoteMessage.getData().containsKey("textmsg")) {
                            entity.setMessage(remoteMessage.getData().get("textmsg"));
                        }
                        if (remoteMessage.getData().containsKey("itemtype")) {
                            itemtype = remoteMessage.getData().get("itemtype");
                            entity.setItemtype(itemtype);
                        }
                        if (remoteMessage.getData().containsKey("itemid")) {
                            itemid = remoteMessage.getData().get("itemid");
                            entity.setItemid(itemid);
                        }
                        if (remoteMessage.getData().containsKey("url")) {
                            url = remoteMessage.getData().get("url");
                            entity.setUrl(url);
                        }
                        if (remoteMessage.getData().containsKey("image")) {
                            image = remoteMessage.getData().get("image");
                        }
                        entity.setTime(String.valueOf(System.currentTimeMillis()));
                        // An absent or empty notification_title falls back to "Appx", unless
                        // itemtype is "0", in which case the "title" key is used and may be null.
                        // For example, {title: "New batch"} gives "New batch", while {itemtype:
                        // "2", title: "X"} gives "Appx".
                        if (notification_title == null || notification_title.isEmpty()) {
                            notification_title = "Appx";
                            if (itemtype.equals("0")) {
                                notification_title = entity.getTitle();
                            }
                        }
                        entity.setNotification_title(notification_title);
                        tinyDb.insertNotification(entity);
                        tinyDb.close();
                        // The model carries itemtype, itemid, title and url, and getIntent uses it
                        // to choose which screen the tap opens.
                        SliderModel model = new SliderModel(itemid, "", itemtype, itemid, entity.getTitle(), url);
                        CreateNotification(notification_title, entity.getMessage(), model, image);

    }


    /**
     * The notification-payload variant passes a null model, so tapping opens MainActivity. An
     * image URL is passed on as a string, or null when there is none.
     */
    public void CreateNotification(RemoteMessage messageBody) {
        Uri imageUrl = messageBody.getNotification().getImageUrl();
        CreateNotification(messageBody.getNotification().getTitle(),
                messageBody.getNotification().getBody(),null,imageUrl != null ? imageUrl.toString() : null);
    }
    public void CreateNotification(String title, String body,SliderModel model, String imgurl) {
        // The counter goes up for every call, before the notification is actually shown.
        new LoginManager(this).IncrementNotificationCount();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = getIntent(model);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mn-live")
                .setContentTitle(title)
                .setContentText(body).setPriority(Notification.PRIORITY_DEFAULT)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);
        // Both branches set the same icon; only Lollipop and later also get the accent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.app_logo);
            builder.setColor(ContextCompat.getColor(this, R.color.yellow));

        } else {
            builder.setSmallIcon(R.drawable.app_logo);
        }
        if (intent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent slot, and the newest extras overwrite the older ones.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        }
        // Android O and later drop notifications that have no channel, so the channel is created
        // here each time; creating a channel that already exists does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("mn-live", "mn-live", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("mn-live");
        }
        // With an image, posting waits for Glide's callback. Load failure and clearing still post
        // the notification, just without the picture.
        if(imgurl!=null && !imgurl.isEmpty()){
            Glide.with(this)
                    .asBitmap()
                    .load(imgurl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            builder.setLargeIcon(resource)
                                    .setStyle(new NotificationCompat.BigPictureStyle()
                                            .bigPicture(resource)
                                            .bigLargeIcon(null));
                            ShowNotification(builder, mNotificationManager);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ShowNotification(builder, mNotificationManager);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            ShowNotification(builder, mNotificationManager);
                        }
                    });
        }else{
            ShowNotification(builder, mNotificationManager);

        }
    }
    /**
     * The fixed id 1 makes each new notification replace the one before it instead of stacking.
     */
    void ShowNotification(NotificationCompat.Builder builder, NotificationManager mNotificationManager){
        mNotificationManager.notify(1 , builder.build());
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        LoginManager.getInstance().setIsTokenChanged(true);
        LoginManager.getInstance().setFireBaseToken(s);
    }

    /**
     * Returns the LiveData straight away with no value. The value is set only when the instance-id
     * task succeeds; on failure it is never set. Task success listeners run on the main thread by
     * default, which setValue requires.
     */
    public static MutableLiveData<String> getToken() {
        final MutableLiveData<String> token = new MutableLiveData<>();

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.e(TAG, "New Token received");
                LoginManager.getInstance().setFireBaseToken(newToken);
                token.setValue(newToken);
            }
        });

        return token;
    }
    
    /**
     * A null model opens MainActivity. Otherwise the type flag is parsed as an int, and a
     * non-numeric flag throws NumberFormatException. Values 1 to 4 pick the course, test-series,
     * YouTube or web-view screen with matching extras; any other value falls back to MainActivity.
     * For example, flag "3" opens YoutubePlayerActivity with the title and url.
     */
    public Intent getIntent(SliderModel model) {
        Intent intent =  new Intent(this, MainActivity.class);
        if (model == null) {
            return intent;
        }
        switch (Integer.parseInt(model.getTypeflag())){
            case 1:
                intent = new Intent(this, SliderCourseActivity.class);
                intent.putExtra("type", model.getTypeflag());
                intent.putExtra("id", model.getItemid());
                intent.putExtra("url",model.getUrl());
                intent.putExtra("is_notification", true);
                break;
            case 2:
                intent = new Intent(this, SliderTestSeriesActivity.class);
                intent.putExtra("type", model.getTypeflag());
                intent.putExtra("id", model.getItemid());
                intent.putExtra("is_notification", true);
                break;
            case 3:
                intent = new Intent(this, YoutubePlayerActivity.class);
                intent.putExtra("title", model.getTitle());
                intent.putExtra("url", model.getUrl());
                intent.putExtra("is_notification", true);
                break;
            case 4:
                Log.e(TAG, "Slider Model : " + model.toString());
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", model.getUrl());
                intent.putExtra("is_notification", true);

                break;
        }
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK makes the
        // opened screen the only one in the task. Both flags apply to the MainActivity fallback
        // too.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
