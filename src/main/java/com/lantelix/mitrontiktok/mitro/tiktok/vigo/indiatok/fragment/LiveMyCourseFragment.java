/*
 * Shows one course's live classes, fetched from the server, in a pull-to-refresh list. It switches
 * between the list, an empty-state layout and a no-network layout. The course id is read from the
 * fragment arguments when the view is created. onViewCreated finds the views, creates the Dialog
 * that each adapter receives, and runs the first load. Every swipe calls loadLayout again with the
 * same course id. loadLayout checks connectivity and sends the stored user id and token as
 * headers. The Retrofit callback then chooses the visible layout and stops the spinner.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.MyCourseLiveAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.LiveMyCourseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveMyCourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class LiveMyCourseFragment extends Fragment {

    private static final String TAG = "LiveMyCourseFragment";
    private MyCourseLiveAdapter youtubeLiveAdapter;
    private RecyclerView rcv;
    /**
     * Holds the list from the most recent successful response that had at least one item. It is
     * replaced on each such load and kept when a load comes back empty or fails.
     */
    private List<LiveMyCourseModel> eBookList;
    private SwipeRefreshLayout eBookRefresh;
    private RelativeLayout noDataLayout;
    private LinearLayout noInternet;
    /**
     * Set in onAttach and cleared in onDetach. onViewCreated uses it to build the dialog, which
     * relies on the fragment being attached at that point.
     */
    private Context context;
    /**
     * One dialog per created view, passed to every adapter that loadLayout builds.
     */
    private Dialog dialog;
    private String courseid;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    public LiveMyCourseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        Bundle bundle = this.getArguments();

        // Read once per view creation, so every later refresh reuses the same course id.
        courseid = bundle.getString( "courseid" );

        return inflater.inflate( R.layout.livemycoursefragment, container, false );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );


        noDataLayout = view.findViewById( R.id.no_data_layout );
        rcv = view.findViewById( R.id.eBook_rcv );
        rcv.setHasFixedSize( true );
        dialog = new Dialog(context);
        noInternet = view.findViewById( R.id.no_network_layout );
        rcv.setLayoutManager( new LinearLayoutManager( getActivity() ) );
        eBookRefresh = view.findViewById( R.id.ebookRefresh );
        // Runs only after all four views are found, because loadLayout changes the visibility of
        // each of them.
        loadLayout();

        eBookRefresh.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLayout();
            }
        } );
    }


    private void loadLayout() {

// Supplies the user id and token that go into the request headers.
LoginManager loginManager=new LoginManager(getContext());

        if (NetworkCheck.isConnect(getContext())) {
            // While the request is pending, the spinner runs, the list is hidden and the no-data
            // layout is shown.
            eBookRefresh.setRefreshing( true );

            rcv.setVisibility( View.GONE );
            noInternet.setVisibility( View.GONE );
            noDataLayout.setVisibility( View.VISIBLE );



Map<String,String>header_map=new HashMap<>();
header_map.put("User-ID",loginManager.getuserid());
header_map.put("Authorization",loginManager.gettoken());


            Map<String,String>map=new HashMap<>();

            // The start value is always the constant "-1"; only courseid varies between calls.
            map.put("start","-1");
            map.put("courseid",courseid);

            Log.e(TAG, "loadLayout: "+map );

            Call<LiveMyCourseResponse> call = RetrofitClient.getInstance().getApi().getLiveMyCourses(header_map,map);
            // enqueue runs the request in the background. On Android, Retrofit delivers onResponse
            // and onFailure on the main thread, so views can be changed directly there.
            call.enqueue(new Callback<LiveMyCourseResponse>() {
                @Override
                public void onResponse(Call<LiveMyCourseResponse> call, Response<LiveMyCourseResponse> response) {

                    // True only for HTTP 2xx. Any other status falls to the else branch and is
                    // shown the same way as an empty result.
                    if (response.isSuccessful()){

                        Log.e(TAG, "Size : "+response.body().getData().size() );

                        // For example, 3 items build an adapter with 3 rows and show the list; 0
                        // items keep the no-data layout visible.
                        if (response.body().getData().size() > 0) {
                            eBookList = response.body().getData();

                            // A new adapter is built on every non-empty load instead of updating
                            // the old one.
                            youtubeLiveAdapter=new MyCourseLiveAdapter(getActivity(),eBookList,dialog);

                            rcv.setAdapter( youtubeLiveAdapter );
                            youtubeLiveAdapter.notifyDataSetChanged();

                            noInternet.setVisibility( View.GONE );
                            noDataLayout.setVisibility( View.GONE );
                            rcv.setVisibility( View.VISIBLE );
                        } else {
                            noDataLayout.setVisibility( View.VISIBLE );
                            noInternet.setVisibility( View.GONE );
                            rcv.setVisibility( View.GONE );
                        }
                    }else {
                        noDataLayout.setVisibility( View.VISIBLE );
                        noInternet.setVisibility( View.GONE );
                        rcv.setVisibility( View.GONE );
                    }
                    // Reached after all three outcomes of a completed response, so the spinner
                    // stops whether data arrived or not.
                    eBookRefresh.setRefreshing( false );


                }

                @Override
                public void onFailure(Call<LiveMyCourseResponse> call, Throwable t) {
                    // Transport or parsing failures show the no-network layout, unlike an HTTP
                    // error, which shows the no-data layout.
                    Log.e(TAG, "onFailure: "+call.request().url()+"\n"+t.getMessage() );
                    eBookRefresh.setRefreshing( false );
                    noInternet.setVisibility( View.VISIBLE );
                    noDataLayout.setVisibility( View.GONE );
                    rcv.setVisibility( View.GONE );


                }
            });
        } else {
            // When offline, no request is sent and the no-network layout is shown at once.
            eBookRefresh.setRefreshing( false );
            noDataLayout.setVisibility( View.GONE );
            noInternet.setVisibility( View.VISIBLE );
            rcv.setVisibility( View.GONE );
        }
    }
}
