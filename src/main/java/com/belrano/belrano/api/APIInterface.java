/*
 * Declares the REST endpoints in Retrofit's annotation style, and Retrofit builds the
 * implementation at runtime. Each method is asynchronous: it returns void and delivers its outcome
 * to the trailing APICallback. @Path values fill the URL template, and @Query and @QueryMap
 * entries become query parameters. @Body objects are serialized by the configured converter into
 * the request body.
 */
package com.belrano.belrano.api;

import com.belrano.belrano.models.Login;
import com.belrano.belrano.models.ProxyBid;
import com.belrano.belrano.models.Search;
import com.belrano.belrano.models.SettingsRequest;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface APIInterface {

    @POST("/login")
    void LogIn(@Body Login login, APICallback cb);

    @GET("/favorites")
    void GetFavorites(APICallback cb);

    /**
     * The VIN goes in the request body here, while DeleteFavorite puts it in the path.
     */
    @PUT("/favorites/")
    void CreateFavorite(@Body String vin, APICallback cb);

    @DELETE("/favorites/{vin}")
    void DeleteFavorite(@Path("vin") String vin, APICallback cb);

    @GET("/settings")
    void GetSettings(APICallback cb);

    @PUT("/settings")
    void SaveSettings(@Body SettingsRequest settingsRequest, APICallback cb);

    @GET("/searches")
    void GetSearches(APICallback cb);

    @POST("/searches")
    void AddSearch(@Body Search search, APICallback cb);

    @PUT("/searches")
    void EditSearch(@Body Search search, APICallback cb);

    @DELETE("/searches/{id}")
    void DeleteSearch(@Path("id") Integer id, APICallback cb);

    @GET("/help")
    void GetHelp(APICallback cb);

    /**
     * Each map entry becomes one query parameter, so callers choose the filters by which keys they
     * include.
     */
    @GET("/lanes")
    void GetLanes(@QueryMap Map<String, Object> options, APICallback cb);

    @GET("/vehicles")
    void GetVehicles(@QueryMap Map<String, Object> options, APICallback cb);

    @GET("/vehicles/{vin}")
    void GetVehicleDetails(@Path("vin") String vin, APICallback cb);

    @GET("/locations")
    void GetLocations(APICallback cb);

    @GET("/mmr")
    void GetMMR(@QueryMap Map<String, Object> options, APICallback cb);

    @GET("/mmr/colors")
    void GetColors(APICallback cb);

    /**
     * The phone number is sent as a query parameter on a POST with no body, and the newsletter
     * call below sends the email the same way.
     */
    @POST("/subscriptions/mms")
    void SubscribeToMMS(@Query("phonenumber") String number, APICallback cb);

    @POST("/subscriptions/newsletter")
    void SubscribeToNewsletter(@Query("email") String email, APICallback cb);

    @GET("/proxyaccts")
    void GetProxyAccounts(APICallback cb);

    /**
     * location_id is filled into the path, so 12 gives /locations/12/dates.
     */
    @GET("/locations/{location_id}/dates")
    void GetDatesForLocation(@Path("location_id") Integer id, APICallback cb);
    @GET("/locations/{location_id}/lanes")
    void GetLanesForLocation(@Path("location_id") Integer id, APICallback cb);

    /**
     * These calls share a year range filter sent as year_start and year_end. Models add make_id to
     * it, and styles add both make_id and model_id.
     */
    @GET("/makes")
    void GetMakes(@Query("year_start") Integer yearStart, @Query("year_end") Integer yearEnd, APICallback cb);

    @GET("/regions")
    void GetRegions(APICallback cb);

    @GET("/models")
    void GetModels(@Query("year_start") Integer yearStart, @Query("year_end") Integer yearEnd, @Query("make_id") Integer makeId, APICallback cb);

    @GET("/styles")
    void GetStyles(@Query("year_start") Integer yearStart, @Query("year_end") Integer yearEnd, @Query("make_id") Integer makeId, @Query("model_id") Integer modelId, APICallback cb);

    /**
     * The Cache-Control header allows caches to reuse this response for up to 640000 seconds, a
     * little over seven days.
     */
    @GET("/ymmt")
    @Headers("Cache-Control: public, max-age=640000")
    void GetYMMT(APICallback cb);

    @GET("/years")
    void GetYears(APICallback cb);

    @POST("/proxybid")
    void ProxyBid(@Body ProxyBid bid, APICallback cb);


}
