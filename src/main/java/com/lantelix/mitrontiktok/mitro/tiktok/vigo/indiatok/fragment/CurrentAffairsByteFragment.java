/*
 * Shows current-affair bytes in a vertical pager and loads them page by page through the view
 * model, which is given this fragment as its listener and delivers results to setBytes. Pages
 * build up in one list, and each arrival rebuilds the adapter over the whole list and moves the
 * pager to currentItemPosition. loadMore records where to return and asks for the next page until
 * an empty page sets endReached. The go-to-top button resets the list, the flag and the position
 * and loads page 0 again.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.ByteVerticalViewPager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.CurrentAffairBytesAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CurrentAffairBytesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CurrentAffairBytesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CurrentAffairsViewModel;

import java.util.ArrayList;
import java.util.List;

public class CurrentAffairsByteFragment extends Fragment implements CurrentAffairBytesListener {

    private static final String TAG = "CurrentAffairsByte";
    private Context context;
    /**
     * Set once an empty page arrives and cleared when the list restarts from page 0, so no later
     * page is requested until then.
     */
    private boolean endReached = false;
    private ByteVerticalViewPager byteVerticalViewPager;
    private List<CurrentAffairBytesModel> currentAffairBytesModelList = new ArrayList<>();
    private CurrentAffairBytesAdapter currentAffairBytesAdapter;
    private CurrentAffairsViewModel currentAffairsViewModel;
    private CurrentAffairsByteFragment currentAffairsByteFragment;
    private LinearLayout goToTop, swipeUp;
    /**
     * Item the pager shows after the next setBytes; loadMore sets it and go-to-top resets it to 0.
     */
    private int currentItemPosition = 0;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_affairs_byte, container, false);
        // Kept so the inner listeners can pass this fragment to the view model.
        currentAffairsByteFragment = this;
        currentAffairsViewModel = ViewModelProviders.of(this).get(CurrentAffairsViewModel.class);
        byteVerticalViewPager = view.findViewById(R.id.vertical_view_pager);
        goToTop = view.findViewById(R.id.go_to_top);
        swipeUp = view.findViewById(R.id.swipe_up);
        // The first page is requested as soon as the view is built; setBytes relies on the context
        // stored in onAttach.
        currentAffairsViewModel.currentAffairBytes(currentAffairsByteFragment, 0);
        swipeUp.setVisibility(View.VISIBLE);
        // The hint hides on the first touch; returning false leaves the touch to the pager so it
        // still scrolls.
        byteVerticalViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                swipeUp.setVisibility(View.GONE);
                return false;
            }
        });
        goToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the list again from page 0 at its first item and hides the button.
                currentAffairBytesModelList.clear();
                endReached = false;
                currentItemPosition = 0;
                currentAffairsViewModel.currentAffairBytes(currentAffairsByteFragment, 0);
                goToTop.setVisibility(View.GONE);
            }
        });


        return view;
    }

    @Override
    public void setLayoutForApiError(String message) {

    }

    @Override
    public void setBytes(List<CurrentAffairBytesModel> bytes) {
        // An empty page marks the end but is still handled, so the rebuilt adapter receives
        // endReached set.
        if(bytes.size()==0){
            endReached=true;
        }
        currentAffairBytesModelList.addAll(bytes);
        // A new adapter is built over the full accumulated list on each arrival. The context from
        // onAttach is cast to Activity, so the host must be one.
        currentAffairBytesAdapter = new CurrentAffairBytesAdapter((Activity) context, currentAffairsByteFragment, currentAffairBytesModelList ,endReached);
        byteVerticalViewPager.setAdapter(currentAffairBytesAdapter);
        // A fresh adapter starts at its first item, so the saved position is restored. Example:
        // loadMore(3, 20) stores 19, and when page 3 arrives the pager opens at item 19.
        byteVerticalViewPager.setCurrentItem(currentItemPosition);
        currentAffairBytesAdapter.notifyDataSetChanged();
    }


    @Override
    public void loadMore(int page, int position) {
        // After endReached, requests are dropped until go-to-top clears it.
        if(!endReached) {
            currentItemPosition = position - 1;
            currentAffairsViewModel.currentAffairBytes(currentAffairsByteFragment, page);
        }
    }

    @Override
    public void openLatestDialog() {
        // Shows go-to-top whenever the current item is anything other than 1.
        if(byteVerticalViewPager.getCurrentItem()!=1)
        goToTop.setVisibility(View.VISIBLE);
    }
}
