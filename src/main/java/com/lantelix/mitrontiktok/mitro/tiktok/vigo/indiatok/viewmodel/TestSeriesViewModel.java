/*
 * Backs the test-series screens by calling the REST API through Retrofit and passing results to
 * fragment listener interfaces. It fetches paid, free, enrolled and live test series, the test
 * titles of a series, reattempts, purchases and payment orders. Each successful list fetch is
 * serialized with Gson into the app's SharedPreferences, and the synchronous getters read the same
 * keys back, so a getter returns an empty list until its matching fetch has succeeded at least
 * once. Selection state is kept in those preferences so other screens can read it. Payment runs in
 * a fixed order: callPaymentApi posts the purchase, then either createRazorPayApi obtains an order
 * id and calls startPayment, or startPayTMTransaction is called directly.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.TestSeriesConstants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestTitleFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.RazorPayOrderModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ReattemptTestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StatusResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesByIdResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AndroidViewModel so the application context is available for preferences, toasts, string
 * resources and network checks without holding an activity.
 */
public class TestSeriesViewModel extends AndroidViewModel {

    private static final String TAG = "TestSeriesViewModel";
    /**
     * Retrofit API interface taken from the shared client singleton; every request in this class
     * goes through it.
     */
    private Api api = RetrofitClient.getInstance().getApi();
    /**
     * All caches and flags below live in this one preferences file. getApplication() can be called
     * in these field initializers because super(application) has already run before they execute.
     */
    private SharedPreferences sharedpreferences = AppUtil.getAppPreferences(getApplication());
    /**
     * One editor is reused for every write in this class. commit() saves synchronously on the
     * calling thread, and any change staged but not yet committed is saved by the next commit from
     * any method here.
     */
    private SharedPreferences.Editor editor = sharedpreferences.edit();
    /**
     * Scratch holder for the Gson target type. Each reader assigns it just before use, so no
     * method relies on a value left by an earlier call.
     */
    Type type;
    /**
     * Supplies the token and user id. The fetch methods read them on every call, and several
     * requests also need the user id to parse as an int.
     */
    private LoginManager loginManager = new LoginManager(getApplication());

    /**
     * Headers for the purchase and order-creation calls. The listing calls instead pass the token
     * and user id as separate arguments.
     */
    private Map<String, String> headers = new HashMap<>();

    public TestSeriesViewModel(Application application) {
        super(application);

        // The token and user id are read once here. The payment calls reuse these captured values
        // for the whole life of the view model, while the other requests read LoginManager afresh
        // each time.
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    /**
     * Loads the paid series list. On a 2xx response with a body, it caches the list under
     * TEST_SERIES_LIST and then passes it to the listener. A transport failure shows the
     * no-connection layout and a server-error toast. With no network, no request is sent and the
     * no-connection layout and toast are shown instead. The -1 argument is sent as given.
     */
    public void fetchTestSeries(TestSeriesFragmentListener testSeriesFragmentListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getTestSeriesPaid(loginManager.gettoken(), loginManager.getuserid(),
                    -1).enqueue(new Callback<TestSeriesResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesResponseModel> call, Response<TestSeriesResponseModel> response) {

                    // isSuccessful already covers codes 200 to 299, the same range the second
                    // check keeps. Any other code, or a null body, ends here silently with no
                    // listener call and no toast.
                    if (response.isSuccessful() && response.code() < 300) {
                        if (null != response.body()) {
                            // getData() is dereferenced for the count, so the body's list must be
                            // non-null at this point.
                            Log.e(TAG, "Number of Test Series :" + response.body().getData().size());

                            // For storing locally
                            editor.putString("TEST_SERIES_LIST", new Gson().toJson(response.body().getData()));
                            // The cache is written before the listener is notified, so a listener
                            // that calls getAllTestSeries from setTestSeries already sees the new
                            // list.
                            editor.commit();

                            // A null listener is allowed here: the cache is still refreshed and
                            // nothing else happens.
                            if (null != testSeriesFragmentListener) {
                                Log.e(TAG, "setTestSeries 4");
                                testSeriesFragmentListener.setTestSeries(response.body().getData());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesResponseModel> call, Throwable t) {

                    Log.e(TAG, "fetchTestSeries Failure : " + t.toString());

                    if (null != testSeriesFragmentListener) {
                        testSeriesFragmentListener.setLayoutForNoConnection();
                    }
                    // The toast uses the application context. Retrofit on Android delivers these
                    // callbacks on the main thread, where Toast.show is expected to run.
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // No request is sent, and the list cached under TEST_SERIES_LIST stays as it was, so
            // getAllTestSeries still returns the last stored copy.
            Log.e(TAG, "fetchTestSeries No Network");
            if (null != testSeriesFragmentListener) {
                testSeriesFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as fetchTestSeries but for free series. The result is cached under
     * PREVIOUS_YEAR_TEST_LIST, which getFreeTestSeries reads back.
     */
    public void fetchFreeTestSeries(TestSeriesFragmentListener testSeriesFragmentListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getTestSeriesFree(loginManager.gettoken(), loginManager.getuserid(),
                    -1).enqueue(new Callback<TestSeriesResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesResponseModel> call, Response<TestSeriesResponseModel> response) {

                    if (response.isSuccessful() && response.code() < 300) {
                        if (null != response.body()) {
                            Log.e(TAG, "Number of Free Test Series :" + response.body().getData().size());

                            // For storing locally
                            editor.putString("PREVIOUS_YEAR_TEST_LIST", new Gson().toJson(response.body().getData()));
                            // This commit replaces the whole stored free list; no merging with an
                            // older copy takes place.
                            editor.commit();

                            if (null != testSeriesFragmentListener) {
                                Log.e(TAG, "setTestSeries 4");
                                testSeriesFragmentListener.setTestSeries(response.body().getData());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesResponseModel> call, Throwable t) {

                    Log.e(TAG, "fetchTestSeries Failure : " + t.toString());

                    if (null != testSeriesFragmentListener) {
                        testSeriesFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "fetchTestSeries No Network");
            if (null != testSeriesFragmentListener) {
                testSeriesFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the paid list cached by fetchTestSeries. A missing key yields a null string, Gson
     * returns null for null input, and a new empty list is substituted, so callers never receive
     * null.
     */
    public List<TestSeriesModel> getAllTestSeries() {

        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        // The anonymous TypeToken subclass carries the generic List<TestSeriesModel> type to Gson,
        // which a raw List.class could not express. Without it, the elements would not be built as
        // TestSeriesModel.
        List<TestSeriesModel> testSeriesModels = new Gson().fromJson(sharedpreferences.getString("TEST_SERIES_LIST", null), type);

        if (null == testSeriesModels) {
            testSeriesModels = new ArrayList<>();
        }
        return testSeriesModels;
    }

    /**
     * Reads the free list cached by fetchFreeTestSeries, with the same empty-list fallback when
     * the key was never written.
     */
    public List<TestSeriesModel> getFreeTestSeries() {

        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        List<TestSeriesModel> testSeriesModels = new Gson().fromJson(sharedpreferences.getString("PREVIOUS_YEAR_TEST_LIST", null), type);

        if (null == testSeriesModels) {
            testSeriesModels = new ArrayList<>();
        }
        return testSeriesModels;
    }
    /**
     * Reads the enrolled list written by fetchMyTestSeries, with the same empty-list fallback.
     */
    public List<TestSeriesModel> getMyTestSeries() {

        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        List<TestSeriesModel> testSeriesModels = new Gson().fromJson(sharedpreferences.getString("MY_TEST_SERIES_LIST", null), type);

        if (null == testSeriesModels) {
            testSeriesModels = new ArrayList<>();
        }
        return testSeriesModels;
    }

    /**
     * Stores the chosen series as JSON so getSelectedTestSeries can rebuild it later. Each call
     * overwrites the previous selection.
     */
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        editor.putString("SELECTED_TEST_SERIES", new Gson().toJson(testSeriesModel));
        editor.commit();
    }

    /**
     * Stores the chosen title as JSON under SELECTED_TEST_TITLE. No method in this class reads it
     * back.
     */
    public void setSelectedTestTitle(TestTitleModel testTitleModel) {
        editor.putString("SELECTED_TEST_TITLE", new Gson().toJson(testTitleModel));
        editor.commit();
    }

    /**
     * The int is stored as given under SHOW_RESULT, without any range check.
     */
    public void setTestMode(int testMode) {
        editor.putInt("SHOW_RESULT", testMode);
        editor.commit();
    }

    /**
     * Rebuilds the series stored by setSelectedTestSeries and pushes it to the listener's setView
     * instead of returning it. The listener must be non-null.
     */
    public void getSelectedTestSeries(TestTitleFragmentListener testTitleFragmentListener) {

        type = new TypeToken<TestSeriesModel>() {
        }.getType();

        TestSeriesModel testSeriesModel = new Gson().fromJson(sharedpreferences.getString("SELECTED_TEST_SERIES", ""), type);

        // When parsing yields null, setView receives a default-constructed model, so it always
        // gets an object rather than null.
        if (null == testSeriesModel) {
            testSeriesModel = new TestSeriesModel();
        }

        testTitleFragmentListener.setView(testSeriesModel);
    }

    /**
     * Fetches the titles of one series. testSeriesModel.getId() and the user id must both parse as
     * ints. The parsing runs after loadingData(true), so a non-numeric id throws
     * NumberFormatException out of this method with loading already switched on. The listener is
     * called without null checks in the network branch, so it must be non-null.
     */
    public void fetchTestTitle(TestTitleFragmentListener testTitleFragmentListener, TestSeriesModel testSeriesModel) {
        if (AppUtil.isNetworkAvailable(getApplication())) {

            // Loading is turned off only after a 2xx response with a body. On a failure or any
            // other response the listener gets setLayoutForNoConnection instead.
            testTitleFragmentListener.loadingData(true);

            // Sends the series id and the user id as ints alongside the token and the user-id
            // string. The -1 argument is passed through unchanged.
            api.getTestTitle(loginManager.gettoken(), loginManager.getuserid(),
                    -1, Integer.parseInt(testSeriesModel.getId()), Integer.parseInt(loginManager.getuserid()))
                    .enqueue(new Callback<TestTitleResponseModel>() {
                        @Override
                        public void onResponse(Call<TestTitleResponseModel> call, Response<TestTitleResponseModel> response) {

                            if (response.isSuccessful() && response.code() < 300) {
                                if (null != response.body()) {
                                    Log.e(TAG, "Number of Test Title :" + response.body().getTestTitleModelList().size());

                                    for (TestTitleModel testTitleModel : response.body().getTestTitleModelList()) {
                                        Log.e(TAG, testTitleModel.toString());
                                    }

                                    // For storing locally
                                    editor.putString("TEST_TITLE_LIST", new Gson().toJson(response.body().getTestTitleModelList()));
                                    // TEST_TITLE_LIST is written by all three title fetch methods,
                                    // so whichever response succeeds last determines the cached
                                    // titles.
                                    editor.commit();


                                    // An empty PDF list reaches the listener as null, so
                                    // setTestTitle must accept null as its second argument.
                                    // getTestPdfModelList() itself must not return null here.
                                    if (!response.body().getTestPdfModelList().isEmpty()) {
                                        testTitleFragmentListener.setTestTitle(response.body().getTestTitleModelList(), response.body().getTestPdfModelList());
                                    } else {
                                        testTitleFragmentListener.setTestTitle(response.body().getTestTitleModelList(), null);
                                    }

                                    testTitleFragmentListener.loadingData(false);

                                } else {
                                    // A 2xx response with no body is treated like a lost
                                    // connection. No toast is shown in this path or in the next
                                    // one.
                                    testTitleFragmentListener.setLayoutForNoConnection();
                                }
                            } else {
                                testTitleFragmentListener.setLayoutForNoConnection();
                            }
                        }

                        @Override
                        public void onFailure(Call<TestTitleResponseModel> call, Throwable t) {

                            Log.e(TAG, "fetchTestTitle Failure : " + t.toString());
                            // A transport failure shows the no-connection layout and a
                            // server-error toast. loadingData(false) is not called, so the layout
                            // change is what ends the loading state on screen.
                            testTitleFragmentListener.setLayoutForNoConnection();
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Log.e(TAG, "fetchTestTitle No Network");
            if (null != testTitleFragmentListener) {
                testTitleFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Variant of fetchTestTitle that takes the series id as a string. It neither toggles
     * loadingData nor reacts to a non-2xx response or a null body; only success, transport failure
     * and no network reach the listener.
     */
    public void fetchTestTitleByTestSeriesId(TestTitleFragmentListener testTitleFragmentListener, String testSeriesId) {
        if (AppUtil.isNetworkAvailable(getApplication())) {


            api.getTestTitle(loginManager.gettoken(), loginManager.getuserid(),
                    -1, Integer.parseInt(testSeriesId), Integer.parseInt(loginManager.getuserid()))
                    .enqueue(new Callback<TestTitleResponseModel>() {
                        @Override
                        public void onResponse(Call<TestTitleResponseModel> call, Response<TestTitleResponseModel> response) {

                            if (response.isSuccessful() && response.code() < 300) {
                                if (null != response.body()) {
                                    Log.e(TAG, "Number of Test Title :" + response.body().getTestTitleModelList().size());
                                    // The PDF list is dereferenced for logging, so it must already
                                    // be non-null before the emptiness check further down.
                                    Log.e(TAG, "Checking Now :" + response.body().getTestPdfModelList().size());

                                    for (TestTitleModel testTitleModel : response.body().getTestTitleModelList()) {
                                        Log.e(TAG, testTitleModel.toString());
                                    }

                                    // For storing locally
                                    editor.putString("TEST_TITLE_LIST", new Gson().toJson(response.body().getTestTitleModelList()));
                                    editor.commit();


                                    // A null listener still lets the titles be cached under
                                    // TEST_TITLE_LIST.
                                    if (null != testTitleFragmentListener) {

                                        if (!response.body().getTestPdfModelList().isEmpty()) {
                                            testTitleFragmentListener.setTestTitle(response.body().getTestTitleModelList(), response.body().getTestPdfModelList());
                                        } else {
                                            testTitleFragmentListener.setTestTitle(response.body().getTestTitleModelList(), null);
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TestTitleResponseModel> call, Throwable t) {

                            Log.e(TAG, "fetchTestTitle Failure : " + t.toString());
                            if (null != testTitleFragmentListener) {
                                testTitleFragmentListener.setLayoutForNoConnection();
                            }
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Log.e(TAG, "fetchTestTitle No Network");
            if (null != testTitleFragmentListener) {
                testTitleFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as fetchTestTitleByTestSeriesId, but it calls getmultipletesttitle with a category
     * id. It writes into the same TEST_TITLE_LIST key as the other two title fetches.
     */
    public void fetchTestTitleNew(TestTitleFragmentListener testTitleFragmentListener, int CategoryId) {
        Log.e(TAG, "fetchTestTitleNew : " + CategoryId);
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The category id goes out as given, and the user id is parsed to an int, so a
            // non-numeric stored id throws before any request is made.
            api.getmultipletesttitle(loginManager.gettoken(), loginManager.getuserid(),
                    -1, CategoryId, Integer.parseInt(loginManager.getuserid()))
                    .enqueue(new Callback<TestTitleResponseModel>() {
                        @Override
                        public void onResponse(Call<TestTitleResponseModel> call, Response<TestTitleResponseModel> response) {

                            if (response.isSuccessful() && response.code() < 300) {
                                if (null != response.body()) {
                                    Log.e(TAG, "Number of Test Title :" + response.body().getTestTitleModelList().size());
                                    Log.e(TAG, "Checking Now :" + response.body().getTestPdfModelList().size());

                                    for (TestTitleModel testTitleModel : response.body().getTestTitleModelList()) {
                                        Log.e(TAG, testTitleModel.toString());
                                    }

                                    // For storing locally
                                    editor.putString("TEST_TITLE_LIST", new Gson().toJson(response.body().getTestTitleModelList()));
                                    editor.commit();


                                    if (null != testTitleFragmentListener) {

                                        if (!response.body().getTestPdfModelList().isEmpty()) {
                                            testTitleFragmentListener.setTestTitle(response.body().getTestTitleModelList(), response.body().getTestPdfModelList());
                                        } else {
                                            testTitleFragmentListener.setTestTitle(response.body().getTestTitleModelList(), null);
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TestTitleResponseModel> call, Throwable t) {

                            Log.e(TAG, "fetchTestTitle Failure : " + t.toString());
                            if (null != testTitleFragmentListener) {
                                testTitleFragmentListener.setLayoutForNoConnection();
                            }
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Log.e(TAG, "fetchTestTitle No Network");
            if (null != testTitleFragmentListener) {
                testTitleFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the server to reset a test for another attempt, then puts the listener in START mode
     * and selects the title. With no network nothing happens at all: no request, no listener call
     * and no toast.
     */
    public void reattemptTest(final TestTitleModel model, final TestTitleFragmentListener testTitleFragmentListener) {
        // The request body is built from the title id and the user-id string before the network
        // check, so model must be non-null even when offline.
        ReattemptTestModel reattemptTestModel = new ReattemptTestModel(model.getId(), loginManager.getuserid());

        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.reattemptTest(loginManager.gettoken(), loginManager.getuserid(),
                    reattemptTestModel).enqueue(new Callback<StatusResponseModel>() {
                @Override
                public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {

                    Log.e(TAG, "Reattempt Test Submitted");

                    // This runs for every HTTP response the call receives, since onResponse does
                    // not look at the status code. The mode is set before selectTestTitle, so the
                    // listener already holds START when the title is selected.
                    testTitleFragmentListener.setTestMode(TestSeriesConstants.START);
                    testTitleFragmentListener.selectTestTitle(model);

                }

                @Override
                public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                    // A transport failure only writes a log line; the listener is not told and no
                    // toast appears.
                    Log.e(TAG, "Reattempt Test Failed : " + t.toString());
                }
            });
        }
    }

    /**
     * Decodes the whole cached enrolled list only to test whether it has any entries. A missing
     * key gives null, which becomes an empty list and returns false; a stored list with at least
     * one entry returns true.
     */
    public boolean isMyTestSeriesPresent() {
        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        List<TestSeriesModel> models = new Gson().fromJson(sharedpreferences.getString("MY_TEST_SERIES_LIST", null), type);

        if (null == models) {
            models = new ArrayList<>();
        }

        if (models.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores a boolean flag that is independent of the cached list. isMyTestSeries reads this
     * flag, while isMyTestSeriesPresent looks at the list.
     */
    public void setMyTestSeries(boolean isMyTestSeries) {
        editor.putBoolean("IS_MY_TEST_SERIES", isMyTestSeries);
        editor.commit();

        // Reads the value back right after commit, so the log shows what was actually stored.
        Log.e(TAG, "isMyTestSeries : " + sharedpreferences.getBoolean("IS_MY_TEST_SERIES", false));
    }

    /**
     * Returns false when the flag was never set.
     */
    public boolean isMyTestSeries() {
        Log.e(TAG, "isMyTestSeries : " + sharedpreferences.getBoolean("IS_MY_TEST_SERIES", false));

        return sharedpreferences.getBoolean("IS_MY_TEST_SERIES", false);
    }

    /**
     * Loads the series the user is enrolled in, sending the user id as an int as well, so it must
     * parse. The result is cached under MY_TEST_SERIES_LIST, which getMyTestSeries and
     * isMyTestSeriesPresent read.
     */
    public void fetchMyTestSeries(TestSeriesFragmentListener testSeriesFragmentListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getMyTestSeries(loginManager.gettoken(), loginManager.getuserid(),
                    Integer.parseInt(loginManager.getuserid())).enqueue(new Callback<TestSeriesResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesResponseModel> call, Response<TestSeriesResponseModel> response) {

                    if (response.isSuccessful() && response.code() < 300) {
                        if (null != response.body()) {
                            Log.e(TAG, "Number of My Test Series :" + response.body().getData().size());

                            // For storing locally
                            editor.putString("MY_TEST_SERIES_LIST", new Gson().toJson(response.body().getData()));
                            editor.commit();

                            if (null != testSeriesFragmentListener) {
                                Log.e(TAG, "setTestSeries 3");
                                testSeriesFragmentListener.setTestSeries(response.body().getData());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesResponseModel> call, Throwable t) {

                    Log.e(TAG, "fetchMyTestSeries Failure : " + t.toString());

                    if (null != testSeriesFragmentListener) {
                        testSeriesFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "fetchMyTestSeries No Network");
            if (null != testSeriesFragmentListener) {
                testSeriesFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads a single series by id and passes it to setView, the same listener method
     * getSelectedTestSeries uses, so the title screen can be filled from the server rather than
     * from the stored selection. The result is not cached.
     */
    public void fetchTestSeriesById(TestTitleFragmentListener testTitleFragmentListener, int testSeriesId) {

        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getTestSeriesById(loginManager.gettoken(), loginManager.getuserid(),
                    testSeriesId).enqueue(new Callback<TestSeriesByIdResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesByIdResponseModel> call,
                                       Response<TestSeriesByIdResponseModel> response) {

                    if (response.isSuccessful() && response.code() < 300) {
                        if (null != testTitleFragmentListener) {
                            // The body is used without a null check, so a 2xx response must carry
                            // a body that contains the series model.
                            testTitleFragmentListener.setView(response.body().getTestSeriesModel());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesByIdResponseModel> call, Throwable t) {

                    Log.e(TAG, "fetchTestSeriesById Failure : " + t.toString());

                    if (null != testTitleFragmentListener) {
                        testTitleFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "fetchTestSeriesById No Network");
            if (null != testTitleFragmentListener) {
                testTitleFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a payment order for the amount and, on success, starts payment through the listener.
     * No network check is made before sending.
     */
    public void createRazorPayApi(TestSeriesListener testSeriesListener, int testSeriesId,
                                  int isCourse, String razorpayDescription, String amount) {
        Log.e(TAG, "createRazorPayOrder Amount : " + amount);
        // The empty value is staged on the shared editor but not committed here. It is saved by
        // the next commit from any method of this class, unless the put after a successful
        // response replaces it first.
        editor.putString("RAZORPAY_ORDER_ID", "");
        // Converts the decimal amount string to an integer count of hundredths. For example, "250"
        // gives 25000.0 and then 25000, and "12.5" gives 1250. The int cast drops any fraction
        // left over. A non-numeric amount throws NumberFormatException, and a null amount throws
        // NullPointerException, before any request is sent.
        final double finalValFixed = Double.parseDouble(amount) * 100;
        // Uses the header map captured in the constructor.
        api.createRazorPayOrder(headers, (int) finalValFixed)
                .enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {

                        Log.e(TAG, "createRazorPayOrder onResponse " + response.code());

                        // Only isSuccessful is checked, and the body is used directly, so a
                        // successful response must carry one. A non-2xx response ends silently.
                        if (response.isSuccessful()) {
                            Log.e(TAG, "Body : " + response.body().toString());
                            // The order id is stored and committed before startPayment runs, so
                            // the payment step can read it from preferences.
                            editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                            editor.commit();

                            // The original amount string is passed on, not the converted integer
                            // sent to the server.
                            testSeriesListener
                                    .startPayment(testSeriesId, isCourse, razorpayDescription, amount);
                        }
                    }

                    @Override
                    public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {

                        Log.e(TAG, "createRazorPayOrder onFailure " + t.getMessage());

                        // Shows the exception's own message as a long toast; the listener is not
                        // told of the failure.
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Entry point for a purchase. It posts the purchase with the captured headers and then picks
     * the payment path from isRazor. With no network nothing happens: no request, no toast and no
     * listener call.
     */
    public void callPaymentApi(final TestSeriesListener testSeriesListener, final int testSeriesId,
                               final int isCourse, final String razorpayDescription,
                               final String amount, final int isRazor) {

        if (AppUtil.isNetworkAvailable(getApplication())) {

            // The user id is parsed to an int here, and the "0" argument is sent as given.
            api.postPurchase(headers, Integer.parseInt(loginManager.getuserid()),
                    testSeriesId,
                    "0",
                    isCourse, amount)
                    .enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {

                            if (response.isSuccessful()) {

                                Toast.makeText(getApplication(),
                                        getApplication().getResources()
                                                .getString(R.string.transaction_initiated),
                                        Toast.LENGTH_LONG).show();

                                // A value of 0 runs order creation, which ends in startPayment. A
                                // value of 1 calls startPayTMTransaction with the series id and
                                // amount. Any other value shows only the initiated toast. A
                                // non-2xx purchase response does nothing.
                                if (isRazor == 0) {
                                    createRazorPayApi(testSeriesListener, testSeriesId,
                                            isCourse, razorpayDescription,
                                            amount);
                                } else if (isRazor == 1) {
                                    testSeriesListener.startPayTMTransaction(testSeriesId, amount);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PaymentResponse> call, Throwable t) {

                            // A transport failure shows the failure toast and logs the message; no
                            // payment path is started.
                            Toast.makeText(getApplication(),
                                    getApplication().getResources()
                                            .getString(R.string.transaction_initiation_failed),
                                    Toast.LENGTH_LONG).show();

                            Log.e(TAG, "onFailure : callPaymentApi : " + t.getMessage());
                        }
                    });
        }
    }

    /**
     * Stores the purchase as JSON, replacing any previously saved one.
     */
    public void savePurchaseModel(PurchaseModel purchaseModel) {
        editor.putString("LAST_PURCHASE_MODEL", new Gson().toJson(purchaseModel));
        editor.commit();
    }

    public void resetPurchaseModel() {
        // Putting a null value into SharedPreferences removes the key, so a later getString for it
        // returns the caller's default.
        editor.putString("LAST_PURCHASE_MODEL", null);
        editor.commit();
    }

    /**
     * Reads the live list cached by fetchLiveTestSeries, with the same empty-list fallback as the
     * other getters.
     */
    public List<TestSeriesModel> getLiveTestSeries() {
        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();

        List<TestSeriesModel> testSeriesModels = new Gson().fromJson(sharedpreferences.getString("LIVE_TEST_SERIES_LIST", null), type);

        if (null == testSeriesModels) {
            testSeriesModels = new ArrayList<>();
        }
        return testSeriesModels;
    }

    /**
     * Same test as isMyTestSeriesPresent, applied to the live list: true only when the decoded
     * list has at least one entry.
     */
    public boolean isLiveTestSeriesPresent() {
        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        List<TestSeriesModel> models = new Gson().fromJson(sharedpreferences.getString("LIVE_TEST_SERIES_LIST", null), type);

        if (null == models) {
            models = new ArrayList<>();
        }

        return models.size() > 0;
    }

    /**
     * Loads live series and caches them under LIVE_TEST_SERIES_LIST. Unlike the paid, free and
     * enrolled fetches, a non-2xx response or a null body here also switches the listener to the
     * no-connection layout, without a toast. The 0 argument is sent as given.
     */
    public void fetchLiveTestSeries(TestSeriesFragmentListener testSeriesFragmentListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getLiveTestSeries(loginManager.gettoken(), loginManager.getuserid(), 0)
                    .enqueue(new Callback<TestSeriesResponseModel>() {
                        @Override
                        public void onResponse(Call<TestSeriesResponseModel> call, Response<TestSeriesResponseModel> response) {

                            Log.e(TAG, "fetchLiveTestSeries : " + response.code());
                            if (response.isSuccessful() && response.code() < 300) {

                                if (null != response.body()) {
                                    Log.e(TAG, "fetchLiveTestSeries Number of Live Test Series :"
                                            + response.body().getData().size());

                                    // For storing locally
                                    editor.putString("LIVE_TEST_SERIES_LIST", new Gson().toJson(response.body().getData()));
                                    // The cache is committed before the listener call, so
                                    // getLiveTestSeries and isLiveTestSeriesPresent already
                                    // reflect this response inside setTestSeries.
                                    editor.commit();

                                    if (null != testSeriesFragmentListener) {
                                        Log.e(TAG, "fetchLiveTestSeries ");
                                        testSeriesFragmentListener.setTestSeries(response.body().getData());
                                    }
                                } else {
                                    if (null != testSeriesFragmentListener) {
                                        testSeriesFragmentListener.setLayoutForNoConnection();
                                    }
                                }
                            } else {
                                if (null != testSeriesFragmentListener) {
                                    testSeriesFragmentListener.setLayoutForNoConnection();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TestSeriesResponseModel> call, Throwable t) {

                            Log.e(TAG, "fetchLiveTestSeries Failure : " + t.toString());

                            if (null != testSeriesFragmentListener) {
                                testSeriesFragmentListener.setLayoutForNoConnection();
                            }
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Log.e(TAG, "fetchMyTestSeries No Network");
            if (null != testSeriesFragmentListener) {
                testSeriesFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the flag that getHideSolution returns.
     */
    public void setHideSolution(boolean hideSolution) {
        editor.putBoolean("HIDE_TEST_SOLUTION", hideSolution);
        editor.commit();
    }

    /**
     * Returns false when the flag was never stored.
     */
    public boolean getHideSolution() {
        return sharedpreferences.getBoolean("HIDE_TEST_SOLUTION", false);
    }
}
