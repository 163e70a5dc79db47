/*
 * Declares the app's HTTP API as a Retrofit 1 interface, where each method binds one endpoint's
 * verb, path and parameters, and Retrofit's RestAdapter builds the implementation at runtime from
 * these annotations. A method whose last parameter is a Callback returns void and runs
 * asynchronously, delivering either the converted body or a RetrofitError to that callback. A
 * method with a return type blocks the calling thread and throws RetrofitError when the network
 * fails or the status is outside 2xx. Most calls take the session token explicitly as the
 * X-XSRF-TOKEN header, so the caller must have it before every request. Methods returning Response
 * leave parsing the raw body to the caller.
 */
package co.uk.raldania.loko.communication.rest;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.rest.get.ResetPhoneFromLinkGet;
import co.uk.raldania.loko.communication.rest.post.AddMapsToMyFavoritePost;
import co.uk.raldania.loko.communication.rest.post.AddPlaceToMapPost;
import co.uk.raldania.loko.communication.rest.post.AssignPlaceToMapsPost;
import co.uk.raldania.loko.communication.rest.post.AvatarPost;
import co.uk.raldania.loko.communication.rest.post.CreateEditMapPost;
import co.uk.raldania.loko.communication.rest.post.CreateEventPost;
import co.uk.raldania.loko.communication.rest.post.EditEventPut;
import co.uk.raldania.loko.communication.rest.post.EmailPasswordPost;
import co.uk.raldania.loko.communication.rest.post.FeedbackPost;
import co.uk.raldania.loko.communication.rest.post.FetchFriendsPost;
import co.uk.raldania.loko.communication.rest.post.NewPasswordPost;
import co.uk.raldania.loko.communication.rest.post.PhonePasswordPost;
import co.uk.raldania.loko.communication.rest.post.PhoneResetPasswordPut;
import co.uk.raldania.loko.communication.rest.post.PlaceBasicPost;
import co.uk.raldania.loko.communication.rest.post.RegisterBusinessPost;
import co.uk.raldania.loko.communication.rest.post.RegisterFacebookPost;
import co.uk.raldania.loko.communication.rest.post.RegisterPhoneNumberPost;
import co.uk.raldania.loko.communication.rest.post.RegisterPost;
import co.uk.raldania.loko.communication.rest.post.SendInvitationPost;
import co.uk.raldania.loko.communication.rest.post.ShareMapWithUserPost;
import co.uk.raldania.loko.communication.rest.post.UnshareMapWithUserPost;
import co.uk.raldania.loko.communication.rest.post.UserLocationGet;
import co.uk.raldania.loko.communication.rest.post.UserUsernamePost;
import co.uk.raldania.loko.communication.rest.post.UserVisibilityPost;
import co.uk.raldania.loko.communication.rest.post.VerifyAccountCode;
import co.uk.raldania.loko.communication.rest.post.basic.CommentsEventPost;
import co.uk.raldania.loko.communication.rest.post.basic.DataUserId;
import co.uk.raldania.loko.communication.rest.post.basic.EmailPost;
import co.uk.raldania.loko.communication.rest.post.basic.FacebookTokenPost;
import co.uk.raldania.loko.communication.rest.post.basic.NameJson;
import co.uk.raldania.loko.communication.rest.post.basic.PasswordPost;
import co.uk.raldania.loko.communication.rest.post.basic.PhonePost;
import co.uk.raldania.loko.communication.rest.post.basic.ReasonPost;
import co.uk.raldania.loko.communication.rest.post.basic.RefreshTokenPost;
import co.uk.raldania.loko.communication.rest.post.basic.RegisterProviderPost;
import co.uk.raldania.loko.communication.rest.post.basic.UpdateDeviceTokenPost;
import co.uk.raldania.loko.communication.rest.post.basic.UsernamePost;
import co.uk.raldania.loko.communication.rest.put.ParticipantMyStatePut;
import co.uk.raldania.loko.communication.rest.response.AvatarsResponse;
import co.uk.raldania.loko.communication.rest.response.CategoriesResponse;
import co.uk.raldania.loko.communication.rest.response.GetMyMapsDetailsResponse;
import co.uk.raldania.loko.communication.rest.response.GetUserProfileResponse;
import co.uk.raldania.loko.communication.rest.response.GetUsersActivityResponse;
import co.uk.raldania.loko.communication.rest.response.GetUsersPositionsResponse;
import co.uk.raldania.loko.communication.rest.response.GetVersionCheckResponse;
import co.uk.raldania.loko.communication.rest.response.MapBoundsResponse;
import co.uk.raldania.loko.communication.rest.response.PostCreateCommentResponse;
import co.uk.raldania.loko.communication.rest.response.PostCreateNewMapResponse;
import co.uk.raldania.loko.communication.rest.response.PostEventResponse;
import co.uk.raldania.loko.communication.rest.response.ReportResponse;
import co.uk.raldania.loko.communication.rest.response.TimeResponse;
import co.uk.raldania.loko.model.CountryCodeJson;
import co.uk.raldania.loko.model.UserLocation;
import co.uk.raldania.loko.model.maps.json.MapBasicJson;
import co.uk.raldania.loko.model.maps.json.MapJson;
import co.uk.raldania.loko.model.maps.json.MapWithUserJson;
import co.uk.raldania.loko.model.placenew.json.PlaceDetailsJson;
import co.uk.raldania.loko.model.placenew.json.PlaceDisplayJson;
import co.uk.raldania.loko.model.placenew.json.PlaceJsonV2;
import co.uk.raldania.loko.model.placenew.json.PlaceMapJson;
import co.uk.raldania.loko.model.user.json.FollowerJson;
import co.uk.raldania.loko.model.user.json.UserJson;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Package-private, so only classes in this package can call these endpoints. Retrofit inspects
 * every method when the interface is created or first used. Overloads that share a name and path
 * differ only in being synchronous or asynchronous, or in parameter types, and the compiler picks
 * one by the arguments given.
 */
interface RestRequest {

// get
    // test connection
    @GET("/")
    @NonNull @Headers("Accept: application/json")
    void testConnection(Callback<Response> callback);

    /**
     * Sends no token header, so it can be called before login; the JSON body is converted into
     * TimeResponse.
     */
    @GET("/v1/time")
    @NonNull @Headers("Accept: application/json")
    void getTime(Callback<TimeResponse> callback);

    // Maps
    @GET("/v1/user-maps")
    @NonNull @Headers("Accept: application/json")
    void getUserMaps(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("userId") long userId, Callback<MapJson[]> callback);

    /**
     * The token is the only input here; the list is not filtered by any user id or page argument.
     */
    @GET("/v1/user-maps/favorites/all")
    @NonNull @Headers("Accept: application/json")
    void getSavedMaps(@Header("X-XSRF-TOKEN") String xsrfToken, Callback<MapBasicJson[]> callback);

    /**
     * Blocking twin of the asynchronous overload below, returning the raw Response. mapsIds is one
     * string that the caller builds from several ids, and Retrofit URL-encodes it as a single
     * query value.
     */
    @GET("/v1/user-maps/places")
    @NonNull @Headers("Accept: application/json")
    Response getMapPlaces(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("mapsIds") String mapsIds);

    /**
     * Same endpoint as the blocking overload above, but the body is converted straight into a list
     * of PlaceMapJson on the callback. Retrofit chooses this variant because a Callback is the
     * last argument.
     */
    @GET("/v1/user-maps/places")
    @NonNull @Headers("Accept: application/json")
    void getMapPlaces(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("mapsIds") String mapsIds, Callback<List<PlaceMapJson>> callback);

    /**
     * Sends no X-XSRF-TOKEN header, and the query key is mapIds, not the mapsIds used by the
     * places calls above.
     */
    @GET("/v1/user-maps/bounds")
    @NonNull @Headers("Accept: application/json")
    void getMapBounds(@Query("mapIds") String mapIds, Callback<MapBoundsResponse> callback);

    /**
     * page is a primitive int, so a page value is always sent; there is no way to omit it as the
     * Integer-paged calls can.
     */
    @GET("/v1/user-maps/shared-with-me")
    @NonNull @Headers("Accept: application/json")
    void getPagedSharedMapsWithUser(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("page") int page, Callback<MapWithUserJson[]> callback);

    /**
     * mapId fills the {mapId} segment, so 42 gives /v1/user-maps/42/shared-to.
     */
    @GET("/v1/user-maps/{mapId}/shared-to")
    @NonNull @Headers("Accept: application/json")
    void getUserWhoISharedMap(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("mapId") long mapId, Callback<UserJson[]> callback);

    /**
     * Same paging rule as the shared-with-me call: a primitive page is always present in the
     * query.
     */
    @GET("/v1/user-maps/favorites")
    @NonNull @Headers("Accept: application/json")
    void getPagedFavoriteMaps(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("page") int page, Callback<MapWithUserJson[]> callback);

    /**
     * Blocking version of the shared-to call above, returning the raw Response instead of a
     * UserJson array.
     */
    @GET("/v1/user-maps/{mapId}/shared-to")
    @NonNull @Headers("Accept: application/json")
    Response getUsersSharedMapTo(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("mapId") long mapId);

    // User's profile
    @GET("/v3/users/{userId}/activity")
    @NonNull @Headers("Accept: application/json")
    void getUserActivity(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("userId") String userId, @Query("page") Integer page, Callback<GetUsersActivityResponse> callback);

    /**
     * Takes only the token; the response describes the caller's own maps.
     */
    @GET("/v2/user-maps/details")
    @NonNull @Headers("Accept: application/json")
    void getMyMapsDetails(@Header("X-XSRF-TOKEN") String xsrfToken, Callback<GetMyMapsDetailsResponse> callback);

    /**
     * Blocking call for the logged-in user's own record, returned raw for the caller to read.
     */
    @GET("/v1/users/self")
    @NonNull @Headers("Accept: application/json")
    Response getUserStats(@Header("X-XSRF-TOKEN") String xsrfToken);

    @GET("/v1/users/{userId}/profile")
    @Headers("Accept: application/json")
    void getUserProfile(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("userId") long userId, Callback<GetUserProfileResponse> callback);

    /**
     * Asynchronous, with a raw Response on the callback, so the caller parses the profile JSON
     * itself.
     */
    @GET("/v3/profile")
    @Headers("Accept: application/json")
    void getOwnProfile(@Header("X-XSRF-TOKEN") String xsrfToken, Callback<Response> callback);

    /**
     * Blocking fetch of the logged-in account, returned raw.
     */
    @GET("/v1/account")
    @NonNull @Headers("Accept: application/json")
    Response getAccount(@Header("X-XSRF-TOKEN") String xsrfToken);

    // feed
    @GET("/v3/users/feed")
    @NonNull @Headers("Accept: application/json")
    Response getOwnFeed(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("page") Integer page);

    // followers
    @GET("/v1/followers/suggested")
    @NonNull @Headers("Accept: application/json")
    Response getSuggestedFollowers(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("latitude") double latitude, @Query("longitude") double longitude);

    /**
     * Asynchronous overload taking a numeric userId and converting the body into FollowerJson
     * entries. page is an Integer, so passing null leaves the page parameter out of the query.
     */
    @GET("/v1/users/{userId}/followers")
    @NonNull @Headers("Accept: application/json")
    void getUserFollowers(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("userId") long userId, @Query("page") Integer page, Callback<FollowerJson[]> callback);

    /**
     * Blocking overload with a String userId and a raw Response. The argument types alone decide
     * between this and the callback overload above.
     */
    @GET("/v1/users/{userId}/followers")
    @NonNull @Headers("Accept: application/json")
    Response getUserFollowers(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("userId") String userId, @Query("page") Integer page);

    /**
     * Same shape as the blocking followers call; a null page is left out of the query.
     */
    @GET("/v1/users/{userId}/following")
    @NonNull @Headers("Accept: application/json")
    Response getUserFollowing(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("userId") String userId, @Query("page") Integer page);

    // Notifications
    @GET("/v3/notifications")
    @NonNull @Headers("Accept: application/json")
    Response getPagedNotifications(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("page") Integer page);

    /**
     * Marks a notification as read with a GET. Asynchronous, so the raw Response arrives on the
     * callback.
     */
    @GET("/v1/notifications/{notificationId}/read")
    @NonNull @Headers("Accept: application/json")
    void getMarkNotificationAsRead(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("notificationId") long notificationId, Callback<Response> callback);

    /**
     * Blocking twin of the mark-as-read call above, for callers already off the main thread.
     */
    @GET("/v1/notifications/{notificationId}/read")
    @NonNull @Headers("Accept: application/json")
    Response getMarkNotificationAsRead(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("notificationId") long notificationId);

    // places
    @GET("/v3/places/paged")
    @NonNull @Headers("Accept: application/json")
    Response getPlacesPaged(@Header("X-XSRF-TOKEN") String xsrfToken,
                               @Query("latitude") String latitude,
                               @Query("longitude") String longitude,
                               @Query("page") Integer page,
                               @Query("start") String start,
                               @Query("end") String end,
                               @Query("radius") int radius,
                               @Query("excludedCategoryIds") String excludedCategoryIds);


    /**
     * Latitude and longitude are Strings, so the caller decides their formatting. A null page or
     * null excludedCategoryIds is dropped from the query instead of being sent empty.
     */
    @GET("/v1/places/hot/paged")
    @NonNull @Headers("Accept: application/json")
    Response getHotPlacesPaged(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("page") Integer page, @Query("excludedCategoryIds") String excludedCategoryIds);

    /**
     * Same parameters and null handling as the hot-places call, on the v2 withOwnEvents path.
     */
    @GET("/v2/places/withOwnEvents/paged")
    @NonNull @Headers("Accept: application/json")
    Response getPlacesMyPaged(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("page") Integer page, @Query("excludedCategoryIds") String excludedCategoryIds);

    /**
     * Blocking call whose JSON array is converted straight into PlaceDisplayJson[], so no raw body
     * is kept. Radius travels as a String here, unlike the int radius of the paged call above.
     */
    @GET("/v2/places")
    @NonNull @Headers("Accept: application/json")
    PlaceDisplayJson[] getPlacesFromRadius(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("radius") String radius, @Query("latitude") String latitude, @Query("longitude") String longitude);

    // /v1/places/hot
    @GET("/v1/places/hot")
    @NonNull @Headers("Accept: application/json")
    PlaceDisplayJson[] getPlacesHotFromRadius(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("radius") String radius, @Query("latitude") String latitude, @Query("longitude") String longitude);

    // /v2/places/withOwnEvents
    @GET("/v2/places/withOwnEvents")
    @NonNull @Headers("Accept: application/json")
    PlaceDisplayJson[] getPlacesMyFromRadius(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("radius") String radius, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * mapIds is one pre-joined string, sent URL-encoded as a single query value.
     */
    @GET("/v1/places/user-maps")
    @NonNull @Headers("Accept: application/json")
    PlaceDisplayJson[] getPlacesFromMap(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("mapIds") String mapIds);

    /**
     * Takes only the token; no location or radius narrows the request.
     */
    @GET("/v2/places/private")
    @NonNull @Headers("Accept: application/json")
    PlaceDisplayJson[] getPrivatePlaces(@Header("X-XSRF-TOKEN") String xsrfToken);

    /**
     * Like the other paged place calls, null Integer and String query values are omitted and the
     * rest are sent in the order declared.
     */
    @GET("/v1/places/user-maps/paged")
    @NonNull @Headers("Accept: application/json")
    Response getPlaceFromMapsPaged(@Header("X-XSRF-TOKEN") String xsrfToken,
                                @Query("mapIds") String mapIds,
                                @Query("latitude") String latitude,
                                @Query("longitude") String longitude,
                                @Query("page") Integer page,
                                @Query("excludedCategoryIds") String excludedCategoryIds);

    /**
     * Asynchronous; placeId fills the path, so 15 gives /v1/places/15/details, and the body
     * becomes PlaceDetailsJson.
     */
    @GET("/v1/places/{placeId}/details")
    @NonNull @Headers("Accept: application/json")
    void getPlaceDetails(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("placeId") long placeId, Callback<PlaceDetailsJson> callback);

    /**
     * Same place id, but the v2 resource is converted into PlaceJsonV2 rather than
     * PlaceDetailsJson.
     */
    @GET("/v2/places/{placeId}")
    @NonNull @Headers("Accept: application/json")
    void getPlaceInformation(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("placeId") long placeId, Callback<PlaceJsonV2> callback);


    /**
     * Blocking fetch of a single event from the v4 path, returned raw.
     */
    @GET("/v4/events/{eventId}")
    @NonNull @Headers("Accept: application/json")
    Response getEvent(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("eventId") long eventId);

    /**
     * Parameter order differs from most methods here, with the path id first and the token second.
     * Retrofit binds by annotation, not position, so the URL is the same either way.
     */
    @GET("/v2/events/{eventId}/participants/all")
    @NonNull @Headers("Accept: application/json")
    Response getParticipants(@Path("eventId") long eventId, @Header("X-XSRF-TOKEN") String xsrfToken);

    /**
     * A null page is dropped from the query; eventId 3 gives /v2/events/3/list-to-invite.
     */
    @GET("/v2/events/{eventId}/list-to-invite")
    @NonNull @Headers("Accept: application/json")
    Response getPagedUserToInvite(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("eventId") long eventId, @Query("page") Integer page);

    // comments

    @GET("/v2/events/{eventId}/comments")
    @NonNull @Headers("Accept: application/json")
    Response getEventsComments(@Path("eventId") long eventId, @Header("X-XSRF-TOKEN") String xsrfToken);

    // categories
    @GET("/v1/categories/lastUpdate")
    @NonNull @Headers("Accept: application/json")
    Response getLastUpdateCategories();

    /**
     * Sends no token. The JSON is converted directly into CategoriesResponse, and a failure
     * surfaces as a thrown RetrofitError.
     */
    @GET("/v1/categories")
    @NonNull @Headers("Accept: application/json")
    CategoriesResponse getCategories();

    // friends
    @GET("/v1/friends")
    @NonNull @Headers("Accept: application/json")
    Response getAllFriends(@Header("X-XSRF-TOKEN") String xsrfToken);

    /**
     * The search text travels as a path segment, so Retrofit URL-encodes it; a space becomes %20,
     * keeping the text in one segment.
     */
    @GET("/v2/users/find/{query}")
    @NonNull @Headers("Accept: application/json")
    Response getFindUsers(@Path("query") String query, @Header("X-XSRF-TOKEN") String xsrfToken);

    /**
     * Unlike most methods this sends no Accept header, only the token, and returns the raw
     * Response.
     */
    @GET("/v1/share/favourites/{user_id}")
    Response getListOfUserFavourites(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("user_id") String userid);

    /**
     * No Accept header; lists the users who can see the caller's shared favourites, raw.
     */
    @GET("/v1/share/favourites/available-for")
    Response getListOfUserWhoSeeMyShared(@Header("X-XSRF-TOKEN") String xsrfToken);

    /**
     * No Accept header; the reverse of the call above, returned raw.
     */
    @GET("/v1/share/favourites/sharing-with-me")
    Response getListOfUserWhoShareWithMe(@Header("X-XSRF-TOKEN") String xsrfToken);

    // badges
    @GET("/v1/badges")
    @NonNull @Headers("Accept: application/json")
    Response getAllBadges(@Header("X-XSRF-TOKEN") String xsrfToken);

    // avatars
    @GET("/v1/avatars")
    @NonNull @Headers("Accept: application/json")
    AvatarsResponse getAllAvatars();

    /**
     * Sends no token, like the full avatar list above.
     */
    @GET("/v1/avatars/lastUpdate")
    @NonNull @Headers("Accept: application/json")
    Response getLastUpdateAvatars();

    // tags
    @GET("/v1/tags")
    @NonNull @Headers("Accept: application/json")
    Response getAllTags();

    // ping
    @GET("/v1/ping")
    @NonNull @Headers("Accept: application/json")
    Response getPing(@Header("X-XSRF-TOKEN") String xsrfToken);

    // Registration
    @GET("/v1/referrals")
    @NonNull @Headers("Accept: application/json")
    void getReferredBy(@Header("X-XSRF-TOKEN") String xsrfToken, Callback<Response> callback);

    /**
     * A POST, not a DELETE, whose body carries the password. Being blocking, it throws
     * RetrofitError if the status is outside 2xx.
     */
    @Headers("Accept: application/json")
    @NonNull @POST("/v1/account/delete")
    Response deleteAccount(@Header("X-XSRF-TOKEN") String xsrfToken, @Body PasswordPost postBody);

    // DELETE
    @Headers("Accept: application/json")
    @NonNull @DELETE("/v1/notifications/{notificationId}")
    Response deleteNotification(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("notificationId") long notificationId);

    /**
     * Blocking DELETE; eventId comes first in the signature but is bound by name into the path.
     */
    @Headers("Accept: application/json")
    @NonNull @DELETE("/v2/events/{eventId}")
    Response deleteEvent(@Path("eventId") long eventId, @Header("X-XSRF-TOKEN") String xsrfToken);

    /**
     * Both ids fill the path by name, so eventId 4 and photoId 9 give /v3/events/4/photos/9.
     */
    @DELETE("/v3/events/{eventId}/photos/{photoId}")
    @Headers("Accept: application/json")
    @NonNull
    Response deletePhoto(@Path("eventId") long eventId, @Path("photoId") long photoId, @Header("X-XSRF-TOKEN") String xsrfToken);

    /**
     * Revokes the token held in the header. It sits under /auth, not the versioned API paths.
     */
    @DELETE("/auth/token/revoke")
    @Headers("Accept: application/json")
    @NonNull
    Response deleteToken(@Header("X-XSRF-TOKEN") String xsrfToken);

    /**
     * badge_type is a String path segment that Retrofit URL-encodes before sending.
     */
    @DELETE("/v1/badges/{badge_type}")
    @Headers("Accept: application/json")
    @NonNull
    Response deleteBadgesOfSpecific(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("badge_type") String badgeType);

// POST
    // comments
    @Headers("Accept: application/json")
    @Multipart @POST("/v3/events/{eventId}/photos")
    @NonNull
    Response postEventPhoto(@Path("eventId") long eventId, @Header("X-XSRF-TOKEN") String xsrfToken, @Part("photo")TypedFile typedFile, @Part("lat") Double latitude, @Part("lon") Double longitude);

    /**
     * The body object is serialized by the adapter's converter, and the reply is converted into
     * PostCreateCommentResponse on the callback.
     */
    @Headers("Accept: application/json")
    @POST("/v2/events/{eventId}/comments")
    @NonNull
    void postEventComment(@Path("eventId") long eventId, @Header("X-XSRF-TOKEN") String xsrfToken, @Body CommentsEventPost postBody, Callback<PostCreateCommentResponse> callback);

    // maps
    @Headers("Accept: application/json")
    @NonNull @POST("/v1/user-maps")
    void postCreateMap(@Header("X-XSRF-TOKEN") String xsrfToken, @Body CreateEditMapPost postBody, Callback<PostCreateNewMapResponse> callback);


    // events

    @Headers("Accept: application/json")
    @NonNull @POST("/v1/places/{placeId}/events")
    PostEventResponse postEvent(@Path("placeId") String placeId, @Header("X-XSRF-TOKEN") String xsrfToken, @Body CreateEventPost postBody);

    // PUT
    // events
    @Headers("Accept: application/json")
    @NonNull @PUT("/v2/events/{eventId}")
    PostEventResponse putEvent(@Path("eventId") long eventId, @Header("X-XSRF-TOKEN") String xsrfToken, @Body EditEventPut body);

    // maps
    @Headers("Accept: application/json")
    @NonNull @PUT("/v1/user-maps/{mapId}")
    void putEditMyMap(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("mapId") long mapId, @Body CreateEditMapPost putBody, Callback<Response> callback);

    // DELETE maps
    @DELETE("/v1/user-maps/{mapId}")
    @Headers("Accept: application/json")
    @NonNull
    void deleteMyMap(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("mapId") long mapId, Callback<Response> callback);

    /**
     * Removes a map from the caller's shared-with-me list; the map itself is not deleted through
     * this path.
     */
    @DELETE("/v1/user-maps/{mapId}/remove-from-shared-with-me")
    @Headers("Accept: application/json")
    @NonNull
    void deleteMapSharedWithMe(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("mapId") long mapId, Callback<Response> callback);

    /**
     * No Accept header; the body names the user whose favourites share is created.
     */
    @POST("/v1/share/favourites")
    Response postShareFavouritesWithUser(@Header("X-XSRF-TOKEN") String xsrfToken, @Body DataUserId bodyData);

    /**
     * Undoes the POST above for one user, identified in the path instead of a body.
     */
    @DELETE("/v1/share/favourites/{user_id}")
    Response deleteSharingFavouritesWithUser(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("user_id") String userId);

    /**
     * Map and user ids travel in the body, so the path has no id segment.
     */
    @Headers("Accept: application/json")
    @POST("/v1/user-maps/share")
    @NonNull
    void postShareMapWithOtherUser(@Header("X-XSRF-TOKEN") String xsrfToken, @Body ShareMapWithUserPost body, Callback<Response> callback);

    /**
     * Unlike sharing, the map id sits in the path while the body names whom to unshare.
     */
    @Headers("Accept: application/json")
    @POST("/v1/user-maps/{mapId}/unshare")
    @NonNull
    void postUnshareMapWithOtherUser(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("mapId") long mapId, @Body UnshareMapWithUserPost body, Callback<Response> callback);

    // Friends
    @Headers("Accept: application/json")
    @NonNull @POST("/v2/followers/contacts")
    Response postFetchFriends(@Header("X-XSRF-TOKEN") String xsrfToken, @Body FetchFriendsPost postBody);

    /**
     * Same body type as inviteUserToAnEvent below but sent to /v1/friends, asynchronously.
     */
    @Headers("Accept: application/json")
    @POST("/v1/friends")
    @NonNull
    void postSendInvitation(@Header("X-XSRF-TOKEN") String xsrfToken, @Body SendInvitationPost body, Callback<Response> callback);

    /**
     * Blocking; it reuses SendInvitationPost as the body and sends it to the event's participants
     * path.
     */
    @Headers("Accept: application/json")
    @POST("/v2/events/{eventId}/participants")
    @NonNull
    Response inviteUserToAnEvent(@Path("eventId") long eventId, @Header("X-XSRF-TOKEN") String xsrfToken, @Body SendInvitationPost body);

    /**
     * One place is posted against the maps listed in the body, and its id fills {placeId}.
     */
    @Headers("Accept: application/json")
    @POST("/v1/user-maps/places/{placeId}")
    @NonNull
    void assignPlaceToMaps(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("placeId") long placeId, @Body AssignPlaceToMapsPost postBody, Callback<Response> callback);

    /**
     * Removes a single map from favourites by path id, while adding below takes a body.
     */
    @DELETE("/v1/user-maps/favorites/{mapId}")
    @Headers("Accept: application/json")
    @NonNull
    void deleteMapFromFavorites(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("mapId") long mapId, Callback<Response> callback);

    /**
     * Blocking; the body can carry several maps to add in one request.
     */
    @Headers("Accept: application/json")
    @POST("/v1/user-maps/favorites")
    @NonNull
    Response postAddMapsToMyFavorites(@Header("X-XSRF-TOKEN") String xsrfToken, @Body AddMapsToMyFavoritePost postBody);

    // Maps option
    @Headers("Accept: application/json")
    @DELETE("/v1/user-maps/{mapId}/places/{placeId}")
    @NonNull
    void removePlaceFromMap(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("placeId") long placeId, @Path("mapId") long mapId,  Callback<Response> callback);

    /**
     * The body comes before the path parameter in the signature, which is harmless because
     * Retrofit binds by annotation.
     */
    @Headers("Accept: application/json")
    @POST("/v1/user-maps/{mapId}/place")
    @NonNull
    void addPlaceToMap(@Header("X-XSRF-TOKEN") String xsrfToken, @Body AddPlaceToMapPost postBody, @Path("mapId") long mapId, Callback<Response> callback);

    /**
     * Multipart upload: the TypedFile goes as the photo part, and a null attributions part is left
     * out of the request.
     */
    @POST("/v1/places/{placeId}/photos")
    @Multipart
    @Headers("Accept: application/json")
    @NonNull
    void postPhotoToPlace(@Path("placeId") long placeId,
                          @Header("X-XSRF-TOKEN") String xsrfToken,
                          @Part("photo") TypedFile file,
                          @Part("attributions") String attributions,
                          Callback<Response> callback);

    // follower option
    @Headers("Accept: application/json")
    @POST("/v1/users/{userId}/follow")
    void postFollow(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("userId") String userId, Callback<Response> callback);

    /**
     * Unfollow is a DELETE on its own path, not the follow path with a different verb.
     */
    @Headers("Accept: application/json")
    @DELETE("/v1/users/{userId}/unfollow")
    void deleteUnfollow(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("userId") String userId, Callback<Response> callback);

    /**
     * Reports the caller's own position; the UserLocation object is serialized as the JSON body.
     */
    @Headers("Accept: application/json")
    @POST("/v1/users/position")
    void postUserLocation(@Header("X-XSRF-TOKEN") String xsrfToken, @Body UserLocation userLocation, Callback<Response> callback);

    /**
     * Despite reading data, this uses POST so the query can travel in a UserLocationGet body. The
     * reply is converted into GetUsersPositionsResponse.
     */
    @Headers("Accept: application/json")
    @POST("/v1/users/positions")
    void getUsersLocationOther(@Header("X-XSRF-TOKEN") String xsrfToken, @Body
    UserLocationGet body, Callback<GetUsersPositionsResponse> callback);

    // Avatars
    @Headers("Accept: application/json")
    @NonNull @POST("/v1/avatars")
    Response postUserAvatar(@Header("X-XSRF-TOKEN") String xsrfToken, @Body AvatarPost postBody);

    /**
     * Blocking multipart upload to the v3 path. The asynchronous overload below, chosen when a
     * Callback is passed, posts the same part to the v2 path instead.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("/v3/profile/photo")
    @NonNull
    Response postProfilePhoto(@Header("X-XSRF-TOKEN") String xsrfToken, @Part("photo") TypedFile typedFile);

    // profile
    @Headers("Accept: application/json")
    @Multipart
    @POST("/v2/profile/photo")
    void postProfilePhoto(@Header("X-XSRF-TOKEN") String xsrfToken, @Part("photo") TypedFile typedFile, Callback<Response> callback);

    /**
     * Asynchronous; visibility settings travel in the body and the raw Response comes back on the
     * callback.
     */
    @Headers("Accept: application/json")
    @POST("/v1/profile/visibility")
    void postUserVisibility(@Header("X-XSRF-TOKEN") String xsrfToken, @Body UserVisibilityPost userVisibilityPost, Callback<Response> callback);

    /**
     * Posts to /v3/profile, the same path that getOwnProfile reads with GET.
     */
    @Headers("Accept: application/json")
    @POST("/v3/profile")
    void postProfile(@Header("X-XSRF-TOKEN") String xsrfToken, @Body UserUsernamePost postBody, Callback<Response> callback);

    // places
    @Headers("Accept: application/json")
    @NonNull @POST("/v1/places")
    Response postPlace(@Header("X-XSRF-TOKEN") String xsrfToken, @Body PlaceBasicPost postBody);

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @NonNull @PUT("/v1/places/{place_id}")
    Response putPlace(@Path("place_id") String eventId, @Header("X-XSRF-TOKEN") String xsrfToken, @Body NameJson putBody);

    // Register, Password
    @Headers("Accept: application/json")
    @NonNull @POST("/auth/password/phone/reset")
    void postPasswordPhoneReset(@Body PhonePost postBody, Callback<Response> callback);

    /**
     * PUT on the same path as the POST above. The body type, PhoneResetPasswordPut instead of
     * PhonePost, carries the new password.
     */
    @Headers("Accept: application/json")
    @NonNull @PUT("/auth/password/phone/reset")
    void putPasswordPhoneNew(@Body PhoneResetPasswordPut putBody, Callback<Response> callback);

    /**
     * No token, since it runs during reset. The link string is URL-encoded into one path segment.
     */
    @GET("/auth/password/phone/{link}")
    @Headers("Accept: application/json")
    @NonNull
    void getPhoneNumberFromResetLink(@Path("link") String link, Callback<ResetPhoneFromLinkGet> callback);

    /**
     * Blocking and sends no token; it throws RetrofitError on a failed status.
     */
    @Headers("Accept: application/json")
    @NonNull @POST("/auth/password/reset")
    Response postPasswordReset(@Body EmailPost postBody);

    /**
     * Sets a password for a logged-in user, hence the token header, unlike the PUT below.
     */
    @Headers("Accept: application/json")
    @NonNull @POST("/auth/password")
    Response postPasswordNew(@Header("X-XSRF-TOKEN") String xsrfToken, @Body PasswordPost postBody);

    /**
     * No token header; authorisation depends entirely on what NewPasswordPost carries.
     */
    @Headers("Accept: application/json")
    @NonNull @PUT("/auth/password")
    Response putPasswordNew(@Body NewPasswordPost putBody);

    /**
     * Sends no token header, since the refresh token travels in the body. Blocking, so it suits a
     * code path that must wait for a fresh token.
     */
    @Headers("Accept: application/json")
    @NonNull @POST("/auth/token/refresh")
    Response postRefreshToken(@Body RefreshTokenPost postBody);

    /**
     * One of three postLoginForToken overloads; the body's static type decides which path is hit,
     * here /auth/token/fb.
     */
    @Headers("Accept: application/json")
    @POST("/auth/token/fb")
    void postLoginForToken(@Body FacebookTokenPost postBody, Callback<Response> callback);

    /**
     * The EmailPasswordPost overload, posting to /auth/token.
     */
    @Headers("Accept: application/json")
    @POST("/auth/token")
    void postLoginForToken(@Body EmailPasswordPost postBody, Callback<Response> callback);

    /**
     * The PhonePasswordPost overload, posting to /auth/token/phone.
     */
    @Headers("Accept: application/json")
    @POST("/auth/token/phone")
    void postLoginForToken(@Body PhonePasswordPost postBody, Callback<Response> callback);

    /**
     * Blocking, with no token: the email in the body identifies the account.
     */
    @Headers("Accept: application/json")
    @POST("/auth/register/new-token")
    Response postNewConfirmationToken(@Body EmailPost postBody);

    /**
     * No token; registration via Facebook returns the raw Response on the callback.
     */
    @Headers("Accept: application/json")
    @POST("/auth/register/fb")
    void postRegisterViaFacebook(@Body RegisterFacebookPost postBody, Callback<Response> callback);

    /**
     * Same asynchronous, token-less pattern as the other /auth/register calls.
     */
    @Headers("Accept: application/json")
    @POST("/auth/register/phone")
    void postRegisterPhoneNumber(@Body RegisterPhoneNumberPost postBody, Callback<Response> callback);

    /**
     * Plain registration; any error status reaches the callback's failure path as a RetrofitError.
     */
    @Headers("Accept: application/json")
    @POST("/auth/register")
    void postRegister(@Body RegisterPost postBody, Callback<Response> callback);

    /**
     * Business variant of registration, on its own path with its own body type.
     */
    @Headers("Accept: application/json")
    @POST("/auth/register/business")
    void postRegisterBusiness(@Body RegisterBusinessPost postBody, Callback<Response> callback);

    /**
     * The path spelling "availablity" is sent exactly as written.
     */
    @Headers("Accept: application/json")
    @POST("/auth/availablity/email")
    void postCheckEmailAvailablity(@Body EmailPost postBody, Callback<Response> callback);

    @Headers("Accept: application/json")
    @NonNull @GET("/auth/providers")
    Response getProviders(@Header("X-XSRF-TOKEN") String xsrfToken);

    @Headers("Accept: application/json")
    @NonNull @POST("/auth/providers")
    Response postProviders(@Header("X-XSRF-TOKEN") String xsrfToken, RegisterProviderPost registerProviderPost);

    /**
     * Blocking; sends the token and a FeedbackPost body.
     */
    @Headers("Accept: application/json")
    @POST("/v1/feedback")
    Response postFeedback(@Header("X-XSRF-TOKEN") String xsrfToken, @Body FeedbackPost body);

    /**
     * Same spelling in the path as the email check above; the body carries the username.
     */
    @Headers("Accept: application/json")
    @POST("/auth/availablity/username")
    void postCheckUsernameAvailablity(@Body UsernamePost postBody, Callback<Response> callback);

    /**
     * Sends no token; the verification code travels in the body.
     */
    @Headers("Accept: application/json")
    @POST("/v1/verification/phone/verify")
    void postVerifyCode(@Body VerifyAccountCode postBody, Callback<Response> callback);

    /**
     * The confirmation token is a query parameter, so a null one is left out of the URL.
     */
    @Headers("Accept: application/json")
    @NonNull @POST("/v1/account/confirm")
    void postConfirmAccount(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("confirmation_token") String confirmationToken, Callback<Response> callback);

    /**
     * No token; the body is converted into a CountryCodeJson array.
     */
    @Headers("Accept: application/json")
    @NonNull @GET("/v1/verification/countries")
    void getCountryCode(Callback<CountryCodeJson[]> callback);

    /**
     * No token is needed, so this can run before login.
     */
    @GET("/v1/version/android")
    @Headers("Accept: application/json")
    @NonNull
    void getVersionCheck(Callback<GetVersionCheckResponse> callback);

    /**
     * Asynchronous overload with a numeric eventId. The blocking overload below takes the id as a
     * String, and the argument types select between them.
     */
    @Headers("Accept: application/json")
    @PUT("/v2/events/{eventId}/participants")
    @NonNull
    void putParticipantState(@Path("eventId") long eventId, @Header("X-XSRF-TOKEN") String xsrfToken, @Body ParticipantMyStatePut putBody, Callback<Response> callback);

    /**
     * Blocking overload; the String eventId is URL-encoded into the path.
     */
    @Headers("Accept: application/json")
    @PUT("/v2/events/{eventId}/participants")
    @NonNull
    Response putParticipantState(@Path("eventId") String eventId, @Header("X-XSRF-TOKEN") String xsrfToken, @Body ParticipantMyStatePut putBody);

    /**
     * No body: the event id and token together identify the check-in.
     */
    @Headers("Accept: application/json")
    @NonNull @POST("/v2/events/{eventId}/participants/checkin")
    void postParticipantStateCheckin(@Path("eventId") long eventId, @Header("X-XSRF-TOKEN") String xsrfToken, Callback<Response> callback);

    /**
     * Like and unlike share one path and differ only by verb, POST here and DELETE below.
     */
    @Headers("Accept: application/json")
    @NonNull @POST("/v1/events/{eventId}/like")
    void postLikeEvent(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("eventId") long eventId, Callback<Response> callback);

    /**
     * DELETE on the same path as the like call above.
     */
    @Headers("Accept: application/json")
    @NonNull @DELETE("/v1/events/{eventId}/like")
    void deleteLikeEvent(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("eventId") long eventId, Callback<Response> callback);

    @POST("/v1/referrals/{referredBy}")
    @Headers("Accept: application/json")
    @NonNull
    void postReferralUser(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("referredBy") String referredby, Callback<Response> callback);

    /**
     * Sends a GET despite its name. Null latitude or longitude values are omitted from the query,
     * so a search without location still works.
     */
    @GET("/v3/search")
    @Headers("Accept: application/json")
    @NonNull
    Response postComplexSearchResult(@Header("X-XSRF-TOKEN") String xsrfToken, @Query("query") String query, @Query("latitude") Double latitude, @Query("longitude") Double longitude);

    /**
     * eventId is a String here but a long in reportPhoto below; both are URL-encoded into the
     * path.
     */
    @POST("/v2/events/{eventId}/report")
    @Headers("Accept: application/json")
    void reportEvent(@Path("eventId") String eventId, @Header("X-XSRF-TOKEN") String xsrfToken, @Body ReasonPost reasonPost, Callback<ReportResponse> callback);

    /**
     * Both ids fill the path by name; the reason travels in the body and the reply becomes
     * ReportResponse.
     */
    @POST("/v3/events/{eventId}/photos/{photoId}/report")
    @Headers("Accept: application/json")
    void reportPhoto(@Path("eventId") long eventId, @Path("photoId") long photoId, @Header("X-XSRF-TOKEN") String xsrfToken, @Body ReasonPost reasonPost, Callback<ReportResponse> callback);

    /**
     * commentId is a String path segment, while eventId is numeric.
     */
    @DELETE("/v2/events/{eventId}/comments/{commentId}")
    @Headers("Accept: application/json")
    @NonNull
    void deleteComment(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("eventId") long eventId, @Path("commentId") String commentId, Callback<Response> callback);

    /**
     * Despite its name, this POSTs to /v1/account, the same path getAccount reads with GET.
     */
    @Headers("Accept: application/json")
    @POST("/v1/account")
    @NonNull
    Response updateDeviceToken(@Header("X-XSRF-TOKEN") String xsrfToken, @Body UpdateDeviceTokenPost body);

    /**
     * friend_id is a String; both the path segment and the parameter keep that name.
     */
    @DELETE("/v1/friends/{friend_id}")
    @Headers("Accept: application/json")
    void deleteFriend(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("friend_id") String friend_id, Callback<Response> callback);

    /**
     * actionId fills the path and is URL-encoded; the raw Response comes back on the callback.
     */
    @DELETE("/v1/users/activity/{actionId}")
    @Headers("Accept: application/json")
    @NonNull
    void deleteAction(@Header("X-XSRF-TOKEN") String xsrfToken, @Path("actionId") String actionId, Callback<Response> callback);

}
