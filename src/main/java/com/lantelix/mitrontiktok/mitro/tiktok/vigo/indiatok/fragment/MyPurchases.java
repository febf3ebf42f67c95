/*
 * Shows the signed-in user's purchases, loaded from the API through Retrofit each time the view is
 * created. onCreateView builds the binding, the login data and an empty adapter. It then either
 * starts fetchPurchases or, when offline, shows the no-purchase container and a toast. The
 * asynchronous callback later switches between the list and that container, based on the response.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.MyPurchaseAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.FragmentMyPurchasesBinding;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.MyPurchaseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPurchases extends Fragment {
    private static final String TAG = "MyPurchases";

    private FragmentMyPurchasesBinding binding;
    private MyPurchaseAdapter myPurchaseAdapter;
    private LoginManager loginManager;

    public MyPurchases() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_purchases, container, false);
        // Supplies the user id and token that fetchPurchases reads, so it must be set before that
        // call.
        loginManager = new LoginManager(requireContext());

        // Created empty here and attached to the RecyclerView only once purchases arrive.
        myPurchaseAdapter = new MyPurchaseAdapter();

        if (NetworkCheck.isConnect(requireContext())) {
            fetchPurchases();
        } else {
            binding.noPurchaseContainer.setVisibility(View.VISIBLE);
            binding.rvPurchases.setVisibility(View.GONE);

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        }


        return binding.getRoot();
    }

    private void fetchPurchases() {

        // The user id is passed as both the first and the third argument, with the token between
        // them.
        RetrofitClient.getInstance().getApi()
                .getPurchases(loginManager.getuserid(), loginManager.gettoken(), loginManager.getuserid()).enqueue(new Callback<MyPurchaseResponse>() {
            @Override
            public void onResponse(Call<MyPurchaseResponse> call, Response<MyPurchaseResponse> response) {

                // The list is shown only when the call succeeded, returned a body, and that body
                // holds at least one purchase. An error status or an empty list shows the empty
                // container instead.
                if (response.isSuccessful() && response.body() != null && response.body().getData().size() > 0) {

                    binding.noPurchaseContainer.setVisibility(View.GONE);
                    binding.rvPurchases.setVisibility(View.VISIBLE);

                    myPurchaseAdapter.setMyPurchases(response.body().getData());
                    binding.rvPurchases.setAdapter(myPurchaseAdapter);
                    myPurchaseAdapter.notifyDataSetChanged();

                } else {
                    binding.noPurchaseContainer.setVisibility(View.VISIBLE);
                    binding.rvPurchases.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<MyPurchaseResponse> call, Throwable t) {
                // A transport failure is only logged, so the views stay as they were inflated.
                Log.e(TAG, "onFailure: ", t);
            }
        });

    }
}
