/*
 * Backs the dashboard with network calls whose results are mostly written into the app's shared
 * preferences rather than exposed as LiveData. The constructor builds one header map from the
 * User-ID and Authorization values that LoginManager holds at that moment. The payment,
 * configuration and API-list requests reuse that map. updateToken chains a Firebase instance-ID
 * lookup into a token-update request, and checkAppDetail examines its AppDetail reply and drives
 * the caller's TokenListener for maintenance, device-match and version checks. Every preference
 * write goes through the single editor field and uses commit, so each write blocks until it is
 * stored.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TokenListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ApiQuotaModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AppDetail;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ConfigurationResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoututbeApiModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardViewModel extends AndroidViewModel {

    private static final String TAG = "DashboardViewModel";
    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    /**
     * Reassigned on every callPaymentApi call to the Gson TypeToken type for PurchaseModel.
     */
    Type type;
    /**
     * Filled once in the constructor, so a user id or token that changes later is not seen by
     * requests made through this instance.
     */
    private Map<String, String> headers;

    /**
     * Creates its own LoginManager over the application. This is a separate object from the
     * LoginManager.getInstance singleton that updateToken writes the Firebase token to.
     */
    public DashboardViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());

    }

    /**
     * Sends again the purchase saved as JSON under LAST_PURCHASE_MODEL. It returns without a
     * request when offline, or when nothing is saved, because Gson turns a null string into a null
     * model.
     */
    public void callPaymentApi() {
        if (!AppUtil.isNetworkAvailable(getApplication())) {
            return;
        }
        type = new TypeToken<PurchaseModel>() {
        }.getType();
        PurchaseModel purchaseModel = new Gson().fromJson(sharedpreferences.getString("LAST_PURCHASE_MODEL", null), type);

        if (purchaseModel != null) {
            Log.e(TAG, "Purchase API Called");
            api.postPurchase(headers, purchaseModel.getUserId(), purchaseModel.getItemId(), purchaseModel.getTransactionId(), purchaseModel.getItemType(), purchaseModel.getAmount()).enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    Log.e(TAG, "onResponse : callPaymentApi");
                    // The saved purchase is cleared on any response, including error codes, since
                    // isSuccessful is not checked. After onFailure it stays in place and the next
                    // call sends it again.
                    editor.putString("LAST_PURCHASE_MODEL", null);
                    editor.commit();
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure : callPaymentApi");
                }
            });
        }

    }

    /**
     * Fetches the configuration and stores only its nested configuration model, as JSON under
     * CONFIGURATION_MODEL.
     */
    public void configuration() {
        if (!AppUtil.isNetworkAvailable(getApplication())) {
            return;
        }
        api.configuration(headers).enqueue(new Callback<ConfigurationResponseModel>() {
            @Override
            public void onResponse(Call<ConfigurationResponseModel> call, Response<ConfigurationResponseModel> response) {

                Log.e(TAG, "onResponse : configuration");
                if (response.isSuccessful() && response.body() != null) {
                    Log.e(TAG, "onResponse: " + response.body().getConfigurationModel().toString());
                    // COMMENT_LIST is removed in the same commit each time a new configuration is
                    // stored.
                    editor.putString("COMMENT_LIST", null);
                    editor.putString("CONFIGURATION_MODEL", new Gson().toJson(response.body().getConfigurationModel()));
                    editor.commit();
                }
            }

            @Override
            public void onFailure(Call<ConfigurationResponseModel> call, Throwable t) {
                Log.e(TAG, "onFailure : configuration");
            }
        });
    }

    /**
     * Returns false until setFirstTimeLaunch has stored true, and true from then on across
     * restarts, until clearData wipes the preferences.
     */
    public boolean isFirstTimeLaunch() {
        return sharedpreferences.getBoolean("IS_FIRST_TIME_LAUNCH", false);
    }

    public void setFirstTimeLaunch() {
        editor.putBoolean("IS_FIRST_TIME_LAUNCH", true);
        editor.commit();
    }

    /**
     * Runs three checks in order. Maintenance "1" shows a toast and an alert with code 0, then
     * returns and skips the rest. Devicematch 0 clears login data and calls logout, but still
     * falls through to the version check. A null details or data does nothing.
     */
    void checkAppDetail(AppDetail details, TokenListener listener) {
        if (details != null && details.getData() != null) {
            if (details.getData().getMaintenance().equals("1")) {
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.app_is_under_maintenance), Toast.LENGTH_LONG).show();
                listener.showAlert("Maintenance Break", getApplication().getResources().getString(R.string.app_is_under_maintenance_try_again), 0);
                return;
            }
            if (details.getData().getDevicematch() == 0) {
                loginManager.ClearSharedPrefs();
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.id_has_been_logged_into_another_device), Toast.LENGTH_SHORT).show();
                listener.logout();
            }
            try {
                // For example, versionmatch "0" shows the update alert with code 1 and "1" does
                // nothing. "abc" throws NumberFormatException, which the empty catch swallows, so
                // no alert appears.
                int vCode = Integer.parseInt(details.getData().getVersionmatch());
                if (vCode == 0) {
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.please_update_the_application), Toast.LENGTH_LONG).show();
                    listener.showAlert(getApplication().getResources().getString(R.string.update_required), getApplication().getResources().getString(R.string.update_to_latest_version), 1);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void updateToken(TokenListener tokenListener) {

        // Only the success path of the instance-ID task is handled. If the lookup fails, no
        // request is sent and the listener is never called.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String deviceToken = instanceIdResult.getToken();
                        LoginManager.getInstance().setFireBaseToken(deviceToken);
                        // Sends the user id, the token, the version code string from getVersion
                        // and the device id. Unlike the header-based calls, no header map is
                        // attached.
                        api.updateToken(loginManager.getuserid(), deviceToken, getVersion(getApplication()), AppUtil.getDeviceId(getApplication()))
                                .enqueue(new Callback<AppDetail>() {
                                    @Override
                                    public void onResponse(Call<AppDetail> call, Response<AppDetail> response) {

                                        // Only a successful reply with a body reaches
                                        // checkAppDetail. Error codes and transport failures are
                                        // just logged, and the listener hears nothing.
                                        if (response.isSuccessful() && response.body() != null) {
                                            Log.e(TAG, response.body().toString());
                                            checkAppDetail(response.body(), tokenListener);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AppDetail> call, Throwable t) {
                                        Log.e(TAG, "updateToken : onFailure");
                                    }
                                });
                    }
                });
    }

    /**
     * Returns the numeric version code as a string, for example "42", not the version name. It
     * returns an empty string if the package lookup fails.
     */
    public static String getVersion(Context context) {
        String version = "";
        long versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            // getLongVersionCode exists from API 28 (P). Older releases read the int versionCode
            // field instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = info.getLongVersionCode();
            } else {
                versionCode = info.versionCode;
            }
            version = String.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Passes "-1" as the second argument and stores only the response's data list, as JSON under
     * YOUTUBE_API_LIST. Offline calls return before any request.
     */
    public void getYoutubeApis() {
        if (!AppUtil.isNetworkAvailable(getApplication())) {
            return;
        }
        api.getAllYoutubeApi(headers, "-1").enqueue(new Callback<YoututbeApiModel>() {
            @Override
            public void onResponse(Call<YoututbeApiModel> call, Response<YoututbeApiModel> response) {
                Log.e(TAG, "onResponse : ytApi");
                if (response.isSuccessful() && response.body() != null) {
                    Log.e(TAG, "onResponse: " + response.body().toString());
                    editor.putString("YOUTUBE_API_LIST", new Gson().toJson(response.body().getData()));
                    editor.commit();
                }
            }

            @Override
            public void onFailure(Call<YoututbeApiModel> call, Throwable t) {
                Log.e(TAG, "onFailure : configuration");
            }
        });
    }

    /**
     * Reports the remaining quota for one key. It skips the network check, sends no header map,
     * and only logs the result.
     */
    public void postYoutubeQuota(String api_key, String quotaRemaining) {
        api.postYoutubeQuota(api_key, quotaRemaining).enqueue(new Callback<ApiQuotaModel>() {
            @Override
            public void onResponse(Call<ApiQuotaModel> call, Response<ApiQuotaModel> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "onResponse: Quota Posted");
                }
            }

            @Override
            public void onFailure(Call<ApiQuotaModel> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.toString());
            }
        });
    }

    /**
     * Clears every key in this preferences file, not only the keys this class writes, so
     * IS_FIRST_TIME_LAUNCH and LAST_PURCHASE_MODEL are reset too.
     */
    public void clearData() {
        editor.clear();
        editor.commit();
    }

}
