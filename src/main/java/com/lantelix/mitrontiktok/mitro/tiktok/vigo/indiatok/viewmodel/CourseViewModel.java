/*
 * Backs the course screens by fetching course lists and categories over Retrofit, caching each as
 * Gson JSON in the app SharedPreferences, and answering later reads (all courses, my courses, by
 * category, selected course) from that cache without touching the network. Results reach the UI
 * only through listener callbacks. Payment runs in two steps: callPaymentApi first posts a
 * purchase record, and only after a successful response does it create a RazorPay order (mode 0)
 * or hand off to the listener for PayTm (mode 1). The RazorPay order id is committed under
 * RAZORPAY_ORDER_ID before the listener is told to start payment. The payment and demo calls use a
 * header map built once at construction, while the fetch calls read the token and user id from
 * LoginManager on every request.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseDetailListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseCategoriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.RazorPayOrderModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StatusResponseModel;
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

public class CourseViewModel extends AndroidViewModel {

    private static final String TAG = "CourseViewModel";
    /**
     * Scratch holder for the Gson target type, overwritten by each reader method just before its
     * own fromJson call.
     */
    Type type;
    private Api api = RetrofitClient.getInstance().getApi();
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    /**
     * User id and token are copied in when the view model is built, so calls that use this map
     * send the login values from construction time.
     */
    private Map<String, String> headers;

    public CourseViewModel(Application application) {
        super(application);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    /**
     * On a 2xx response the course list is cached under ALL_COURSE_LIST and then passed to the
     * listener. A transport failure or no network switches the listener to its no-connection
     * layout and shows a toast. A non-2xx response triggers no callback and no toast.
     */
    public void fetchAllCourses(final CourseListListener courseListListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            Call<CourseResponseModel> call = api.getAllCourses(loginManager.gettoken(), loginManager.getuserid());
            call.enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(Call<CourseResponseModel> call, Response<CourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Log.i(TAG, "Number of Course :" + response.body().getData().size());

                        // The cache is written and committed synchronously before the listener
                        // runs, so getAllCourse and getCategoryCourses called from setCourses
                        // already see the new list.
                        editor.putString("ALL_COURSE_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        if (courseListListener != null) {
                            courseListListener.setCourses(response.body().getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CourseResponseModel> call, Throwable t) {
                    Log.e(TAG, "fetchAllCourses Failure : " + t.toString());
                    if (courseListListener != null) {
                        courseListListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "fetchAllCourses No Network");
            if (courseListListener != null) {
                courseListListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as fetchAllCourses, but the user id is passed twice to the API and the result goes
     * to MY_COURSE_LIST, the key read by getMyCourse and isMyCoursePresent.
     */
    public void fetchMyCourses(final CourseListListener courseListListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            Call<CourseResponseModel> call = api.getMyCourses(loginManager.gettoken(), loginManager.getuserid(), loginManager.getuserid());
            call.enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(Call<CourseResponseModel> call, Response<CourseResponseModel> response) {
                    // Here the body null check gates the whole success branch, not just the log
                    // line.
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        Log.i(TAG, "Number of My Course :" + response.body().getData().size());

                        editor.putString("MY_COURSE_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        if (courseListListener != null) {
                            courseListListener.setCourses(response.body().getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CourseResponseModel> call, Throwable t) {
                    Log.e(TAG, "fetchMyCourses Failure : " + t.toString());
                    if (courseListListener != null) {
                        courseListListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "fetchMyCourses No Network");
            if (courseListListener != null) {
                courseListListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has no listener, so its only visible effect on success is the ALL_CATEGORIES_LIST cache
     * entry. Errors surface only as toasts.
     */
    public void fetchCategories() {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            Call<CourseCategoriesModel> call = api.getCourseCategories(loginManager.gettoken(), loginManager.getuserid());
            call.enqueue(new Callback<CourseCategoriesModel>() {
                @Override
                public void onResponse(Call<CourseCategoriesModel> call, Response<CourseCategoriesModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Log.i(TAG, "Number of Course :" + response.body().getData().size());

                        editor.putString("ALL_CATEGORIES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                    }
                }

                @Override
                public void onFailure(Call<CourseCategoriesModel> call, Throwable t) {
                    Log.e(TAG, "fetchAllCourses Failure : " + t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "fetchCategories No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the cached list with no network call. A null Gson result (nothing cached) becomes an
     * empty list, so callers never receive null.
     */
    public List<CourseModel> getAllCourse() {
        type = new TypeToken<List<CourseModel>>() {
        }.getType();
        List<CourseModel> list = new Gson().fromJson(sharedpreferences.getString("ALL_COURSE_LIST", ""), type);
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public List<CourseModel> getMyCourse() {
        type = new TypeToken<List<CourseModel>>() {
        }.getType();
        List<CourseModel> list = new Gson().fromJson(sharedpreferences.getString("MY_COURSE_LIST", ""), type);
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    /**
     * Builds a new list from the cached ALL_COURSE_LIST. It keeps only courses whose exam category
     * equals the argument, ignoring case, so "ssc" matches "SSC". The cache itself is left
     * unchanged.
     */
    public List<CourseModel> getCategoryCourses(String category) {
        type = new TypeToken<List<CourseModel>>() {
        }.getType();
        List<CourseModel> allList = new Gson().fromJson(sharedpreferences.getString("ALL_COURSE_LIST", ""), type);
        if (allList == null)
            allList = new ArrayList<>();

        List<CourseModel> filteredList = new ArrayList<>();

        //List Filteration Logic
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getExamCategory().equalsIgnoreCase(category)) {
                filteredList.add(allList.get(i));
            }
        }
        return filteredList;
    }

    /**
     * True only when the cached MY_COURSE_LIST holds at least one course. It reflects the last
     * successful fetchMyCourses, not the server.
     */
    public boolean isMyCoursePresent() {
        type = new TypeToken<List<CourseModel>>() {
        }.getType();
        List<CourseModel> list = new Gson().fromJson(sharedpreferences.getString("MY_COURSE_LIST", ""), type);
        if (list == null)
            list = new ArrayList<>();
        return list.size() > 0;
    }

    /**
     * Hands a course from the list screen to the detail screen through preferences. It is
     * committed synchronously so a following getSelectedCourse reads it.
     */
    public void setSelectedCourse(CourseModel courseModel) {
        editor.putString("SELECTED_COURSE", new Gson().toJson(courseModel));
        editor.commit();
    }

    /**
     * Delivers the stored course to the listener synchronously. If nothing is stored, an empty
     * CourseModel is sent instead of null.
     */
    public void getSelectedCourse(CourseDetailListener courseDetailListener) {
        type = new TypeToken<CourseModel>() {
        }.getType();
        CourseModel courseModel = new Gson().fromJson(sharedpreferences.getString("SELECTED_COURSE", ""), type);
        if (courseModel == null)
            courseModel = new CourseModel();
        courseDetailListener.setView(courseModel);
    }

    /**
     * The price argument is already in the smallest currency unit: callPaymentApi multiplies the
     * discounted price by 100 before calling this. The order id is blanked in the pending edits,
     * and the success path commits the new id over it.
     */
    public void createRazorPayOrder(CourseDetailListener courseDetailListener, int price) {
        Log.e(TAG, "createRazorPayOrder Amount : " + price);
        editor.putString("RAZORPAY_ORDER_ID", "");
        Call<RazorPayOrderModel> call = api.createRazorPayOrder(headers, price);

        call.enqueue(new Callback<RazorPayOrderModel>() {
            @Override
            public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                Log.e(TAG, "1 createRazorPayOrder onResponse " + response.code());
                if (response.isSuccessful()) {
                    Log.e(TAG, "Body : " + response.body().toString());
                    // The id is committed before startPayment so the payment code can read
                    // RAZORPAY_ORDER_ID from preferences.
                    editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                    editor.commit();
                    courseDetailListener.startPayment();
                }
            }

            @Override
            public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                Log.e(TAG, "createRazorPayOrder onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns null when no DISCOUNT_MODEL is stored, because the default value is null and Gson
     * maps a null string to null.
     */
    public DiscountModel getDiscount() {
        type = new TypeToken<DiscountModel>() {
        }.getType();
        return new Gson().fromJson(sharedpreferences.getString("DISCOUNT_MODEL", null), type);
    }

    /**
     * Applies the stored percentage discount to a decimal price string. For example, "500" with
     * percentOff "10" gives 500 - 500*10/100.0 = 450.0, returned as "450.0". With no discount
     * stored, the input string comes back unchanged.
     */
    public String getTransactionPrice(String price) {
        DiscountModel discountModel = getDiscount();
        if (discountModel != null) {
            int percentage = Integer.parseInt(discountModel.getPercentOff());
            double cost = Double.parseDouble(price);
            cost -= cost * percentage / 100.0;
            return String.valueOf(cost);
        }
        return price;
    }

    /**
     * Takes a decimal price string and scales it by 100, then truncates it to int for the order
     * request. For example, "450.0" becomes 45000.
     */
    public void createRazorPayApi(CourseListener courseListener, int id, int type, String title, String price, Activity activity) {
        Log.e(TAG, "createRazorPayOrder Amount : " + price);
        editor.putString("RAZORPAY_ORDER_ID", "");
        double amount = Double.parseDouble(price);
        amount = amount * 100.0;
        Call<RazorPayOrderModel> call = api.createRazorPayOrder(headers, (int) amount);

        call.enqueue(new Callback<RazorPayOrderModel>() {
            @Override
            public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                Log.e(TAG, "2 createRazorPayOrder onResponse " + response.code());
                if (response.isSuccessful()) {
                    Log.e(TAG, "Body : " + response.body().toString());
                    editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                    editor.commit();
                    // The listener receives the original unscaled price string, not the amount
                    // sent to the order API.
                    courseListener.startPayment(id, type, title, price, activity);
                }
            }

            @Override
            public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                Log.e(TAG, "createRazorPayOrder onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the purchase request to the server and then starts the payment
     *
     * @Params courseDetailListener : Callback that starts the payment
     * courseModel : Course being purchased
     * mode : 0 for RazorPay, 1 for PayTm
     */
    public void callPaymentApi(final CourseDetailListener courseDetailListener, final CourseModel courseModel, final int mode) {
        // With no network this returns without a toast or any listener callback.
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The purchase amount is the discounted price in smallest units as a string: price
            // "500" with 10% off gives "450.0", which becomes 45000 and is sent as "45000".
            Call<PaymentResponse> call = api.postPurchase(headers, Integer.parseInt(loginManager.getuserid()), Integer.parseInt(courseModel.getId()), "0", 1, String.valueOf((int) (Double.parseDouble(getTransactionPrice(courseModel.getPrice())) * 100)));
            call.enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getApplication(), "Transaction Initiated", Toast.LENGTH_LONG).show();
                        if (mode == 0) {
                            // Recomputes the same discounted, scaled amount for the RazorPay
                            // order, so the purchase record and the order carry equal amounts.
                            createRazorPayOrder(courseDetailListener, (int) (Double.parseDouble(getTransactionPrice(courseModel.getPrice())) * 100.0));
                        } else if (mode == 1) {
                            // The PayTm path gets no amount here; the listener must work out the
                            // price itself.
                            courseDetailListener.startPayTMTransaction();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                    Toast.makeText(getApplication(), "Transaction Initiation Failed", Toast.LENGTH_LONG).show();
                    Log.e(TAG, "onFailure : callPaymentApi");
                }
            });
        }
    }

    /**
     * Unlike the other overload, the price string goes to postPurchase as given, with no discount
     * and no scaling. Only the RazorPay branch scales it, inside createRazorPayApi. A non-2xx
     * response toasts a failure here, whereas the other overload stays silent.
     */
    public void callPaymentApi(final CourseListener courseListener, final int id, final int type, final String title, final String price, final Activity activity, final int mode) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            Call<PaymentResponse> call = api.postPurchase(headers, Integer.parseInt(loginManager.getuserid()), id, "0", 1, price);
            call.enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getApplication(), "Transaction Initiated", Toast.LENGTH_LONG).show();
                        if (mode == 0) {
                            createRazorPayApi(courseListener, id, type, title, price, activity);
                        } else if (mode == 1) {
                            // PayTm receives the unscaled price string with a literal 0 as its
                            // third argument.
                            courseListener.startPayTMTransaction(id, price, 0);
                        }
                    } else {
                        Toast.makeText(getApplication(), "Transaction Initiation Failed", Toast.LENGTH_LONG).show();
                        Log.e(TAG, "Fail : callPaymentApi");
                    }
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                    Toast.makeText(getApplication(), "Transaction Initiation Failed", Toast.LENGTH_LONG).show();
                    Log.e(TAG, "onFailure : callPaymentApi");
                }
            });
        }
    }

    /**
     * Records the latest purchase as JSON under LAST_PURCHASE_MODEL, committed synchronously.
     */
    public void savePurchaseModel(PurchaseModel purchaseModel) {
        editor.putString("LAST_PURCHASE_MODEL", new Gson().toJson(purchaseModel));
        editor.commit();
    }

    public void resetPurchaseModel() {
        // SharedPreferences treats putString with null as removing the key, so this clears the
        // stored purchase.
        editor.putString("LAST_PURCHASE_MODEL", null);
        editor.commit();
    }

    /**
     * Walks the response's courses and logs each exam category that differs, ignoring case, from
     * the for_all string resource. The isMyCoursePresent result below is not used.
     */
    public void setCategories(Response<CourseResponseModel> response) {
        //Preparing Categories
        for (int i = 0; i < response.body().getData().size(); i++) {
            String category = response.body().getData().get(i).getExamCategory();
            if (!category.equalsIgnoreCase(getApplication().getResources().getString(R.string.for_all))) {
                Log.d(TAG, category);
            }
        }
        isMyCoursePresent();
    }

    /**
     * Sends a demo request for the course with the phone number. Any message in the body is
     * toasted whatever the status code, and the OTP dialog opens only on HTTP 200.
     */
    public void requestDemo(CourseDetailListener courseDetailListener, String phone, String courseId) {
        Log.e(TAG, loginManager.getuserid() + " " + phone + " " + "1" + " " + courseId);
        Call<StatusResponseModel> call = api.requestDemo(headers, loginManager.getuserid(), phone, "1", courseId);
        call.enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                Log.e(TAG, "requestDemo onResponse " + response.code());
                if (response.body() != null && response.body().getMessage() != null) {
                    Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (response.isSuccessful() && response.code() < 300 && response.code() == 200) {
                    courseDetailListener.openOTPDialog();
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                Log.e(TAG, "requestDemo onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Verifies the demo OTP request. The server message is toasted when present, otherwise
     * invalid_code is shown, even on success. The dialog is hidden only on HTTP 200.
     */
    public void requestDemoVerification(CourseDetailListener courseDetailListener, String phone, String courseId) {
        Log.e(TAG, loginManager.getuserid() + " " + phone + " " + "1" + " " + courseId);
        Call<StatusResponseModel> call = api.requestDemoVerification(headers, loginManager.getuserid(), phone, "1", courseId);
        call.enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                Log.e(TAG, "requestDemoVerification onResponse " + response.code());
                if (response.body() != null && response.body().getMessage() != null) {
                    Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.invalid_code), Toast.LENGTH_SHORT).show();
                }
                if (response.isSuccessful() && response.code() == 200) {
                    courseDetailListener.hideOTPDialog();
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                Log.e(TAG, "requestDemoVerification onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
