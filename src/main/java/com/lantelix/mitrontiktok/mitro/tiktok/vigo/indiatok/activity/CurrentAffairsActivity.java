/*
 * Runs the current-affairs screen. onCreate blocks screenshots, requests pop-ups, sets up the
 * toolbar's up arrow and places CurrentAffairsFragment in its container. When the pop-up request
 * succeeds, its callback copies each returned item into five integer-keyed maps. Five seconds
 * later, if any items arrived, one is picked at random and shown in a dialog. Tapping the dialog's
 * card opens a screen chosen by that item's type flag, and the close icon only dismisses it. The
 * dialog field is shared with hideDialog, which onPause, onStop and onDestroy each call so that no
 * pop-up stays up once the activity leaves the foreground.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.CurrentAffairsFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends CustomAppCompatActivity, so it inherits that class's locale-adjusted base context and
 * its please-wait dialog dismissal on pause, stop and destroy.
 */
public class CurrentAffairsActivity extends CustomAppCompatActivity {

    private static final String TAG = CurrentAffairsActivity.class.getSimpleName(); //Current Affairs Activity

    /**
     * Assigned in callapi from the shared RetrofitClient instance, so it is null until onCreate
     * has run that method.
     */
    private Api api; //Api Class Object
    private Map<String, String> headers;
    private LoginManager loginManager;

    /**
     * Rebuilt on every openpopup call; hideDialog tests it for null because no pop-up may have
     * been built yet.
     */
    private Dialog popUpDialog;

    private CardView popUpCardView;
    private TextView popUpTitle;
    private ImageView popUpImage;
    private ImageView popUpClose;

    //POPUP SECTION VARIABLE
    HashMap<Integer, String> popUpUrls = new HashMap<Integer, String>();
    HashMap<Integer, String> popUpItemIds = new HashMap<Integer, String>();
    HashMap<Integer, String> popUpTitles = new HashMap<Integer, String>();
    HashMap<Integer, String> popUpImageLinks = new HashMap<Integer, String>();
    /**
     * Holds the flag as text; the card click parses it with Integer.parseInt and compares it
     * against 1 to 4.
     */
    HashMap<Integer, String> popUpTypeFlags = new HashMap<Integer, String>();
    /**
     * Next key for the five maps below. Each pop-up is stored under the same key in all of them,
     * so keys 0 to nextPopUpKey-1 line up with positions in items after one load.
     */
    public int nextPopUpKey = 0;

    /**
     * Activity Lifecycle Method.
     * setContentView of activity_current_affairs layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and blanks it in
        // the recent-apps view; it is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_current_affairs);

        // Only starts an asynchronous request. Its result arrives later on the main thread, so
        // calling it before the toolbar and fragment are set up does not hold up the layout.
        callapi();
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        // If no action bar results, only an error is logged and no up arrow is shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            Log.e("TOOLBAR", "NULL");
        }
        // Uses replace, so any fragment already in cf_fragment_container, for example one restored
        // after recreation, is swapped for a new instance.
        addFragment(new CurrentAffairsFragment());
    }

    /**
     * Function to open CurrentAffairsFragment dynamically.
     *
     * @param fragment : (Fragment) Current Affairs Fragment
     */
    private void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cf_fragment_container, fragment)
                .commit();
    }

    /**
     * Function SuperClass Override Method
     * Adding the Listener to Menu Items.
     *
     * @param item : selected item from menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate, and here it acts like the back
        // key; the super call's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the API client and LoginManager, then requests pop-ups only when a network is
     * available. The token and user id are passed as arguments, and the user id also fills the
     * fourth parameter. With no network, a toast is shown and no pop-up can appear.
     */
    private void callapi() {
        api = RetrofitClient
                .getInstance()
                .getApi();

        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());

        // api call to fetch the pop-ups.
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // enqueue sends the request off the main thread, and its callbacks may arrive after
            // the activity has closed.
            api.getPopUps(loginManager.gettoken(), loginManager.getuserid(), 0, loginManager.getuserid()).enqueue(new Callback<PopUpResponseModel>() {
                @Override
                public void onResponse(Call<PopUpResponseModel> call, Response<PopUpResponseModel> response) {
                    // A non-success status or an empty body shows the server-error toast and
                    // returns, so items stays unset and no pop-up is scheduled.
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final PopUpResponseModel popUpResponseModel = response.body();

                    //pop-up data is indexed by position in the maps below
                    items = popUpResponseModel.getPopUpModelArrayList();
                    // The third pop-up, for example, goes under key 2 in each map.
                    for (PopUpModel popUpModel : items) {
                        // Keys follow nextPopUpKey; with three items, keys 0, 1 and 2 are filled
                        // and nextPopUpKey ends at 3.
                        popUpTitles.put(nextPopUpKey, popUpModel.getTitle());
                        popUpImageLinks.put(nextPopUpKey, popUpModel.getImageLink());
                        popUpTypeFlags.put(nextPopUpKey, popUpModel.getTypeFlag());
                        popUpUrls.put(nextPopUpKey, popUpModel.getUrl());
                        popUpItemIds.put(nextPopUpKey, popUpModel.getItemId());
                        nextPopUpKey = nextPopUpKey + 1;
                    }
                    // The no-argument Handler binds to the current thread's looper, which is the
                    // main one inside this callback, so openpopup runs on the UI thread. An empty
                    // list skips the dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Do something after 5s = 5000ms
                            if (items.size() > 0)
                                openpopup();
                        }
                    }, 5000);

                }

                @Override
                public void onFailure(Call<PopUpResponseModel> call, Throwable t) {
                    // Reached for transport or response-parsing errors; error status codes go
                    // through onResponse instead.
                    Log.e(TAG, "fetchPopUps Failure : " + t.toString());

                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "fetchPopUps No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set only by the pop-up callback. openpopup expects it to be non-empty, which the delayed
     * Runnable checks first.
     */
    List<PopUpModel> items;

    /**
     * Picks one pop-up at random and builds a fresh dialog from dialog_pop_up. It shows the dialog
     * only when both the title and the image link are non-empty; otherwise the dialog is built and
     * its listeners attached, but it is never shown.
     */
    public void openpopup() {
        // The screen may have been closed in the 5 s before this runs.
        if (isFinishing()) {
            return;
        }
        Random rand = new Random();
        // nextInt(size) returns 0 to size-1; with four items, index 3 reads the fourth item's
        // entries, since the map keys started at 0.
        int randomIndex = rand.nextInt(items.size());

        popUpDialog = new Dialog(this);
        popUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own card visible instead of the
        // default dialog frame.
        popUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpDialog.setContentView(R.layout.dialog_pop_up);

        popUpCardView = popUpDialog.findViewById(R.id.layout);
        popUpTitle = popUpDialog.findViewById(R.id.title);
        popUpImage = popUpDialog.findViewById(R.id.image);
        popUpClose = popUpDialog.findViewById(R.id.close);

        //Key is an integer.
        if (!popUpTitles.get(randomIndex).isEmpty()
                && !popUpImageLinks.get(randomIndex).isEmpty()) {
            popUpTitle.setText(popUpTitles.get(randomIndex));

            // Re-checked because showing a dialog on a finishing or destroyed activity fails with
            // a bad window-token error.
            if (!isFinishing() && !isDestroyed()) {
                // Glide is given the application context, so the image load is not tied to this
                // activity's lifecycle; DiskCacheStrategy.ALL keeps both source and transformed
                // images on disk.
                Glide
                        .with(getApplicationContext())
                        .load(popUpImageLinks.get(randomIndex))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(popUpImage);
                popUpDialog.show();
            }
        }
        popUpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialog.dismiss();
            }
        });
        // The card tap dismisses first, then routes by flag. 1 opens SliderCourseActivity with
        // type, id and url. 2 opens SliderTestSeriesActivity with type and id. 3 opens
        // YoutubePlayerActivity with title and url. 4 opens CourseActivity with no extras. Any
        // other number only dismisses.
        popUpCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialog.dismiss();
                // The flag is parsed again in each branch; "2", for example, fails this test and
                // matches the next.
                if (Integer.parseInt(popUpTypeFlags.get(randomIndex)) == 1) {
                    Intent intent = new Intent(CurrentAffairsActivity.this, SliderCourseActivity.class);
                    intent.putExtra("type", popUpTypeFlags.get(randomIndex));
                    intent.putExtra("id", popUpItemIds.get(randomIndex));
                    intent.putExtra("url", popUpUrls.get(randomIndex));
                    intent.putExtra("is_notification", false);
                    startActivity(intent);
                }
                //type flag 2 (test series)
                else if (Integer.parseInt(popUpTypeFlags.get(randomIndex)) == 2) {
                    Intent intent = new Intent(CurrentAffairsActivity.this, SliderTestSeriesActivity.class);
                    intent.putExtra("type", popUpTypeFlags.get(randomIndex));
                    intent.putExtra("id", popUpItemIds.get(randomIndex));
                    intent.putExtra("is_notification", false);
                    startActivity(intent);
                }
                //type flag 3 (youtube video)
                else if (Integer.parseInt(popUpTypeFlags.get(randomIndex)) == 3) {
                    Intent intent = new Intent(CurrentAffairsActivity.this, YoutubePlayerActivity.class);
                    intent.putExtra("title", popUpTitles.get(randomIndex));
                    intent.putExtra("url", popUpUrls.get(randomIndex));
                    intent.putExtra("is_notification", false);
                    intent.putExtra("is_slider", true);
                    startActivity(intent);
                }
                //type flag 4 (course list)
                else if (Integer.parseInt(popUpTypeFlags.get(randomIndex)) == 4) {
                    Intent intent = new Intent(CurrentAffairsActivity.this, CourseActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Acts only on a built, showing pop-up, so later calls from onStop and onDestroy do nothing
     * once onPause has dismissed it.
     */
    public void hideDialog() {
        if (popUpDialog != null && popUpDialog.isShowing()) {
            popUpDialog.dismiss();
        }
    }

    /**
     * Dismissing as soon as focus is lost keeps the pop-up window from staying attached to an
     * activity that is then stopped or destroyed.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialog();
    }
}
