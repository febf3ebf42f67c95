/*
 * Shows the stored notifications in a list. onViewCreated first clears the notification count when
 * hosted by MainActivity. It then reads every row from TinyDb's notification cursor into
 * NotificationEntity objects, closes cursor and database, reverses the list and hands it to
 * NotificationListAdapter. The empty layout hidden in onCreateView is shown only when no rows were
 * read.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.NotificationListAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity.NotificationEntity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Responsible for creating Notification List
 */
public class NotificationFragment extends Fragment {

    /**
     * Simple class name, usable as a fragment tag.
     */
    public static final String TAG = NotificationFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private LinearLayout noContentLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        noContentLayout = rootView.findViewById(R.id.no_item_layout);
        // Hidden by default; onViewCreated makes it visible only for an empty list.
        noContentLayout.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).DisableNotificationCount();
        }


        TinyDb tinyDb = new TinyDb(getContext());
        // Opened before querying; the cursor is read fully before tinyDb.close below.
        tinyDb.getWritableDatabase();

        Cursor cursor = tinyDb.getNotifications();
        List<NotificationEntity> notificationEntityList = new ArrayList<>();
        NotificationEntity notification;
        // A null cursor leaves the list empty, which shows the empty layout.
        if (cursor != null) {

            // Columns are read by index: column 0 is skipped and columns 1 to 7 fill the entity
            // fields in order.
            if (cursor.moveToFirst()) {
                do {

                    notification = new NotificationEntity();
                    notification.setTitle(cursor.getString(1));
                    notification.setMessage(cursor.getString(2));
                    // Column 3 holds a number as text. It is parsed to long and formatted by
                    // AppUtil.getDate; text that is not a number throws NumberFormatException.
                    notification.setTime(AppUtil.getDate(Long.parseLong(cursor.getString(3))));
                    notification.setItemtype(cursor.getString(4));
                    notification.setItemid(cursor.getString(5));
                    notification.setUrl(cursor.getString(6));
                    notification.setNotification_title(cursor.getString(7));
                    notificationEntityList.add(notification);
                } while (cursor.moveToNext());
            }

            cursor.close();

        }
        tinyDb.close();

        // Reverses the cursor order, so the last row read is shown first.
        Collections.reverse(notificationEntityList);

        if (notificationEntityList.isEmpty()) {
            noContentLayout.setVisibility(View.VISIBLE);
        }

        recyclerView = view.findViewById(R.id.notification_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new NotificationListAdapter(getContext(), notificationEntityList));

    }
}
