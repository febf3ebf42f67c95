/*
 * Declares, as a Retrofit service interface, the HTTP calls for sign-up, login and account
 * changes, course and live-class listings, test-series attempts, study material, purchases,
 * payment setup and video lookups. Each method only describes a request: Retrofit generates the
 * implementation, and the caller gets a Call that sends nothing until execute or enqueue runs it.
 * A Call runs once, so a retry needs clone. Authenticated calls take credentials in one of two
 * forms, either separate Authorization and User-ID header parameters or a whole header map, and
 * callers must supply the form each method declares. Relative paths resolve against the base URL
 * of the Retrofit instance that creates the interface.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllConceptsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllConceptsYoutubeClassREsponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllRecordResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllRecordYoutubeClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllTopicResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllTopicYoutubeResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.CaResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.Checksum;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.EPSpecialResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.FeatureVideoResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.GeneralResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.LiveMyCourseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.MaterialResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.MyCourseStudyResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignUpResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SliderCourseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SliderResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.TestTermsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.TimeTableResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.UpdateNameResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.VideoLimitResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.YoutubeClassExamListResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.YoutubeClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.YoutubeClassStudyResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ApiQuotaModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AppDetail;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ComboResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ConfigurationResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseCategoriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CurrentAffairBytesResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.EligibilityCalculatorModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.HelpResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveUpcomingResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelAllCourseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelPostTimeRemainingLiveClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelPurchasedCourseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelTimeRemainingLiveClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.MyPurchaseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NavigationLiveClassModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleByIdResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.RazorPayOrderModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ReattemptTestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ReportQuestionRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SearchRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SearchResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StartTestAttemptRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StartTestAttemptResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StatusResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestAttemptServerResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSectionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesByIdResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.UpdateTestAttemptRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.UserSessionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.VimeoResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeDataApiModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoututbeApiModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Not implemented by hand: Retrofit.create builds a proxy, and each method's annotations are
 * checked when that method is first invoked, or at create time if eager validation is on. A
 * malformed annotation therefore fails at runtime, not at compile time.
 */
public interface Api {

    /**
     * Form-encoded request: each argument becomes one form field under the quoted name. A null
     * argument leaves that field out of the body rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("post/signup")
    Call<SignUpResponse> postSignUp(@Field("email") String email,
                                    @Field("password") String password,
                                    @Field("phone") String phone,
                                    @Field("name") String name,
                                    @Field("username") String userName,
                                    @Field("state") String state,
                                    @Field("devicetoken") String deviceToken,
                                    @Field("mydeviceid") String mydeviceid
    );

    /**
     * Sends the email and the OTP as query parameters on a GET, so both appear in the request URL.
     * It returns the same SignUpResponse type as postSignUp.
     */
    @GET("get/otpverifysignup")
    Call<SignUpResponse> verifySignUp(@Query("useremail") String useremail, @Query("otp") String otp);


    /**
     * The amount is a primitive int, so the field is always sent. The header map supplies the
     * credentials; Retrofit rejects a null map, or a null key or value inside it, with
     * IllegalArgumentException when it builds the request.
     */
    @FormUrlEncoded
    @POST("post/createorder")
    Call<RazorPayOrderModel> createRazorPayOrder(@HeaderMap Map<String, String> map,@Field("amount")  int amount);


    /**
     * Sends both a header map and a separate User-ID header. Retrofit appends headers rather than
     * replacing them, so if the map already holds User-ID the request carries it twice. The user
     * id goes again as the user_id query parameter, and any null String query argument is simply
     * omitted.
     */
    @GET("get/discount_coupon")
    Call<DiscountResponseModel> discount(@HeaderMap Map<String, String> map,
                                         @Header("User-ID") String userId, @Query("coupon_code") String coupon_code, @Query("user_id") String user_id, @Query("item_type") String item_type, @Query("item_id") String item_id);


    /**
     * Paged by start, a primitive int that is always present. The User-ID header and the user_id
     * query are separate arguments, so the caller passes the id to both.
     */
    @GET("get/getcombo")
    Call<ComboResponseModel> getCombos(@Header("Authorization") String authorization,
                                       @Header("User-ID") String userId, @Query("start") int start,
                                       @Query("user_id") String userIdParam);

    /**
     * Carries no credentials. Here start is a String, where most paged calls take int, and userid
     * is the int form of the user id.
     */
    @GET("get/slider")
    Call<SliderResponse> getSliderData(@Query("start") String start, @Query("userid") int userId);

    /**
     * The request model goes through the configured converter and becomes the request body, with
     * the usual Authorization and User-ID headers beside it.
     */
    @POST("Test_Series/start_test")
    Call<StartTestAttemptResponseModel> startTestAttempt(@Header("Authorization") String authorization,
                                                          @Header("User-ID") String userId,
                                                          @retrofit2.http.Body StartTestAttemptRequestModel requestModel);

    /**
     * updateTestAttempt and endTestAttempt take the same UpdateTestAttemptRequestModel body. This
     * one returns only a StatusResponseModel.
     */
    @POST("Test_Series/update_test_attempt")
    Call<StatusResponseModel> updateTestAttempt(@Header("Authorization") String authorization,
                                                  @Header("User-ID") String userId,
                                                  @retrofit2.http.Body UpdateTestAttemptRequestModel requestModel);

    /**
     * Same body type as updateTestAttempt, but it returns a full TestAttemptServerResponseModel,
     * the same type getTestAttempt reads back.
     */
    @POST("Test_Series/end_test_attempt")
    Call<TestAttemptServerResponseModel> endTestAttempt(@Header("Authorization") String authorization,
                                                      @Header("User-ID") String userId,
                                                      @retrofit2.http.Body UpdateTestAttemptRequestModel requestModel);

    /**
     * Takes its own ReattemptTestModel body and returns the plain status type.
     */
    @POST("Test_Series/reattempt_test")
    Call<StatusResponseModel> reattemptTest(@Header("Authorization") String authorization,
                                                              @Header("User-ID") String userId,
                                                              @retrofit2.http.Body ReattemptTestModel requestModel);

    /**
     * The four test-series list calls from here all return TestSeriesResponseModel, so one parsing
     * path serves each list. This one is paged by an int start.
     */
    @GET("get/test_series_live")
    Call<TestSeriesResponseModel> getLiveTestSeries(@Header("Authorization") String authorization,
                                                    @Header("User-ID") String userId,@Query("start")int start);

    /**
     * Unlike the other list calls it is not paged: it passes the user's int id as the userid query
     * alongside the String User-ID header.
     */
    @GET("get/purchasedtest_series")
    Call<TestSeriesResponseModel> getMyTestSeries(@Header("Authorization") String authorization,
                                                  @Header("User-ID") String userId,@Query("userid")int user_id);

    /**
     * Paid listing, paged by start in the same shape as getLiveTestSeries.
     */
    @GET("get/test_series")
    Call<TestSeriesResponseModel> getTestSeriesPaid(@Header("Authorization") String authorization,
                                                    @Header("User-ID") String userId,
                                                    @Query("start") int start);

    /**
     * Same signature as getTestSeriesPaid but a different path. Only the endpoint decides which
     * series come back.
     */
    @GET("get/test_series_free")
    Call<TestSeriesResponseModel> getTestSeriesFree(@Header("Authorization") String authorization,
                                                    @Header("User-ID") String userId,
                                                    @Query("start") int start);

    /**
     * The user id appears twice, as the String User-ID header and as the int userid query, so
     * callers convert between the two forms. All three query values are primitives and are always
     * sent.
     */
    @GET("get/test_titleV2")
    Call<TestTitleResponseModel> getTestTitle(@Header("Authorization") String authorization,
                                                                @Header("User-ID") String userId,
                                                                @Query("start") int start,
                                                              @Query("testseriesid") int testSeriesId,
                                                              @Query("userid") int testUserId);


    /**
     * Same response type and argument shape as getTestTitle, but it selects by courseid instead of
     * testseriesid.
     */
    @GET("get/test_titlebycourseidv2")
    Call<TestTitleResponseModel> getmultipletesttitle(@Header("Authorization") String authorization,
                                                  @Header("User-ID") String userId,
                                                  @Query("start") int start,
                                                  @Query("courseid") int courseid,
                                                  @Query("userid") int testUserId);


    /**
     * Needs both the test id and its series id as int queries. Neither can be omitted.
     */
    @GET("Test_Series/test_question")
    Call<TestQuestionResponseModel> getTestQuestions(@Header("Authorization") String authorization,
                                                     @Header("User-ID") String userId,
                                                     @Query("test_id") int testId,
                                                     @Query("test_series_id") int testSeriesId);

    /**
     * Looks up sections by test_title_id only, with the same two credential headers.
     */
    @GET("Test_Series/test_section")
    Call<TestSectionResponseModel> getTestSection(@Header("Authorization") String authorization,
                                                  @Header("User-ID") String userId,
                                                  @Query("test_title_id") int testTitleId);

    /**
     * testtitleid is a boxed Integer: a null value drops the query parameter entirely instead of
     * sending a literal null.
     */
    @GET("get/get_test_termsv2")
    Call<TestTermsResponse> getTestTerms(@HeaderMap Map<String,String > map,
                                         @Query("testtitleid") Integer testtitleid);

    /**
     * Fetches one series by its int id.
     */
    @GET("Test_Series/test_series_by_id")
    Call<TestSeriesByIdResponseModel> getTestSeriesById(@Header("Authorization") String authorization,
                                                        @Header("User-ID") String userId,
                                                        @Query("id") int id);

    /**
     * The String User-ID header and the int user_id query are separate arguments, named userId and
     * userId2. Pass the same user to both.
     */
    @GET("Test_Series/test_attempt")
    Call<TestAttemptServerResponseModel> getTestAttempt(@Header("Authorization") String authorization,
                                                      @Header("User-ID") String userId,
                                                      @Query("test_id") int testId,
                                                      @Query("user_id") int userId2);


    /**
     * Header-authenticated GET under the youtube/ path. Its start argument is a String and is
     * omitted when null.
     */
    @retrofit2.http.GET("youtube/get_random_apikeys")
    Call<YoututbeApiModel> getAllYoutubeApi(@HeaderMap Map<String,String> map,@Query("start")String start);


    /**
     * The query names part, key, channelId, order and maxResults match the YouTube Data API search
     * endpoint. This relative path reaches that service only through a Retrofit instance whose
     * base URL points there, and the only credential sent is the key query.
     */
    @retrofit2.http.GET("search")
    Call<YoutubeDataApiModel> getChannelVideos(@Query("part") String part, @Query("key") String api,
                                               @Query("channelId") String channelId, @Query("order") String order, @Query("maxResults") int maxResults);

    /**
     * Same search with a pageToken added, taken from the previous page's response. A null token
     * drops the pageToken query, so the request matches getChannelVideos and returns the first
     * page again.
     */
    @retrofit2.http.GET("search")
    Call<YoutubeDataApiModel> getChannelVideosNext(@Query("part") String part, @Query("key") String api,
                                                   @Query("channelId") String channelId, @Query("order") String order, @Query("pageToken") String nextToken, @Query("maxResults") int maxResults);
    /**
     * userid is a boxed Integer, so a null omits the query. The map carries the credentials.
     */
    @GET("get/get_user_dt")
    Call<GeneralResponse> getUserDetails(@HeaderMap Map<String, String> map, @Query("userid") Integer userid);

    /**
     * getAllCourses and getAllCourse hit the same path. Retrofit chooses the converter by declared
     * return type, so the same reply is parsed into CourseResponseModel here and
     * ModelAllCourseResponse below.
     */
    @GET("get/courselist")
    Call<CourseResponseModel> getAllCourses(@Header("Authorization") String authorization, @Header("User-ID") String userId);

    /**
     * Same request as getAllCourses, with the reply mapped onto ModelAllCourseResponse instead.
     */
    @GET("get/courselist")
    Call<ModelAllCourseResponse> getAllCourse(@Header("Authorization") String authorization, @Header("User-ID") String userId);

    /**
     * The start=-1 query is fixed in the relative URL. Retrofit keeps it as written and callers
     * cannot change it.
     */
    @GET("get/live_course_class?start=-1")
    Call<ModelLiveClassesResponse> getLiveClasses(@Header("Authorization") String authorization, @Header("User-ID") String userId);

    /**
     * start is declared before the two headers, unlike most methods here, so argument order at the
     * call site differs.
     */
    @GET("get/live_class")
    Call<NavigationLiveClassModel> fetchNavigationLiveClass(@Query("start") int start,
            @Header("Authorization") String authorization, @Header("User-ID") String userId);

    /**
     * A POST under a get/ path carrying a converted body. It returns the same SearchResponseModel
     * as search.
     */
    @POST("get/eligible_items")
    Call<SearchResponseModel> fetchEligibilityCourses(@HeaderMap Map<String, String> subject, @Body EligibilityCalculatorModel requestModel);

    /**
     * getMyCourses and getMyPurchasedCourses share this path and differ only in the model the
     * reply is parsed into.
     */
    @GET("get/mycourse")
    Call<CourseResponseModel> getMyCourses(@Header("Authorization") String authorization, @Header("User-ID") String userId, @Query("userid") String userid);

    /**
     * Same request as getMyCourses, with the reply mapped onto ModelPurchasedCourseResponse.
     */
    @GET("get/mycourse")
    Call<ModelPurchasedCourseResponse> getMyPurchasedCourses(@Header("Authorization") String authorization, @Header("User-ID") String userId, @Query("userid") String userid);

    /**
     * Every argument is a String, and a null query is omitted. The same path also takes a POST
     * through postTimeRemainingLiveClass below.
     */
    @GET("get/classtimetable")
    Call<ModelTimeRemainingLiveClassResponse> getTimeRemainingLiveClass(@Header("Authorization") String authorization, @Header("User-ID") String userId, @Query("start") String start, @Query("userid") String userId2, @Query("courseid") String courseId);

    @POST("post/classtimetable")
    @FormUrlEncoded
    Call<ModelPostTimeRemainingLiveClassResponse> postTimeRemainingLiveClass(
            @HeaderMap Map<String, String> map,
            @Field("userid") String userid,
            @Field("courseid") Integer courseId, @Field("time") Integer time);


    /**
     * From here many calls take a header map and a query map. Each map entry becomes one header or
     * one query parameter, and values are URL-encoded. A null map, key or value throws when the
     * request is built.
     */
    @GET("get/live_upcoming_course_class")
    Call<LiveUpcomingResponse> getLiveUpcomingCourses(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * Same two-map shape and the same LiveMyCourseResponse type as getUpcomingMyCourse. Only the
     * path differs.
     */
    @GET("get/live_course_class_by_courseid")
    Call<LiveMyCourseResponse> getLiveMyCourses(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * Same response type as getLiveMyCourses. Which course is queried comes entirely from the
     * params map.
     */
    @GET("get/upcomingcourse_class_by_courseid")
    Call<LiveMyCourseResponse> getUpcomingMyCourse(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * The four livecourseclass lookups that follow share one shape and differ only in path and
     * response type. The keys each path needs come from the caller's params map.
     */
    @GET("get/allsubjectfrmlivecourseclass")
    Call<MyCourseStudyResponse> getMyCourseStudy(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * The method is named getAllSubject, but its path is the topic endpoint and it parses into
     * AllTopicResponse.
     */
    @GET("get/alltopicfrmlivecourseclass")
    Call<AllTopicResponse> getAllSubject(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * Concept-level lookup with the same two-map shape.
     */
    @GET("get/allconceptfrmlivecourseclass")
    Call<AllConceptsResponse> getAllConcepts(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);

    /**
     * Record lookup whose path combines course, subject, topic and concept. Those selectors arrive
     * as entries in the params map.
     */
    @GET("get/livecourseclassbycoursesubtopconceptapi")
    Call<AllRecordResponse> getAllRecord(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * The four youtubeclass lookups that follow mirror the livecourseclass group above, each with
     * its own response type.
     */
    @GET("get/youtubeclassstudyapi")
    Call<YoutubeClassStudyResponse> getYoutubeClassStudy(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * Topic-level lookup for the youtube class group.
     */
    @GET("get/youtubeclasstopicapi")
    Call<AllTopicYoutubeResponse> getAllTopicYoutubeClass(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * Concept-level lookup for the youtube class group.
     */
    @GET("get/youtubeclassconceptapi")
    Call<AllConceptsYoutubeClassREsponse> getAllConceptsYoutubeClass(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * Record lookup by exam, subject, topic and concept, again driven by the params map.
     */
    @GET("get/youtubeclassbyexamsubtopconceptapi")
    Call<AllRecordYoutubeClassResponse> getAllRecordYoutubeClass(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * The header parameters come in reverse order here, User-ID first and then Authorization, so
     * callers must not copy argument order from the other methods.
     */
    @GET("get/get_all_purchases")
    Call<MyPurchaseResponse> getPurchases(@Header("User-ID") String User_Id,
                                          @Header("Authorization") String API_KEY, @Query("userid") String userid);

    /**
     * Sends only the header map, with no query or body.
     */
    @GET("get/configuration")
    Call<ConfigurationResponseModel> configuration(@HeaderMap Map<String, String> map);

    /**
     * Both the quiz title id and the user id are Strings. A null leaves that query out.
     */
    @GET("get/quiztitlebyid")
    Call<QuizTitleByIdResponse> getQuizTitleById(@HeaderMap Map<String, String> map,@Query("quiz_title_id") String quizTitleId, @Query("userid") String userid);

    /**
     * Looks up a course by the keys in the params map and parses the reply as
     * SliderCourseResponse.
     */
    @GET("get/course_by_id")
    Call<SliderCourseResponse> getCourseByid(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * Needs only the two credential headers.
     */
    @GET("get/coursecategories")
    Call<CourseCategoriesModel> getCourseCategories(@Header("Authorization") String authorization, @Header("User-ID") String userId);

    /**
     * The search criteria travel as a converted request body, not as query parameters.
     */
    @POST("get/search")
    Call<SearchResponseModel> search(@HeaderMap Map<String, String> map, @retrofit2.http.Body SearchRequestModel searchRequestModel);

    /**
     * requestDemo and requestDemoVerification send the same user, item and item-type fields. The
     * first adds a phone number and the second a demo code, and both return a plain status.
     */
    @POST("post/request_demo")
    @FormUrlEncoded
    Call<StatusResponseModel> requestDemo(@HeaderMap Map<String, String> map,
                                        @Field("userid") String userId,
                                        @Field("itemid") String itemId,
                                        @Field("itemtype") String itemType,
                                        @Field("phone") String phone

    );

    /**
     * Same fields as requestDemo, with democode in place of phone.
     */
    @POST("post/request_demo_verification")
    @FormUrlEncoded
    Call<StatusResponseModel> requestDemoVerification(@HeaderMap Map<String, String> map,
                                                        @Field("userid") String userId,
                                                        @Field("itemid") String itemId,
                                                        @Field("itemtype") String itemType,
                                                        @Field("democode") String demoCode

    );

    /**
     * start is a String, so a null omits it.
     */
    @GET("get/currentaffairs")
    Call<CaResponse> getCurrentAffairs(@HeaderMap Map<String,String> map,@Query("start")String start);

    /**
     * Same shape as getCurrentAffairs on a different path.
     */
    @GET("get/examspecial")
    Call<EPSpecialResponse> getEPSpecialLive(@HeaderMap Map<String,String> map,@Query("start")String start);

    /**
     * Material selection comes wholly from the params map.
     */
    @GET("get/studymaterialbytype")
    Call<MaterialResponse> getStudyMaterials(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);

    /**
     * The path names purchased live course classes, and the reply is parsed as TimeTableResponse.
     */
    @GET("get/purchasedlivecourseclassbytype")
    Call<TimeTableResponse> getTimeTable(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);

    /**
     * The int start is always sent. A null language drops that query.
     */
    @GET("get/current_affairs_byte")
    Call<CurrentAffairBytesResponseModel> currentAffairBytes(@HeaderMap Map<String, String> map, @Query("start") int start, @Query("language") String language);


    /**
     * Needs only the two credential headers.
     */
    @GET("get/examslist")
    Call<YoutubeClassExamListResponse> getExamList(@Header("Authorization") String authorization, @Header("User-ID") String userId);

    /**
     * The exam and type selection come from the params map.
     */
    @GET("get/youtubeclassbyexamandtype")
    Call<YoutubeClassResponse> getYoutubeClass(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);

    /**
     * Sent without a header map: the three ids go as form fields only.
     */
    @FormUrlEncoded
    @POST("post/watch_video")
    Call<VideoLimitResponse> postWatch(@Field("user_id") String u_id, @Field("course_id") String c_id,
                                       @Field("live_course_id") String live_course_id);

    /**
     * duration is sent as a String field beside the user id.
     */
    @FormUrlEncoded
    @POST("post/user_sessions")
    Call<UserSessionModel> postUserSession(@HeaderMap Map<String,String> map,@Field("user_id") String userId, @Field("duration") String duration);

    /**
     * The user id goes twice, as the User-ID header and as the userid query. The int start is
     * always present.
     */
    @GET("get/popupslider")
    Call<PopUpResponseModel> getPopUps(@Header("Authorization") String authorization, @Header("User-ID") String user_id, @Query("start") int start, @Query("userid") String userId);

    /**
     * itemId and itemType are primitive ints and are always sent, while a null remark is left out.
     */
    @FormUrlEncoded
    @POST("post/insertleadsdata")
    Call<PaymentResponse> insertLeads(@HeaderMap Map<String,String> map,@Field("userid") String userId, @Field("itemid") int itemId, @Field("itemtype") int itemType, @Field("remarks") String remark);


    /**
     * Featured videos selected by the params map.
     */
    @GET("get/featuredvideo")
    Call<FeatureVideoResponse> getRecommenVideo(@HeaderMap Map<String,String> map,@QueryMap Map<String,String> params);


    /**
     * The form field named email is filled from the argument num. Login sends no headers, only the
     * credentials and device identifiers as fields.
     */
    @FormUrlEncoded
    @POST("post/login")
    Call<SignInResponse> postLogin(@Field("email") String num, @Field("password") String pass
            , @Field("devicetoken") String device_token, @Field("mydeviceid") String mydeviceid);


    /**
     * Query-based OTP check that returns UpdateNameResponse, like the other reset-related calls
     * that follow.
     */
    @GET("get/otpverify")
    Call<UpdateNameResponse> verifyOTP(@Query("useremail") String num, @Query("otp") String pass);

    /**
     * Sends only the email as a query.
     */
    @GET("get/checkemailforresetpassword")
    Call<UpdateNameResponse> checkEmailForResetPassword(@Query("useremail") String num);

    /**
     * Form post of the email and the new password, with no header map.
     */
    @FormUrlEncoded
    @POST("post/changepassword")
    Call<UpdateNameResponse> changePassword(@Field("useremail") String num, @Field("newpassword") String newPassword);

    /**
     * The arguments num and pass fill the userid and name fields.
     */
    @FormUrlEncoded
    @POST("post/changename")
    Call<UpdateNameResponse> updateName(@HeaderMap Map<String,String> map, @Field("userid") String num, @Field("name") String pass);

    /**
     * Sends the name and phone together and returns a plain status, not UpdateNameResponse.
     */
    @FormUrlEncoded
    @POST("post/update_profile")
    Call<StatusResponseModel> updateProfile(@HeaderMap Map<String,String> map, @Field("userid") String num, @Field("name") String name, @Field("phone") String phone);

    /**
     * Sends the new, current and confirmation passwords as three separate fields.
     */
    @FormUrlEncoded
    @POST("post/changesecurity")
    Call<UpdateNameResponse> changesecurity(@HeaderMap Map<String,String> map,@Field("userid") String userid, @Field("newpassword") String newPassword, @Field("currentpassword") String currentPassword, @Field("confirmpassword") String confirmNewPassword);

    /**
     * Posts the device token together with the app version and device id, and parses the reply as
     * AppDetail.
     */
    @FormUrlEncoded
    @POST("post/updatedevicetoken")
    Call<AppDetail> updateToken(@Field("userid") String num, @Field("devicetoken") String pass, @Field("appversion") String appversion, @Field("mydeviceid") String mydeviceid);

    /**
     * userId, itemId and itemtype are boxed Integers, so a null drops that field. The amount is
     * sent as a String.
     */
    @FormUrlEncoded
    @POST("post/purchaseapiv5")
    Call<PaymentResponse> postPurchase(@HeaderMap Map<String,String> map,@Field("userid") Integer userId, @Field("itemid") Integer itemId,
                                       @Field("transactionid") String transactionid, @Field("itemtype") Integer itemtype, @Field("amount") String amount);


    /**
     * Retrofit substitutes the id into {video_id}, URL-encoding it, and throws if it is null. The
     * caller supplies the whole Authorization value.
     */
    @GET("videos/{video_id}")
    Call<VimeoResponse> getVimeoLink(
            @Header("Authorization") String authorization,
            @retrofit2.http.Path("video_id") String id);

    /**
     * Every value, including photo, is a form-encoded String field.
     */
    @FormUrlEncoded
    @POST("post/help")
    Call<HelpResponseModel> help(@Field("email") String email, @Field("reason") String reason,
                                     @Field("phone") String phone, @Field("issue") String issue,
                                     @Field("username") String username, @Field("photo") String photo);

    /**
     * Reports a key and its quota as two String fields under the youtube/ path.
     */
    @POST("youtube/update_apiquota")
    @FormUrlEncoded
    Call<ApiQuotaModel> postYoutubeQuota(@Field("api") String key, @Field("quota") String quota);

    /**
     * The question report goes as a converted body with the usual credential headers.
     */
    @POST("Test_Series/report_question")
    Call<StatusResponseModel> reportQuestion(@Header("Authorization") String authorization, @Header("User-ID") String user_id, @retrofit2.http.Body ReportQuestionRequestModel reportQuestionRequestModel);

    /**
     * Posts the eight uppercase-named fields exactly as written to a .php path and parses the
     * reply as Checksum. A null argument omits its field.
     */
    @FormUrlEncoded
    @POST("generateChecksum.php")
    Call<Checksum> getChecksum(@Field("MID") String mid, @Field("ORDER_ID") String order_id,
                               @Field("CUST_ID") String cust_id, @Field("CHANNEL_ID") String channel_id,
                               @Field("TXN_AMOUNT") String txn_amount, @Field("WEBSITE") String website,
                               @Field("CALLBACK_URL") String callback_url, @Field("INDUSTRY_TYPE_ID") String industry_type_id);



}
