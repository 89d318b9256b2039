/*
 * Declares a Retrofit interface for a video portal backend covering live channels, on-demand
 * videos, categories, shows, favorites, resume positions, ads, login and registration,
 * online-presence stats and a URL shortener. Retrofit builds the implementation at runtime, and
 * each method returns a Call that the caller runs synchronously or enqueues. The response JSON
 * becomes the declared type through the converter configured on the Retrofit instance. Most
 * methods send the same key and user_id pair, either as query parameters, form fields or path
 * segments.
 */
package com.bravevel.webservice;

import com.google.gson.JsonObject;
import com.bravevel.object.AdRollVideo;
import com.bravevel.object.AllVideoResult;
import com.bravevel.object.CategorieResponce;
import com.bravevel.object.ChannelDetails;
import com.bravevel.object.Favorite;
import com.bravevel.object.FullVideoResponse;
import com.bravevel.object.LiveResponce;
import com.bravevel.object.Message;
import com.bravevel.object.ResumeResponce;
import com.bravevel.object.Schdule;
import com.bravevel.object.SearchResult;
import com.bravevel.object.Settings;
import com.bravevel.object.ShowResponce;
import com.bravevel.object.TwittsResponce;
import com.bravevel.object.User;
import com.bravevel.object.Video;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface API {



    /**
     * The json argument is sent as an ordinary query parameter, and the response is expected to be
     * a JSON array of channels.
     */
    @GET("/analytics/index.php/plus/live_channels")
    @Headers("Accept: application/json")
    Call<List<ChannelDetails>> channelDetails(@Query("key") String key, @Query("user_id") String user_id,@Query("json") String json); //get data

    /**
     * Despite the method name, this requests the getVideoPortal endpoint for one video id and
     * decodes a single Video object.
     */
    @GET("/analytics/index.php/plus/getVideoPortal")
    @Headers("Accept: application/json")
    Call<Video> allowCountry(@Query("key") String key, @Query("user_id") String user_id, @Query("id") String id); //get data

    @GET("/analytics/index.php/nand/featured")
    @Headers("Accept: application/json")
    Call<List<Video>> featureVideos(@Query("key") String key, @Query("user_id") String user_id, @Query("limit") String limit); //get data

    /**
     * Takes two independent paging pairs, p with limit and p_fv with limit_fv, all as strings.
     * Retrofit leaves out any query parameter whose argument is null, so callers can omit one
     * pair.
     */
    @GET("/analytics/index.php/nand")
    @Headers("Accept: application/json")
    Call<CategorieResponce> getCategorie(@Query("key") String key, @Query("user_id") String user_id , @Query("scope") String scope , @Query("action") String action ,
                                         @Query("p") String p , @Query("limit") String limit , @Query("p_fv") String p_fv , @Query("limit_fv") String limit_fv); //get data

    /**
     * Besides the ids and season, the caller supplies an ip value that travels as a query
     * parameter.
     */
    @GET("/analytics/index.php/plus/show")
    @Headers("Accept: application/json")
    Call<ShowResponce> getShowDetail(@Query("key") String key, @Query("user_id") String user_id, @Query("channel_userid") String channel_userid,
                                     @Query("season") String season, @Query("show_id") String show_id, @Query("ip") String ip); //get data

    /**
     * Unlike most GET methods here, no Accept header is added.
     */
    @GET("/analytics/index.php/nand/video")
    Call<Video> getVideoToWatch(@Query("key") String key, @Query("user_id") String user_id, @Query("id") String id); //get data

    /**
     * Declared as Call<Object>, so the body is decoded without a model class and its runtime shape
     * depends on the configured converter.
     */
    @GET("/analytics/index.php/plus/getStreamURL")
    @Headers("Accept: application/json")
    Call<Object> getStreamURL(@Query("key") String key, @Query("user_id") String user_id, @Query("featured") String featured, @Query("channel_id") String channel_id); //get data

    @GET("/analytics/index.php/plus/GetLatestVideosInParent")
    @Headers("Accept: application/json")
    Call<List<Video>> getVideoCategory(@Query("key") String key, @Query("user_id") String user_id, @Query("cat_id") String cat_id); //get data

    @GET("/analytics/index.php/plus/live")
    @Headers("Accept: application/json")
    Call<LiveResponce> liveDetails(@Query("key") String key, @Query("user_id") String user_id, @Query("channel_id") String channel_id); //get data

    /**
     * The latest list is selected by a start and end pair rather than a single limit.
     */
    @GET("/analytics/index.php/nand/latest")
    @Headers("Accept: application/json")
    Call<List<Video>> latestVideos(@Query("key") String key, @Query("user_id") String user_id, @Query("start") String start, @Query("end") String end);   //get data

    @GET("/analytics/index.php/nand/most")
    @Headers("Accept: application/json")
    Call<List<Video>> mostVideos(@Query("key") String key, @Query("user_id") String user_id, @Query("limit") String limit); //get data

    /**
     * Sends exactly the same request as mostVideos: same path, same three query names.
     */
    @GET("/analytics/index.php/nand/most")
    @Headers("Accept: application/json")
    Call<List<Video>> chosenVideos(@Query("key") String key, @Query("user_id") String user_id, @Query("limit") String limit);

    /**
     * The same ondemand endpoint is also called by getCategories, which adds the t parameter.
     */
    @GET("/analytics/index.php/plus/ondemand")
    @Headers("Accept: application/json")
    Call<AllVideoResult> allVideos(@Query("key") String key, @Query("user_id") String user_id);   //get data

    @GET("/analytics/index.php/plus/live_next")
    @Headers("Accept: application/json")
    Call<List<Schdule>> getDigitaldRight(@Query("key") String key, @Query("user_id") String user_id, @Query("channel_id") String channel_id);

    /**
     * The argument named user_id1 is sent as channel_userid. A Content-Type header is set even
     * though a GET here carries no body.
     */
    @GET("/analytics/index.php/nand/getResumePosition")
    @Headers("Content-Type: application/json")
    Call<ResumeResponce> getResumePosition(@Query("key") String key, @Query("user_id") String user_id, @Query("channel_userid") String user_id1, @Query("video_id") String video_id);

    @GET("/analytics/index.php/nand/RelatedVideosInCat")
    Call<List<Video>> getRelatedVideo(@Query("key") String key, @Query("user_id") String user_id, @Query("id") String id); //get data

    @GET("/analytics/index.php/plus/videos")
    Call<List<Video>> getVideoByCatId(@Query("key") String key, @Query("user_id") String user_id, @Query("cat_id") String cat_id); //get data

    /**
     * Same path as allVideos, and it decodes to the same AllVideoResult type.
     */
    @GET("/analytics/index.php/plus/ondemand")
    @Headers("Accept: application/json")
    Call<AllVideoResult> getCategories(@Query("key") String key, @Query("user_id") String user_id, @Query("t") String t); //get data

    /**
     * Lives outside index.php and takes only a channel name, with no key or user_id.
     */
    @GET("/analytics/dcnapp/channeltwitter.php")
    @Headers("Accept: application/json")
    Call<List<TwittsResponce>> getChannelTwitts(@Query("channel") String channel); //get data

    /**
     * The key and user_id go in the URL query, while email and password are form-encoded in the
     * request body. A successful reply decodes to a list of User objects.
     */
    @FormUrlEncoded
    @POST("/analytics/index.php/plus/login")
    Call<List<User>> login(@Query("key") String key, @Query("user_id") String user_id, @Field("email") String email, @Field("password") String password);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * leading-slash paths elsewhere replace the base URL's path and keep only its host.
     */
    @GET("index.php/nand/getResumePosition")
    @Headers("Accept: application/json")
    Call<ResumeResponce> getResumePositionWithDevice(@Query("key") String key, @Query("user_id") String user_id, @Query("device_id") String device_id, @Query("video_id") String video_id); //get data

    @GET("/analytics/index.php/plus/settings")
    @Headers("Accept: application/json")
    Call<Settings> getSettings(@Query("key") String key, @Query("user_id") String user_id); //get data

    /**
     * The path order is live_id, user_id, key, while the argument order is key, user_id, live_id.
     * Retrofit binds each value by name, so callers follow the argument order. Path values are
     * URL-encoded by default.
     */
    @GET("/analytics/index.php/api/getLiveAds/{live_id}/{user_id}/{key}")
    @Headers("Accept: application/json")
    Call<AdRollVideo> getLiveAds(@Path("key") String key, @Path("user_id")String user_id, @Path("live_id") String live_id);

    @GET("/analytics/index.php/api/getads/{video_id}/{user_id}/{key}")
    @Headers("Accept: application/json")
    Call<AdRollVideo> getads(@Path("key") String key, @Path("user_id")String user_id, @Path("video_id") String video_id);


    /**
     * setFavorit and favor post the same four form fields to the same endpoint and differ only in
     * argument order. Swapping arguments of the same String type compiles without error but sends
     * wrong values.
     */
    @FormUrlEncoded
    @POST("/analytics/index.php/plus/favor")
    Call<Object> setFavorit(@Field("key") String key, @Field("user_id") String user_id , @Field("faved_id") String faved_id , @Field("channel_userid") String channel_userid);

    @FormUrlEncoded
    @POST("/analytics/index.php/plus/favor")
    Call<Object> favor(@Field("faved_id") String faved_id, @Field("channel_userid") String channel_userid, @Field("user_id") String user_id, @Field("key") String key);

    @GET("/analytics/index.php/plus/favorites")
    Call<List<Video>> favorites(@Query("key") String key, @Query("user_id") String user_id, @Query("channel_userid") String channel_userid); //get data

    /**
     * The free-text query is URL-encoded by Retrofit before it is appended.
     */
    @GET("/analytics/index.php/plus/search_result")
    Call<SearchResult> search_result(@Query("key") String key, @Query("user_id") String user_id, @Query("query") String query);

    @GET("/analytics/index.php/plus/favorites_shows")
    Call<Favorite> favorites_shows(@Query("key") String key, @Query("user_id") String user_id, @Query("channel_userid") String channel_userid); //get data


    /**
     * A device_id accompanies the video id, so the response can differ per device.
     */
    @GET("/analytics/index.php/nand/fullVideo")
    Call<FullVideoResponse> getFullVideo(@Query("key") String key, @Query("user_id") String user_id , @Query("id") String id , @Query("device_id") String device_id); //get data


    /**
     * Here user_id comes before key, the reverse of login, and both stay in the query while the
     * profile fields form the body. Birthday and gender travel as plain strings in whatever format
     * the caller builds.
     */
    @FormUrlEncoded
    @POST("/analytics/index.php/plus/registerportal")
    Call<Message> register(@Query("user_id") String user_id,@Query("key") String key,
                           @Field("email") String email, @Field("password") String password, @Field("username") String username,
                           @Field("firstname") String firstname, @Field("lastname") String lastname, @Field("mobile") String mobile,
                           @Field("country") String country, @Field("city") String city, @Field("birthday_full") String birthday_full, @Field("gender") String gender);

    /**
     * The parameter named channel_id is posted as channel_userid, and the playback position is
     * sent as a string.
     */
    @FormUrlEncoded
    @POST("/analytics/index.php/nand/setResumePosition")
    Call<Object> setResumePosition(@Query("key") String key, @Query("user_id") String user_id, @Field("video_id") String video_id,
                     @Field("channel_userid") String channel_id, @Field("device_id") String device_id, @Field("position") String position);


    /**
     * All values, key included, are form fields. The field names are userid, videoid, channelid
     * and sessionid, not the underscored names used by other endpoints.
     */
    @FormUrlEncoded
    @POST("/analytics/index.php/crosssitestats/UpdateOnline")
    Call<Object> UpdateOnline(@Field("key") String key, @Field("userid") String userid, @Field("browserOS") String browserOS, @Field("videoid") String videoid
            , @Field("channelid") String channelid, @Field("sessionid") String sessionid, @Field("domain") String domain , @Field("device") String device);

    /**
     * The JsonObject is serialized as the JSON request body, with the Content-Type set explicitly.
     * The absolute path resolves on the host of whichever Retrofit instance creates this
     * interface, so a shortener request only reaches a shortener when that instance's base URL
     * points at one.
     */
    @Headers("Content-Type: application/json")
    @POST("/urlshortener/v1/url")
    Call<Object> getShortUrl(@Query("key") String key , @Body JsonObject array);



}
