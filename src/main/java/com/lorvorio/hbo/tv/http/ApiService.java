/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method pairs an HTTP verb
 * and path with query, path, header or body parameters, and returns an RxJava Observable that
 * makes the call on subscription and emits the converted body. RetrofitProvider turns it into a
 * live object bound to its main OkHttpClient, so every call passes through that client's
 * interceptors. Most reads carry territory and lang, and user-specific calls add sessionToken,
 * multiProfileId and channelPartnerID. Callers must pass these on every call, because nothing here
 * stores them.
 */
package com.lorvorio.hbo.tv.http;

import com.lorvorio.hbo.tv.bean.OverlayBean;
import com.lorvorio.hbo.tv.bean.request.AuthenticateCustomerRequest;
import com.lorvorio.hbo.tv.bean.request.ContinueWatchRequest;
import com.lorvorio.hbo.tv.bean.request.DeviceActivationCodeRequest;
import com.lorvorio.hbo.tv.bean.request.EmailRequest;
import com.lorvorio.hbo.tv.bean.request.ForgetPasswordRequest;
import com.lorvorio.hbo.tv.bean.request.JwtSignInRequest;
import com.lorvorio.hbo.tv.bean.request.JwtSignUpRequest;
import com.lorvorio.hbo.tv.bean.request.LinkSubscriptionWithCurrentRequest;
import com.lorvorio.hbo.tv.bean.request.RatingCreateReq;
import com.lorvorio.hbo.tv.bean.request.RemoveContinueWatchRequest;
import com.lorvorio.hbo.tv.bean.request.RemoveDeviceRequest;
import com.lorvorio.hbo.tv.bean.request.SearchReportRequest;
import com.lorvorio.hbo.tv.bean.request.SpeedTestReportRequest;
import com.lorvorio.hbo.tv.bean.request.UpdateParentalControlRequest;
import com.lorvorio.hbo.tv.bean.request.ValidateParentalControlRequest;
import com.lorvorio.hbo.tv.bean.response.AccountInfoBean;
import com.lorvorio.hbo.tv.bean.response.AppChannelResp;
import com.lorvorio.hbo.tv.bean.response.AuthenticateCustomerResponse;
import com.lorvorio.hbo.tv.bean.response.ClassificationResp;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ContinueWatchListResp;
import com.lorvorio.hbo.tv.bean.response.DeviceActivationCodeResp;
import com.lorvorio.hbo.tv.bean.response.DolbyConfigResp;
import com.lorvorio.hbo.tv.bean.response.DownloadPopularRsp;
import com.lorvorio.hbo.tv.bean.response.EpgResp;
import com.lorvorio.hbo.tv.bean.response.ForgetPasswordResponse;
import com.lorvorio.hbo.tv.bean.response.GeogBean;
import com.lorvorio.hbo.tv.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.tv.bean.response.HomeLayoutBean;
import com.lorvorio.hbo.tv.bean.response.JwtSignInResp;
import com.lorvorio.hbo.tv.bean.response.JwtSignUpResp;
import com.lorvorio.hbo.tv.bean.response.KeyValueRsp;
import com.lorvorio.hbo.tv.bean.response.LanguageMapBean;
import com.lorvorio.hbo.tv.bean.response.LanguageTranslationRsp;
import com.lorvorio.hbo.tv.bean.response.ListRatingResp;
import com.lorvorio.hbo.tv.bean.response.LiveBean;
import com.lorvorio.hbo.tv.bean.response.LiveResp;
import com.lorvorio.hbo.tv.bean.response.NormalResponse;
import com.lorvorio.hbo.tv.bean.response.OperatorDetailRsp;
import com.lorvorio.hbo.tv.bean.response.OperatorMessageResponse;
import com.lorvorio.hbo.tv.bean.response.ParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.PlaybackUrlBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.bean.response.RatingResp;
import com.lorvorio.hbo.tv.bean.response.RemoveDeviceResp;
import com.lorvorio.hbo.tv.bean.response.SearchCategoryResp;
import com.lorvorio.hbo.tv.bean.response.SearchListResponse;
import com.lorvorio.hbo.tv.bean.response.SearchOneRandomResp;
import com.lorvorio.hbo.tv.bean.response.SearchReportResp;
import com.lorvorio.hbo.tv.bean.response.SearchResultBean;
import com.lorvorio.hbo.tv.bean.response.SelectLanguageRsp;
import com.lorvorio.hbo.tv.bean.response.SendEmailResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.bean.response.SigninForFreeContentRsp;
import com.lorvorio.hbo.tv.bean.response.SpeedTestReportResp;
import com.lorvorio.hbo.tv.bean.response.StaticListResp;
import com.lorvorio.hbo.tv.bean.response.SubscriptionRspBean;
import com.lorvorio.hbo.tv.bean.response.ThematicrailResp;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.bean.response.UpdateParentalControlResp;
import com.lorvorio.hbo.tv.bean.response.ValidateOperatorJwtRsp;
import com.lorvorio.hbo.tv.bean.response.ValidateParentalControlResponse;
import com.lorvorio.hbo.tv.bean.response.WatchListBean;
import com.lorvorio.hbo.tv.bean.response.WatchListsResp;
import com.lorvorio.hbo.tv.bean.response.WelcomeImageResp;
import com.lorvorio.hbo.tv.bean.response.WelcomeResp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment of
     * the base URL; unslashed paths keep it. The fixed type=android stays and territory is
     * appended after it, so territory "SG" gives /v1/translation/?type=android&territory=SG.
     */
    @GET("/v1/translation/?type=android")
    Observable<LanguageTranslationRsp> getTranslations(@Query("territory") String territory);

    /**
     * The fixed hidePromo=true is kept and the annotated values follow it. downloadable is a boxed
     * Boolean, so null leaves it out entirely, while true or false adds downloadable=true or
     * downloadable=false.
     */
    @GET("v1/allsearch?hidePromo=true")
    Observable<SearchResultBean> searchAll(@Query("search") String search, @Query("territory") String territory,
                                  @Query("downloadable") Boolean downloadable);

    /**
     * Same endpoint and fixed query as searchAll, but keyed by contentId instead of a search text.
     * The server receives no search parameter at all.
     */
    @GET("v1/allsearch?hidePromo=true")
    Observable<SearchResultBean> searchAllByContent(@Query("contentId") String contentId, @Query("territory") String territory);

    /**
     * Four methods share this collection path and differ only in the query they add and the class
     * Gson maps the body into. This one adds a type filter; a null type produces the same request
     * as getHomeLayout.
     */
    @GET("v1/collection/{content_id}")
    Observable<HomeLayoutBean> getHomeLayoutByType(@Path("content_id") String content_id,
                                          @Query("territory") String territory,
                                          @Query("lang") String lang,
                                          @Query("type") String type);

    /**
     * content_id is URL-encoded as one path segment, so a slash inside it is escaped as %2F rather
     * than starting a new segment. A null content_id makes Retrofit throw
     * IllegalArgumentException, because path values may not be null.
     */
    @GET("v1/collection/{content_id}")
    Observable<HomeLayoutBean> getHomeLayout(@Path("content_id") String content_id,
                                    @Query("territory") String territory,
                                    @Query("lang") String lang);

    /**
     * header is sent as a query parameter, not an HTTP header, and is omitted when null. The
     * primitive showFiltered always goes out as true or false.
     */
    @GET("v1/collection/{content_id}")
    Observable<HomeCollectionResp> getHomeCollection(@Path("content_id") String content_id,
                                            @Query("territory") String territory,
                                            @Query("header") String header,
                                            @Query("showFiltered") boolean showFiltered);

    /**
     * showLimit is a primitive int and is always sent, so zero goes out as showLimit=0 instead of
     * being dropped. The header parameter of getHomeCollection is absent here.
     */
    @GET("v1/collection/{content_id}")
    Observable<HomeCollectionResp> getHomeCollectionWithLimit(@Path("content_id") String content_id,
                                                     @Query("territory") String territory,
                                                     @Query("showFiltered") boolean showFiltered,
                                                     @Query("showLimit") int showLimit);

    /**
     * hideDownload=true is fixed in the path, and territory and lang are appended after it.
     */
    @GET("v1/search?hideDownload=true")
    Observable<SearchListResponse> getSearchList(@Query("territory") String territory, @Query("lang") String lang);

    /**
     * Gson maps a top-level JSON array into the list. If the server returns an object there, the
     * Observable ends with a parse error instead of emitting.
     */
    @GET("v1/epg/now")
    Observable<List<EpgResp.ResultsBean>> getNowEpg(@Query("territory") String territory, @Query("channel") String channel, @Query("lang") String lang);

    /**
     * Parses into the same response class as getProductList and getContentList, so these three
     * endpoints share one model.
     */
    @GET("v1/promo/list")
    Observable<TrailersAndRecResp> getPromoList(@Query("parentId") String parentId, @Query("territory") String territory);

    /**
     * Same path as createRating; the verb alone decides between reading the ratings for one
     * content item under a session and profile, and creating one.
     */
    @GET("v1/hbouser/rating")
    Observable<ListRatingResp> getRatings(@Query("contentId") String contentId,
                                 @Query("sessionToken") String sessionToken,
                                 @Query("multiProfileId") String multiProfileId,
                                 @Query("channelPartnerID") String channelPartnerID,
                                 @Query("lang") String lang);

    /**
     * The request object becomes the body through the first converter factory that accepts its
     * type. Gson comes last and accepts any type, so it handles whatever the earlier factories
     * decline.
     */
    @POST("v1/hbouser/rating")
    Observable<RatingResp> createRating(@Body RatingCreateReq ratingCreateReq);

    /**
     * 保存 ContinueWatch
     */
    @POST("v1/continuewatch")
    Observable<NormalResponse> saveContinueWatch(@Body ContinueWatchRequest request);


    /**
     * The server decides whether the submitted parental-control input is valid. A rejected check
     * that comes back with a non-2xx status arrives in onError, not as a response object.
     */
    @POST("v1/hbouser/parentalcontrol/validate")
    Observable<ValidateParentalControlResponse> validateParentalControl(@Body ValidateParentalControlRequest body);

    /**
     * Takes the same request class as authenticateCustomerForOperator, so one request object can
     * be sent to either endpoint.
     */
    @POST("v1/hbouser/validateOperatorJWT")
    Observable<ValidateOperatorJwtRsp> validateOperatorJwt(@Body AuthenticateCustomerRequest req);

    /**
     * Uses PATCH, sending only the fields in the request body as an update to the existing
     * parental-control setting.
     */
    @PATCH("v1/hbouser/parentalcontrol")
    Observable<UpdateParentalControlResp> updateParentalControl(@Body UpdateParentalControlRequest body);


    /**
     * contentType fills the first path segment, so one method reaches several content endpoints. A
     * null contentType fails when the call is built, because Retrofit rejects null path values.
     */
    @GET("v1/{contentType}")
    Observable<ContentBean> getContent(@Path("contentType") String contentType,
                              @Query("contentId") String contentId,
                              @Query("territory") String territory,
                              @Query("lang") String lang);

    /**
     * Same dynamic segment as getContent with a /list suffix. getContentList hits this same path
     * with genre and paging parameters instead of productId.
     */
    @GET("v1/{contentType}/list")
    Observable<TrailersAndRecResp> getProductList(@Path("contentType") String contentType,
                                         @Query("productId") String productId,
                                         @Query("territory") String territory,
                                         @Query("lang") String lang);

    /**
     * Resolves playback for one content item under the given territory, operator, session and
     * partner. All six values are query parameters, and each null one is left out.
     */
    @GET("v1/asset/playbackurl")
    Observable<PlaybackUrlBean> getPlaybackUrl(@Query("contentId") String contentId,
                                      @Query("territory") String territory,
                                      @Query("operatorId") String operatorId,
                                      @Query("sessionToken") String sessionToken,
                                      @Query("lang") String lang,
                                      @Query("channelPartnerID") String channelPartnerID);

    /**
     * As in getHomeCollection, header travels as a query value. This series endpoint takes lang as
     * well.
     */
    @GET("v1/tvseries")
    Observable<SeriesDetailResp> getSeriesDetail(@Query("contentId") String contentId,
                                        @Query("territory") String territory,
                                        @Query("header") String header,
                                        @Query("lang") String lang);

    /**
     * The Origin value is set as an HTTP header on this request only, and a null value omits the
     * header. It is added alongside the User-Agent headers that the network interceptor sets.
     */
    @POST("v1/hbouser/login")
    Observable<JwtSignInResp> login(@Body JwtSignInRequest request, @Header("Origin") String origin);

    /**
     * Returns the same generic NormalResponse as saveContinueWatch, so callers learn only what
     * that shared class exposes.
     */
    @POST("v1/hbouser/linkOperatorAccount")
    Observable<NormalResponse> linkOperatorAccount(@Body LinkSubscriptionWithCurrentRequest request);

    /**
     * Registration sends only the request body; no session or territory query is attached.
     */
    @POST("v1/hbouser/registerCustomer")
    Observable<JwtSignUpResp> registerCustomer(@Body JwtSignUpRequest request);

    /**
     * The primitive isBackgroundService is always sent, under the query name exactly as spelled in
     * the annotation. Editing that string changes the parameter the server receives.
     */
    @GET("v1/continuewatch")
    Observable<ContinueWatchListResp> getContinueWatchList(@Query("sessionToken") String sessionToken,
                                                  @Query("multiProfileId") String multiProfileId,
                                                  @Query("territory") String territory,
                                                  @Query("contentId") String contentId,
                                                  @Query("channelPartnerID") String channelPartnerID,
                                                  @Query("lang") String lang,
                                                  @Query("isBackgroudService") boolean isBackgroundService);

    /**
     * 隐藏 ContinueWatch 中的内容
     */
    @POST("/v1/continuewatch/hide/{contentId}")
    Observable<Object> hideContinueWatch(@Path("contentId") String contentId, @Body RemoveContinueWatchRequest request);

    /**
     * Shares its request class with validateOperatorJwt but parses into a different response type.
     */
    @POST("v1/hbouser/authenticateCustomerForOperator")
    Observable<AuthenticateCustomerResponse> authenticateCustomerForOperator(@Body AuthenticateCustomerRequest request);

    /**
     * 日志上传接口
     */
    @Multipart
    @POST("https://logupload.studio-net.example/upload")
    Observable<String> uploadLog(@Part MultipartBody.Part file);

    /**
     * Parameterless system-config read rooted at the host. It parses into the same KeyValueRsp as
     * the two config reads after it, so only the path tells them apart.
     */
    @GET("/v1/sysinfo/systemconfig/impressionandroidtv")
    Observable<KeyValueRsp> getImpressionConfig();

    /**
     * Same shape as getImpressionConfig, but with a different config key in the last path segment.
     */
    @GET("/v1/sysinfo/systemconfig/convivaandroidtv")
    Observable<KeyValueRsp> getConvivaConfig();

    /**
     * A third KeyValueRsp read from the same system-config path family.
     */
    @GET("/v1/sysinfo/systemconfig/thumbnailPath")
    Observable<KeyValueRsp> getThumbnailPath();

    /**
     * 获取 Dolby config
     */
    @GET("/v1/dolbyConfig/check")
    Observable<DolbyConfigResp> getDolbyConfig();

    /**
     * Operator Landing API
     */
    @GET("v1/operator/{operatorId}")
    Observable<OperatorDetailRsp> getOperatorDetail(@Path("operatorId") String operatorCode);

    /**
     * Operator Message API
     */
    @GET("v1/operator")
    Observable<OperatorMessageResponse> getOperatorMessage(@Query("operatorId") String operatorId);

    /**
     * Remove API
     */
    @HTTP(method = "DELETE", path = "v1/hbouser/device", hasBody = true)
    Observable<RemoveDeviceResp> removeDevice(@Body RemoveDeviceRequest req);

    /**
     * Update Watch List API
     */
    @PATCH("v1/hbouser/watchlist/{id}")
    Observable<Response<Void>> updateWatchList(@Path("id") String id, @Body WatchListBean bean);

    /**
     * Add Watch List API
     */
    @POST("v1/hbouser/watchlist")
    Observable<WatchListBean> addWatchList(@Body WatchListBean bean);

    /**
     * Report Search API
     */
    @POST("https://es.streaming.example")
    Observable<SearchReportResp> reportSearch(@Body SearchReportRequest req);

    /**
     * Speed Test API
     */
    @POST("https://es.streaming.example")
    Observable<SpeedTestReportResp> reportSpeedTest(@Body SpeedTestReportRequest req);

    /**
     * Download Content API
     */
    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadUrl(@Url String url);

    /**
     * Classification list for one territory and language. Both values are optional query
     * parameters and are dropped when null.
     */
    @GET("v1/classification")
    Observable<ClassificationResp> getClassification(@Query("territory") String territory, @Query("lang") String lang);

    /**
     * Same territory and lang pair as getClassification, on the download path.
     */
    @GET("v1/download")
    Observable<DownloadPopularRsp> getDownloadPopular(@Query("territory") String territory, @Query("lang") String lang);

    /**
     * GEOG API
     * 获取 覆盖地区内容 接口
     */
    @GET("v1/geog")
    Observable<GeogBean> getGeog(@Query("version") String version,
                        @Query("bundleId") String bundleId,
                        @Query("lang") String lang);

    /**
     * 获取 TV 静态页面接口
     */
    @GET("/v1/static")
    Observable<StaticListResp> getStaticList(@Query("territory") String territory,
                                    @Query("contentId") String contentId,
                                    @Query("lang") String lang);

    /**
     * 获取 TV 静态页面（图片）接口
     */
    @GET("/v1/welcome")
    Observable<WelcomeImageResp> getWelcomeImage(@Query("territory") String territory,
                                        @Query("contentId") String contentId,
                                        @Query("status") String status,
                                        @Query("lang") String lang);

    /**
     * 获取 Welcome 接口
     */
    @GET("v1/welcome")
    Observable<WelcomeResp> getWelcome(@Query("territory") String territory, @Query("lang") String lang);

    /**
     * 获取 ContentBean 列表接口
     */
    @GET("v1/{contentType}/list")
    Observable<TrailersAndRecResp> getContentList(@Path("contentType") String contentType,
                                         @Query("genre") String genre,
                                         @Query("page") int page,
                                         @Query("perPage") int perPage,
                                         @Query("territory") String territory);

    /**
     * 获取 用户 Profile 接口
     */
    @GET("v1/hbouser/profile")
    Observable<ProfileResp> getProfile(@Query("sessionToken") String sessionToken,
                              @Query("multiProfileId") String multiProfileId,
                              @Query("channelPartnerID") String channelPartnerID,
                              @Query("lang") String lang);

    /**
     * 获取 Thematic Rail 接口
     */
    @GET("/v1/thematicrail")
    Observable<List<ThematicrailResp>> getThematicRails(@Query("territory") String territory, @Query("lang") String lang);

    /**
     * 获取 Search Category List 接口
     */
    @GET("v1/search/{search_id}")
    Observable<SearchCategoryResp> getSearchCategory(@Path("search_id") String searchId, @Query("lang") String lang);

    /**
     * 获取 Search Lucky 接口
     */
    @GET("v1/randomsearch/lucky")
    Observable<SearchOneRandomResp> getLuckySearch(@Query("territory") String territory);

    /**
     * 获取 Account Info 接口
     */
    @GET("v1/hbouser/profile/accountInfo")
    Observable<AccountInfoBean> getAccountInfo(@Query("sessionToken") String sessionToken,
                                      @Query("channelPartnerID") String channelPartnerID,
                                      @Query("multiProfileId") String multiProfileId,
                                      @Query("lang") String lang);

    /**
     * 获取 Parental Control 接口
     */
    @GET("v1/hbouser/parentalcontrol")
    Observable<ParentalControlResp> getParentalControl(@Query("sessionToken") String sessionToken,
                                              @Query("multiProfileId") String multiProfileId,
                                              @Query("territory") String territory,
                                              @Query("channelPartnerID") String channelPartnerID,
                                              @Query("lang") String lang);

    /**
     * 获取 Select Language 接口
     */
    @GET("v1/language")
    Observable<SelectLanguageRsp> getSelectLanguage(@Query("territory") String territory,
                                           @Query("lang") String lang,
                                           @Query("type") String type);

    /**
     * 获取 Audio Language Map 接口
     */
    @GET("v1/language/audioLanguageMap")
    Observable<List<LanguageMapBean>> getAudioLanguageMap(@Query("lang") String lang);

    /**
     * 获取 Subtitle Language Map 接口
     */
    @GET("v1/language/subtitleLanguageMap")
    Observable<List<LanguageMapBean>> getSubtitleLanguageMap(@Query("lang") String lang);

    /**
     * 获取 订阅信息 接口
     */
    @GET("/v1/hbouser/subscription")
    Observable<SubscriptionRspBean> getSubscription(@Query("sessionToken") String sessionToken,
                                           @Query("channelPartnerID") String channelPartnerID,
                                           @Query("storeType") String storeType,
                                           @Query("lang") String lang);

    /**
     * 获取 Overlay 信息 接口
     */
    @GET("v1/overlay")
    Observable<List<OverlayBean>> getOverlays(@Query("territory") String territory,
                                     @Query("deviceType") String deviceType,
                                     @Query("lang") String lang);

    /**
     * 获取 watchlists 信息 接口
     */
    @GET("v1/hbouser/watchlist")
    Observable<WatchListsResp> getWatchLists(@Query("sessionToken") String sessionToken,
                                    @Query("multiProfileId") String multiProfileId,
                                    @Query("territory") String territory,
                                    @Query("channelPartnerID") String channelPartnerID,
                                    @Query("lang") String lang);

    /**
     * 获取 直播播放地址 接口
     */
    @GET("/v1/asset/liveplaybackurl")
    Observable<LiveBean> getLivePlaybackUrl(@Query("territory") String territory,
                                   @Query("channelId") String channelId,
                                   @Query("sessionToken") String sessionToken,
                                   @Query("channelPartnerID") String channelPartnerID,
                                   @Query("operatorId") String operatorId,
                                   @Query("lang") String lang);

    /**
     * 获取 直播 接口
     */
    @GET("v1/live")
    Observable<LiveResp> getLive(@Query("territory") String territory, @Query("lang") String lang);

    /**
     * Another parameterless system-config read from the host root, with its own response type
     * instead of KeyValueRsp.
     */
    @GET("/v1/sysinfo/systemconfig/signinforfreecontent")
    Observable<SigninForFreeContentRsp> getSigninForFreeContent();

    /**
     * 获取 App 频道信息接口
     *
     * @return app channel 列表信息
     */
    @GET("v1/appchannel")
    Observable<AppChannelResp> getAppChannels(@Query("territory") String territory, @Query("page") int page, @Query("perPage") int perPage);

    /**
     * API 生成 Device Activation Code
     */
    @POST("v1/tvapp/generateDeviceActivationCode")
    Observable<DeviceActivationCodeResp> generateDeviceActivationCode(@Body DeviceActivationCodeRequest request);

    /**
     * Email
     *
     * @param email email
     * @return data
     */
    @POST("v1/hbouser/sendresetpinmail")
    Observable<SendEmailResp> sendResetPinMail(@Body EmailRequest email);

    /**
     * Forgot Password
     *
     * @param forgetPasswordRequest request body
     * @return data
     */
    @POST("v1/hbouser/forgotpassword")
    Observable<ForgetPasswordResponse> forgotPassword(@Body ForgetPasswordRequest forgetPasswordRequest);
}
