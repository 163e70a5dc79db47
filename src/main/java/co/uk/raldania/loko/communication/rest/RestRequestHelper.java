/*
 * Wraps the Retrofit RestRequest interface in one shared object, built on first use, through which
 * the app talks to its REST server. The constructor builds two adapters. The main one has a Gson
 * converter for date and URL fields, an interceptor that adds language and agent headers, and an
 * OkHttp client with 7-second timeouts. The second targets a fixed outside host and serves only
 * the connectivity check. Blocking methods return a Response or a parsed body and send any
 * RetrofitError through Utils.manageError before throwing. Asynchronous ones hand a Callback to
 * Retrofit or run a helper Runnable that is given this object, and many calls read the access
 * token from LokoPrefs at call time.
 */
package co.uk.raldania.loko.communication.rest;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.rest.callback.GeneralCallbacks;
import co.uk.raldania.loko.communication.rest.callback.RegisterCallback;
import co.uk.raldania.loko.communication.rest.callback.UserCallbacks;
import co.uk.raldania.loko.communication.rest.get.ResetPhoneFromLinkGet;
import co.uk.raldania.loko.communication.rest.model.BaseUserApi;
import co.uk.raldania.loko.communication.rest.post.AddMapsToMyFavoritePost;
import co.uk.raldania.loko.communication.rest.post.AvatarPost;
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
import co.uk.raldania.loko.communication.rest.post.UserLocationGet;
import co.uk.raldania.loko.communication.rest.post.UserUsernamePost;
import co.uk.raldania.loko.communication.rest.post.UserVisibilityPost;
import co.uk.raldania.loko.communication.rest.post.VerifyAccountCode;
import co.uk.raldania.loko.communication.rest.post.basic.CommentsEventPost;
import co.uk.raldania.loko.communication.rest.post.basic.DataUserId;
import co.uk.raldania.loko.communication.rest.post.basic.EmailPost;
import co.uk.raldania.loko.communication.rest.post.basic.FacebookTokenPost;
import co.uk.raldania.loko.communication.rest.post.basic.PasswordPost;
import co.uk.raldania.loko.communication.rest.post.basic.PhonePost;
import co.uk.raldania.loko.communication.rest.post.basic.RefreshTokenPost;
import co.uk.raldania.loko.communication.rest.post.basic.UpdateDeviceTokenPost;
import co.uk.raldania.loko.communication.rest.post.basic.UsernamePost;
import co.uk.raldania.loko.communication.rest.put.ParticipantMyStatePut;
import co.uk.raldania.loko.communication.rest.response.AvatarsResponse;
import co.uk.raldania.loko.communication.rest.response.CategoriesResponse;
import co.uk.raldania.loko.communication.rest.response.DetailsResponse.Result.OpeningHours.Period;
import co.uk.raldania.loko.communication.rest.response.GetUserProfileResponse;
import co.uk.raldania.loko.communication.rest.response.GetVersionCheckResponse;
import co.uk.raldania.loko.communication.rest.response.MapBoundsResponse;
import co.uk.raldania.loko.communication.rest.response.PostCreateCommentResponse;
import co.uk.raldania.loko.communication.rest.response.PostEventResponse;
import co.uk.raldania.loko.communication.rest.response.ReportResponse;
import co.uk.raldania.loko.communication.state.PostRegistrationState;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.enumeration.PrivacyEvent;
import co.uk.raldania.loko.enumeration.VisibilityType;
import co.uk.raldania.loko.gui.interfaces.LoginActivityInterface;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.CountryCodeJson;
import co.uk.raldania.loko.model.UserLocation;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.model.maps.json.MapBasicJson;
import co.uk.raldania.loko.model.maps.json.MapJson;
import co.uk.raldania.loko.model.maps.json.MapWithUserJson;
import co.uk.raldania.loko.model.placenew.json.PlaceDetailsJson;
import co.uk.raldania.loko.model.placenew.json.PlaceDisplayJson;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.model.user.json.FollowerJson;
import co.uk.raldania.loko.model.user.json.UserJson;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.MapService;
import co.uk.raldania.loko.util.Utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

public class RestRequestHelper {

    /**
     * Converter used by every request of the main adapter. Fields declared final, transient or
     * static are skipped in both directions, so a model field must be non-final for JSON to fill
     * it. Dates are read from "yyyy-MM-dd HH:mm:ss" text, and URL fields become URL objects.
     */
    private static final GsonConverter GSON_CONVERTER =
            new GsonConverter(
                    new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .registerTypeAdapter(
                            Date.class,
                            (JsonDeserializer<Date>) (JsonElement json, Type typeOfT, JsonDeserializationContext context) -> {
                                // A new SimpleDateFormat is built on each call, because that class
                                // must not be shared across threads. It parses in the device's
                                // default time zone, so a value whose time reads 14:05:00 becomes
                                // 14:05 local time, not UTC.
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    return format.parse(json.getAsString());
                                } catch (ParseException e) {
                                    // Text that does not match the pattern aborts deserialization
                                    // of the whole response with a JsonParseException that carries
                                    // the parser's message.
                                    throw new JsonParseException(e.getMessage());
                                }
                            })
                    .registerTypeAdapter(
                            URL.class,
                            (JsonDeserializer<URL>) (JsonElement json, Type typeOfT, JsonDeserializationContext context) -> {
                                try {
                                    // Built from the raw string value of the JSON element.
                                    return new URL(json.getAsString());
                                } catch (MalformedURLException e) {
                                    // A malformed URL string becomes a null field instead of
                                    // failing the response, so code reading URL fields must allow
                                    // null.
                                    return null;
                                }
                            })
                    .create());
    private static final String TAG = "RestRequestHelper";
    /**
     * Holds the single instance, created by the first doRequest call and reused for the rest of
     * the process.
     */
    private static RestRequestHelper mRestRequestHelper;
    /**
     * Main Retrofit proxy, with the Gson converter, the header interceptor and the empty-body POST
     * client. It is package-private, so classes in this package that receive this helper can call
     * it directly.
     */
    final RestRequest mRestRequest;
    /**
     * Proxy on the connectivity-check host, with Retrofit's default converter and no interceptor.
     * Only testConnection uses it.
     */
    private final RestRequest mRestRequestTestConnection;
    /**
     * Listener held by the shared helper. Once set through the accessor, it stays referenced until
     * it is replaced.
     */
    private TaskResponseInterface mTaskResponseInterface;

    /**
     * OkHttp 2.7 refuses a POST without a body, so the interface's bodiless POSTs go with an empty
     * one.
     */
    private static class BodiedPostClient extends OkClient {
        /**
         * Timeouts and all other settings come from the wrapped client.
         */
        BodiedPostClient(OkHttpClient client) {
            super(client);
        }

        @Override
        public Response execute(Request request) throws java.io.IOException {
            // Only a POST whose body is null is rebuilt. The copy keeps the URL and headers and
            // carries a zero-length TypedByteArray with a null MIME type. Every other request,
            // including POSTs that already have a body and all PUT, GET and DELETE calls, goes
            // through unchanged.
            return super.execute(request.getBody() != null || !"POST".equals(request.getMethod()) ? request
                    : new Request("POST", request.getUrl(), request.getHeaders(), new TypedByteArray(null, new byte[0])));
        }
    }

    /**
     * Each adapter gets its own OkHttpClient from getTimeOutHttpClient, so both use the same
     * 7-second connect and read limits. Only the main adapter pads bodiless POSTs, converts with
     * GSON_CONVERTER and adds headers.
     */
    private RestRequestHelper() {
        RestAdapter adapter =
                new RestAdapter.Builder()
                        .setClient(new BodiedPostClient(getTimeOutHttpClient()))
                        .setEndpoint(CommunicationConstants.HOST_WITH_API_URL)
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setConverter(GSON_CONVERTER)
                        // A lambda rather than an anonymous class, which could take the name of
                        // a RestRequestHelper$N file beside this one.
                        .setRequestInterceptor(request -> {
                            // The interceptor runs for every request, so the header follows the
                            // configuration current at send time and a locale change applies to
                            // the next call. The value is the locale's country code (for example
                            // "GB"), not a language code.
                            request.addHeader("Accept-Language", LokoApplication.getInstance().getResources().getConfiguration().locale.getCountry());
                            // Fixed agent text sent on every main-adapter request. sendFeedback
                            // sends the same version string separately, so the two must be changed
                            // together.
                            request.addHeader("User-Agent", "Android, Jordan is good :) ; appVersion: 0.8.8.7");
                        })
                        .build();
        // Requests sent through this proxy get neither the Accept-Language nor the User-Agent
        // header, and their bodiless POSTs are not padded.
        mRestRequestTestConnection =
                new RestAdapter.Builder()
                        .setClient(new OkClient(getTimeOutHttpClient()))
                        .setEndpoint("http://google.com")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .build()
                        .create(RestRequest.class);
        mRestRequest = adapter.create(RestRequest.class);
    }

    /**
     * returns the helper for sending requests to rest api
     *
     * @return RestRequestHelper instance of RestRequestHelper
     */
    public static RestRequestHelper doRequest() {
        // The first call runs the constructor and builds both adapters; every later call returns
        // that same object.
        if (mRestRequestHelper == null) {
            mRestRequestHelper = new RestRequestHelper();
        }
        return mRestRequestHelper;
    }

    /**
     * Returns a new client on each call, with 7000 ms connect and read timeouts; the write timeout
     * keeps OkHttp's default. It is public and static, so other code can make clients with the
     * same limits.
     */
    public static OkHttpClient getTimeOutHttpClient() {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(7000, TimeUnit.MILLISECONDS);
        httpClient.setReadTimeout(7000, TimeUnit.MILLISECONDS);

        return httpClient;
    }

    /**
     * Stores the four token fields of a login or refresh response in LokoPrefs, in the order
     * shown. getString and getInt throw JSONException for a missing key or a wrong type, and
     * values stored before that key keep their new content. For example, a body without
     * "refresh_token" leaves the new access token saved next to the old refresh token.
     */
    public static void parseLoginForTokenResponse(String jsonString) throws JSONException {
        JSONObject jObject = new JSONObject(jsonString);
        LokoPrefs.setToken(jObject.getString("access_token"));
        LokoPrefs.setRefreshToken(jObject.getString("refresh_token"));
        LokoPrefs.setTokenExpiresIn(jObject.getInt("expires_in"));
        LokoPrefs.setTokenType(jObject.getString("token_type"));
        // The expiry is logged as read back from LokoPrefs, so the log shows what was actually
        // stored.
        Logger.logInfo(TAG, "Token expires date: " + LokoPrefs.getTokenExpiresIn());
        Logger.logInfo(TAG, "Token type: " + LokoPrefs.getTokenType());
    }

    @NonNull
    public static String readStackTraceFromError(@NonNull RetrofitError error) {
        // Starts with "\nCause: " plus the cause's toString when there is a cause, otherwise with
        // a bare newline.
        StringBuilder result = new StringBuilder(error.getCause() == null? "\n" : "\nCause: " + error.getCause().toString());

        // The frames come from the RetrofitError itself, not from its cause. For an IOException
        // cause and two frames the result is "\nCause: java.io.IOException\nA\nB\n", where A and B
        // are the frame texts.
        for (StackTraceElement element : error.getStackTrace()) {
            result.append("\n").append(element.toString());
        }
        result.append("\n");
        return result.toString();
    }

    public void addPhotoToPlace(final long placeId, final TypedFile file, final String photoIdAsText, final Callback<Response> responseCallback) {
        // run() is called directly, so the Runnable executes at once on the calling thread. The
        // Retrofit method with a Callback returns without waiting and delivers the result to
        // responseCallback. The other Runnable wrappers in this class behave the same way; on a
        // 401 they refresh the token and run again.
        new RestRequestHelper$13(this, placeId, file, photoIdAsText, responseCallback).run();
    }

    /**
     * RestRequestHelper$28 receives placeId before mapId, the reverse of this method's parameter
     * order.
     */
    public void addPlaceToMap(final long mapId, final long placeId) {
        new RestRequestHelper$28(this, placeId, mapId).run();
    }

    /**
     * The whole set of map ids goes to one Runnable run on the calling thread.
     */
    public void assignPlaceToMaps(final long placeId, final Set<Long> mapIds) {
        new RestRequestHelper$AssignPlaceToMaps(this, placeId, mapIds).run();
    }

    /**
     * Asynchronous: the result goes to callback, and the stored access token is sent with the
     * confirmation token.
     */
    public void confirmAccount(String confirmationToken, Callback<Response> callback) {
        mRestRequest.postConfirmAccount(LokoPrefs.getToken(), confirmationToken, callback);
    }

    /**
     * Subtracts the default zone's offset, looked up at the getTimeActualUTC instant, from the
     * date. In UTC+1 a date reading 15:00 comes back reading 14:00. The offset is the one for that
     * moment, not for the given date, so a date across a daylight-saving change is shifted by the
     * offset in force at that moment.
     */
    public Date convertToUTC(Date date) {
        long timeActualUTC = getTimeActualUTC().getTime();
        int offsetInMillis = TimeZone.getDefault().getOffset(timeActualUTC);

        // Builds a new Date; the argument is left unchanged.
        Date calendar = new Date(date.getTime() - offsetInMillis);
        return calendar;
    }

    /**
     * The name and privacy flag go to RestRequestHelper$CreateMap, and no caller callback is
     * taken.
     */
    public void createMap(final String mapName, final boolean privacy) {
        new RestRequestHelper$CreateMap(this, mapName, privacy).run();
    }

    /**
     * Asynchronous, using the stored token; the outcome reaches callback.
     */
    public void deleteAction(String actionId, Callback<Response> callback) {
        mRestRequest.deleteAction(LokoPrefs.getToken(), actionId, callback);
    }

    /**
     * The event id and the comment id both go into the request, along with the stored token.
     */
    public void deleteComment(long eventId, String commentId, Callback<Response> callback) {
        mRestRequest.deleteComment(LokoPrefs.getToken(), eventId, commentId, callback);
    }

    /**
     * Sends request to delete event in sync mode
     *
     * @param eventId event server id
     * @return {@link retrofit.client.Response}
     */
    @NonNull
    public Response deleteEvent(long eventId, String type) throws RetrofitError {
        try {
            // Blocks the calling thread until the server answers. No stored token is sent; the
            // type string is passed as given.
            return mRestRequest.deleteEvent(eventId, type);
        } catch (RetrofitError error) {
            // Any RetrofitError is passed to Utils.manageError and the value it returns is thrown.
            // That value must be unchecked, because methods using the same pattern, such as
            // deleteNotification, declare no checked exception.
            throw Utils.manageError(error);
        }
    }

    public void deleteFriend(final int facebookId, final Callback<Response> responseCallback) {
        // The Facebook id is an int and goes to RestRequestHelper$10 with the caller's callback.
        new RestRequestHelper$10(this, facebookId, responseCallback).run();
    }

    /**
     * Removes a like on an event
     *
     * @param eventId eventId
     */
    @NonNull
    public void deleteLikeEvent(long eventId, Callback<Response> responseCallback) {
        // Asynchronous despite the @NonNull mark; success or failure reaches responseCallback.
        mRestRequest.deleteLikeEvent(LokoPrefs.getToken(), eventId, responseCallback);
    }

    public void deleteMapFromFavorites(final long myFavoritesMap, final Callback<Response> responseCallback) {
        // The favourites map id and the callback go to RestRequestHelper$26, run on the calling
        // thread.
        new RestRequestHelper$26(this, myFavoritesMap, responseCallback).run();
    }

    /**
     * Delete notification in sync mode
     *
     * @return {@link retrofit.client.Response}
     */
    @NonNull
    public Response deleteNotification(long notificationId) {
        try {
            // Blocking call that uses the stored token; errors take the same manageError route as
            // deleteEvent.
            return mRestRequest.deleteNotification(LokoPrefs.getToken(), notificationId);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * Sends request to delete photo in sync mode
     *
     * @param eventId  event server id
     * @param photoId  photo server id
     * @param tokenAws type of token (AWS)
     */
    @NonNull
    public Response deletePhoto(long eventId, long photoId, String tokenAws) throws RetrofitError {
        try {
            // The tokenAws argument is sent in place of the stored LokoPrefs token.
            return mRestRequest.deletePhoto(eventId, photoId, tokenAws);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response deleteSharingFavouritesWithUser(int userId) throws RetrofitError {
        try {
            // The int id is sent as a decimal string, for example 42 becomes "42".
            return mRestRequest.deleteSharingFavouritesWithUser(LokoPrefs.getToken(), Integer.toString(userId));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }

    }

    @NonNull
    public Response deleteSpecificBadge(String badgeId) {
        try {
            // Blocking delete of one badge, keyed by the string id given.
            return mRestRequest.deleteBadgesOfSpecific(LokoPrefs.getToken(), badgeId);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response deleteTokenSync(String token) throws RetrofitError {
        try {
            // The caller supplies the token, which need not be the one held in LokoPrefs.
            return mRestRequest.deleteToken(token);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void deleteUnfollow(long userId) {
        // The callback lowers the stored following count on success.
        Logger.logError("deleteUnfollow", "follow number " + LokoPrefs.getFollowingNumber());
        mRestRequest.deleteUnfollow(LokoPrefs.getToken(), String.valueOf(userId), new RestRequestHelper$2(this));
    }

    @NonNull
    public Response disableAccount(String password) throws RetrofitError {
        try {
            // The password travels in a PasswordPost body together with the stored token; the call
            // blocks until the server answers.
            return mRestRequest.deleteAccount(LokoPrefs.getToken(), new PasswordPost(password));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * Updates an existing event
     *
     * @param eventServerId event server id
     * @param eventPut      data to server
     * @return {@link PostEventResponse}
     */
    @NonNull
    public PostEventResponse editEvent(@NonNull long eventServerId, EditEventPut eventPut) throws RetrofitError {
        try {
            // The parsed body comes back as a PostEventResponse instead of a raw Response.
            return mRestRequest.putEvent(eventServerId, LokoPrefs.getToken(), eventPut);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void editMyMap(long mapId, String mapName, boolean privacy, final Callback<Response> responseCallback) {
        // Map id, new name, privacy flag and callback all go to RestRequestHelper$EditMap.
        new RestRequestHelper$EditMap(this, mapId, mapName, privacy, responseCallback).run();
    }

    @NonNull
    public Response getAccount(String account) {
        try {
            // No stored token is sent; the account string is passed as given.
            return mRestRequest.getAccount(account);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getAllBadges() {
        try {
            // Blocking fetch of every badge for the signed-in user's token.
            return mRestRequest.getAllBadges(LokoPrefs.getToken());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getAllTags() {
        try {
            // Sent without a token, so it can run before login.
            return mRestRequest.getAllTags();
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public AvatarsResponse getAvatars() {
        // Unlike most blocking methods here, a RetrofitError is not routed through
        // Utils.manageError; it reaches the caller exactly as Retrofit threw it.
        AvatarsResponse response = mRestRequest.getAllAvatars();
        return response;
    }

    /**
     * Loads all categories
     *
     * @return all categories
     * @throws retrofit.RetrofitError cause any error
     */
    @NonNull
    public CategoriesResponse getCategories() throws RetrofitError {
        // Errors also propagate raw here, as in getAvatars.
        return mRestRequest.getCategories();
    }

    /**
     * Gets comments of an event
     *
     * @param eventId id of concrete event
     * @return {@link retrofit.client.Response}
     */
    @NonNull
    public Response getComments(long eventId, String pagination) throws RetrofitError {
        try {
            // No stored token; pagination is passed through exactly as the caller gives it.
            return mRestRequest.getEventsComments(eventId, pagination);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * gets the country code for phone number
     */
    @NonNull
    public void getCountryCode(Callback<CountryCodeJson[]> callback) {
        // Sent without a token, with the parsed array delivered to callback.
        mRestRequest.getCountryCode(callback);
    }

    /**
     * given the event id returns its information
     *
     * @param eventId the event id
     * @return {@link retrofit.client.Response}
     */
    @NonNull
    public Response getEvent(String pagination, long eventId) throws RetrofitError {
        try {
            // Pagination is passed before the event id, in the interface's argument order.
            return mRestRequest.getEvent(pagination, eventId);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * gets places from radius
     *
     * @param latitude  latitude of map's center
     * @param longitude longitude of map's center
     * @param radius    radius from center of map
     * @return places in radius from center
     */
    @NonNull
    public PlaceDisplayJson[] getEventsFromRadius(String pagination, String latitude, String longitude, String radius) {
        try {
            // String.valueOf leaves a non-null String unchanged and turns null into "null", so a
            // missing coordinate is sent as that text. No token is attached.
            return mRestRequest.getPlacesFromRadius(pagination, String.valueOf(latitude), String.valueOf(longitude)
                    , String.valueOf(radius));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getEventsPaged(Double latitude, Double longitude, int page, Date from, Date to, double radius) {
        try {
            // Uses the same pattern as the Gson date adapter, formatted in the default time zone,
            // so the server receives the same text form it sends.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A null bound stays null and is passed on as such; a present bound is copied before
            // formatting.
            String fromAsString = from != null ? format.format(new Date(from.getTime())) : null;
            String toAsString = to != null ? format.format(new Date(to.getTime())) : null;
            // A null latitude or longitude becomes "null". The radius is truncated to an int, so
            // 1500.9 becomes 1500. Excluded categories come from Utils.excludedCategoryIds at call
            // time.
            return mRestRequest.getPlacesPaged(LokoPrefs.getToken(), String.valueOf(latitude), String.valueOf(longitude),
                    page, fromAsString, toAsString, (int) radius, Utils.excludedCategoryIds());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getFindUsers(String search) {
        try {
            // The search text goes before the token, matching the interface's argument order.
            return mRestRequest.getFindUsers(search, LokoPrefs.getToken());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getFollowers(int page, long userId) {
        try {
            // Blocking page of any user's followers; the id is sent as a string.
            return mRestRequest.getUserFollowers(LokoPrefs.getToken(), String.valueOf(userId), page);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * Followers of the signed-in user, one page.
     */
    @NonNull
    public void getFollowers(final int page, final Callback<FollowerJson[]> callback) {
        // Unlike the blocking overload, this one takes no user id and hands the page to
        // RestRequestHelper$GetUserFollowers.
        new RestRequestHelper$GetUserFollowers(this, page, callback).run();
    }

    @NonNull
    public Response getFollowing(int page, long userId) {
        try {
            // Blocking page of the accounts the given user follows.
            return mRestRequest.getUserFollowing(LokoPrefs.getToken(), String.valueOf(userId), page);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getFriends() {
        try {
            // Blocking; the whole friend list comes back in one Response.
            return mRestRequest.getAllFriends(LokoPrefs.getToken());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }

    }

    @NonNull
    public Response getHotPlacesPaged(Double latitude, Double longitude, int page) {
        try {
            // Coordinates go through String.valueOf, so null becomes "null"; excluded categories
            // are added as in getEventsPaged.
            return mRestRequest.getHotPlacesPaged(LokoPrefs.getToken(), String.valueOf(latitude), String.valueOf(longitude),
                    page, Utils.excludedCategoryIds());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getLastUpdateAvatars() {
        try {
            // Sent without a token.
            return mRestRequest.getLastUpdateAvatars();
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getLastUpdateCategories() {
        try {
            // Sent without a token.
            return mRestRequest.getLastUpdateCategories();
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getListOFUserFavourites(int userId) throws RetrofitError {
        try {
            // The int user id is sent as a string, as in deleteSharingFavouritesWithUser.
            return mRestRequest.getListOfUserFavourites(LokoPrefs.getToken(), Integer.toString(userId));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }

    }

    @NonNull
    public Response getListOfUserWhoSeeMyShared() throws RetrofitError {
        try {
            // Blocking list for the stored token's user.
            return mRestRequest.getListOfUserWhoSeeMyShared(LokoPrefs.getToken());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getListOfUserWhoShareWithMe() throws RetrofitError {
        try {
            // Blocking list for the stored token's user.
            return mRestRequest.getListOfUserWhoShareWithMe(LokoPrefs.getToken());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public void getMapBounds(String queery, Callback<MapBoundsResponse> callback) {
        // Sent without a token; the bounds response goes to callback.
        mRestRequest.getMapBounds(queery, callback);
    }

    public void getMapPlaces(final Set<Long> maps) {
        // Asynchronous twin of getMapPlacesSynchronously, with the work done by
        // RestRequestHelper$27 and no caller callback.
        new RestRequestHelper$27(this, maps).run();
    }

    public Response getMapPlacesSynchronously(final Set<Long> maps) {
        try {
            // MapService.convertSetToStringQuerry turns the set of map ids into the single query
            // value sent.
            return mRestRequest.getMapPlaces(LokoPrefs.getToken(), MapService.convertSetToStringQuerry(maps));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getMyEventsPaged(Double latitude, Double longitude, int page) {
        try {
            // Same coordinate and category handling as getHotPlacesPaged, for the user's own
            // places.
            return mRestRequest.getPlacesMyPaged(LokoPrefs.getToken(), String.valueOf(latitude), String.valueOf(longitude),
                    page, Utils.excludedCategoryIds());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void getMyMapsDetails(final boolean isEventNeeded) {
        // The flag goes to RestRequestHelper$21, and no caller callback is taken.
        new RestRequestHelper$21(this, isEventNeeded).run();
    }

    public Response getOwnFeed(int page) {
        try {
            // Blocking page of the signed-in user's feed.
            return mRestRequest.getOwnFeed(LokoPrefs.getToken(), page);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void getOwnProfile(LoginActivityInterface loginActivityInterface) {
        // The profile result goes to a callback built by RegisterCallback around the given login
        // interface.
        mRestRequest.getOwnProfile(LokoPrefs.getToken(),
                RegisterCallback.createGetProfileResponse(loginActivityInterface));
    }

    public void getPagedFavoriteMaps(final int page, final Callback<MapWithUserJson[]> callback) {
        // Started on its own thread, as the runnable lowers the priority of the thread it runs on.
        new Thread(new RestRequestHelper$23(this, page, callback)).start();
    }

    @NonNull
    public Response getPagedNotifications(int page) {
        try {
            // Blocking page of notifications for the stored token.
            return mRestRequest.getPagedNotifications(LokoPrefs.getToken(), page);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void getPagedSharedMapsWithUser(final int page, final Callback<MapWithUserJson[]> callback) {
        // Runs on the calling thread, unlike getPagedFavoriteMaps, which starts its own thread.
        new RestRequestHelper$22(this, page, callback).run();
    }

    @NonNull
    public Response getPagedUserToInvite(long eventServerId, int pagination) {
        try {
            // The event id goes before the page number.
            return mRestRequest.getPagedUserToInvite(LokoPrefs.getToken(), eventServerId, pagination);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getParticipants(long eventId, String pagination) throws RetrofitError {
        try {
            // No stored token; pagination is passed as given.
            return mRestRequest.getParticipants(eventId, pagination);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * gets the phone number from the phone number reset link
     */
    @NonNull
    public void getPhoneNumberFromResetLink(String link, Callback<ResetPhoneFromLinkGet> callback) {
        // Sent without a token; the link is passed unchanged.
        mRestRequest.getPhoneNumberFromResetLink(link, callback);
    }

    /**
     * gets place details (with photos)
     *
     * @param placeId id of place to get details
     */
    @NonNull
    public void getPlaceDetails(long placeId, Callback<PlaceDetailsJson> responseCallback) {
        // Asynchronous despite @NonNull; the details arrive at responseCallback.
        mRestRequest.getPlaceDetails(LokoPrefs.getToken(), placeId, responseCallback);
    }

    /**
     * gets places of a map
     */
    @NonNull
    public PlaceDisplayJson[] getPlaceFromMap(String mapId) {
        try {
            // The map id is sent as the string given, not parsed to a number.
            return mRestRequest.getPlacesFromMap(LokoPrefs.getToken(), mapId);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getPlaceFromMapsPaged(String mapsId, Double latitude, Double longitude, int page, String tags) {
        try {
            // Both mapsId and tags are sent as the strings given; coordinates go through
            // String.valueOf.
            return mRestRequest.getPlaceFromMapsPaged(LokoPrefs.getToken(), mapsId, String.valueOf(latitude), String.valueOf(longitude),
                    page, tags);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * gets the 'hot' places from radius
     *
     * @param latitude  latitude of map's center
     * @param longitude longitude of map's center
     * @param radius    radius from center of map
     * @return hot places in radius from center
     */
    @NonNull
    public PlaceDisplayJson[] getPlaceHotFromRadius(String latitude, String longitude, String radius) {
        try {
            // Same String.valueOf handling as getEventsFromRadius, but with the stored token
            // attached.
            return mRestRequest.getPlacesHotFromRadius(LokoPrefs.getToken(), String.valueOf(latitude), String.valueOf(longitude)
                    , String.valueOf(radius));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public void getPlaceInformation(GetPlaceDetailsCallbackActionType callbackActionType, Long placeId, boolean... singleUpload) {
        // singleUpload is a varargs array, empty when no flag is given, and is handed to
        // RestRequestHelper$11 with the action type and place id.
        mRestRequest.getPlaceInformation(LokoPrefs.getToken(), placeId, new RestRequestHelper$11(this, callbackActionType, placeId, singleUpload));
    }

    /**
     * gets the 'my' places from radius
     *
     * @param latitude  latitude of map's center
     * @param longitude longitude of map's center
     * @param radius    radius from center of map
     * @return 'my' places in radius from center
     */
    @NonNull
    public PlaceDisplayJson[] getPlaceMyFromRadius(String latitude, String longitude, String radius) {
        try {
            // Same parameter handling as getPlaceHotFromRadius, for the user's own places.
            return mRestRequest.getPlacesMyFromRadius(LokoPrefs.getToken(), String.valueOf(latitude), String.valueOf(longitude)
                    , String.valueOf(radius));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public PlaceDisplayJson[] getPrivatePlaces() {
        try {
            // Blocking fetch of the stored token's private places.
            return mRestRequest.getPrivatePlaces(LokoPrefs.getToken());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response getProviders(String queery) {
        try {
            // Sent without a token; the query text is passed unchanged.
            return mRestRequest.getProviders(queery);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void getReferredBy(Callback<Response> callback) {
        // Asynchronous, with the stored token.
        mRestRequest.getReferredBy(LokoPrefs.getToken(), callback);
    }

    public void getSavedMaps(final Callback<MapBasicJson[]> callback) {
        // Only a callback is taken; RestRequestHelper$25 does the request.
        new RestRequestHelper$25(this, callback).run();
    }

    @NonNull
    public Response getSuggestedFollowers(double latitude, double longitude) {
        try {
            // The coordinates are sent as doubles, not converted to strings like the other
            // location queries.
            return mRestRequest.getSuggestedFollowers(LokoPrefs.getToken(), latitude, longitude);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public TaskResponseInterface getTaskResponseInterface() {
        // Returns whatever was last set, or null before any call to setTaskResponseInterface.
        return mTaskResponseInterface;
    }

    public Date getTimeActualUTC() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        DateTime dt = new DateTime();
        // Holds the current UTC wall-clock fields without a zone.
        LocalDateTime localDate = new LocalDateTime(DateTimeZone.UTC);
        // toDate reads those fields in the default zone. The returned Date therefore prints the
        // UTC time locally, and its epoch value is the true instant minus the zone offset. In
        // UTC+2 at 14:00 local time it returns a Date that prints 12:00.
        return localDate.toDate();
    }

    public Date getTimeActualUser() {
        // Starts from the shifted getTimeActualUTC value.
        long timeActualUTC = getTimeActualUTC().getTime();
        int offsetInMillis = TimeZone.getDefault().getOffset(timeActualUTC);

        // Adding the offset back undoes the shift, so the 12:00 example above becomes 14:00. The
        // offset is looked up at the shifted instant, so within the hour around a daylight-saving
        // change the result can differ by one hour.
        Date calendar = new Date(timeActualUTC + offsetInMillis);
        return calendar;
    }

    public void getUserMaps(final long userId, final Callback<MapJson[]> userMapsByUserId) {
        // The user id and the callback go to RestRequestHelper$24.
        new RestRequestHelper$24(this, userId, userMapsByUserId).run();
    }

    @NonNull
    public void getUserProfile(long userId) {
        // The callback posts a GetUserProfileEvent, so a subscriber must already be registered.
        mRestRequest.getUserProfile(LokoPrefs.getToken(), userId, new RestRequestHelper$12(this));
    }

    /**
     * Hands the profile's user, or the error, to the callback.
     */
    public void getUserProfile(long userId, co.uk.raldania.loko.communication.rest.Callback<BaseUserApi> callback) {
        // UserCallbacks adapts the app's own Callback type to Retrofit's, unlike the overload
        // below, which passes a Retrofit callback straight through.
        mRestRequest.getUserProfile(LokoPrefs.getToken(), userId, UserCallbacks.getUserProfileCallback(callback));
    }

    @NonNull
    public void getUserProfile(long userId, Callback<GetUserProfileResponse> callback) {
        // The raw GetUserProfileResponse goes to the Retrofit callback unchanged.
        mRestRequest.getUserProfile(LokoPrefs.getToken(), userId, callback);
    }

    @NonNull
    public void getUserWhoISharedMap(final long mapId, final Callback<UserJson[]> userIds) {
        // The map id and the callback go to RestRequestHelper$GetUserWhoSharedMap.
        new RestRequestHelper$GetUserWhoSharedMap(this, mapId, userIds).run();
    }

    public void getUsersActivity(long userId, int page) {
        // Results are handled by RestRequestHelper$14; the caller gets no callback.
        mRestRequest.getUserActivity(LokoPrefs.getToken(), String.valueOf(userId), page, new RestRequestHelper$14(this));
    }

    @NonNull
    public void getUsersPositions(final UserLocationGet locations) {
        // The location query object goes to RestRequestHelper$17 as given.
        new RestRequestHelper$17(this, locations).run();
    }

    public Response getUsersSharedMapTo(long mapId) {
        try {
            // Blocking list of the users a map is shared with.
            return mRestRequest.getUsersSharedMapTo(LokoPrefs.getToken(), mapId);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * gets the version check for app
     */
    @NonNull
    public void getVersionCheck(Callback<GetVersionCheckResponse> callback) {
        // Sent without a token; the result goes to callback.
        mRestRequest.getVersionCheck(callback);
    }

    @NonNull
    public Response inviteUserToAnEvent(long eventId, Long userId) {
        try {
            // The boxed user id is wrapped in a SendInvitationPost body, and the event id goes
            // before the token.
            return mRestRequest.inviteUserToAnEvent(eventId, LokoPrefs.getToken(), new SendInvitationPost(userId));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response markNotificationAsRead(long notificationId) {
        try {
            // Blocking form; errors take the manageError route.
            return mRestRequest.getMarkNotificationAsRead(LokoPrefs.getToken(), notificationId);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * Asynchronous twin of markNotificationAsRead; on success the badges are fetched again.
     */
    public void markNotificationAsReadWithBadge(long notificationId) {
        // Same endpoint method as the blocking form, overloaded with a callback,
        // RestRequestHelper$MarkNotificationAsRead.
        mRestRequest.getMarkNotificationAsRead(LokoPrefs.getToken(), notificationId, new RestRequestHelper$MarkNotificationAsRead(this));
    }

    public Response postAddMapsToMyFavorites(Set<Long> ids) {
        try {
            // The whole set of ids goes in one AddMapsToMyFavoritePost body.
            return mRestRequest.postAddMapsToMyFavorites(LokoPrefs.getToken(), new AddMapsToMyFavoritePost(ids));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * checks the availability of email
     */
    public void postCheckEmailAvailablity(final String email, final Callback<Response> callback) {
        // Sent without a token, so it works before an account exists.
        mRestRequest.postCheckEmailAvailablity(new EmailPost(email), callback);
    }

    /**
     * checks the availability of username
     */
    public void postCheckUsernameAvailablity(final String username, final Callback<Response> callback) {
        // Sent without a token, like the email check.
        mRestRequest.postCheckUsernameAvailablity(new UsernamePost(username), callback);
    }

    /**
     * add's a comment to the event
     *
     * @param eventId event's id
     * @param text    comment's text
     */
    @NonNull
    public void postComment(long eventId, String token, String text, Callback<PostCreateCommentResponse> callback) throws RetrofitError {
        // Uses the token passed in, not the stored one. Despite the throws clause, failures arrive
        // at callback.failure.
        mRestRequest.postEventComment(eventId, token, new CommentsEventPost(text), callback);
    }

    @NonNull
    public Response postComplexSearchResults(String search, String tags, Double latitude, Double longitude) {
        try {
            // No token; the latitude and longitude are passed as Double objects.
            return mRestRequest.postComplexSearchResult(search, tags, latitude, longitude);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response postEventPhoto(long eventId, TypedFile file, String place) throws RetrofitError {
        try {
            // Reads the last sticky Location from the event bus. One must already have been
            // posted, since its coordinates are read directly.
            Location location = LokoApplication.getEventBus().getStickyEvent(Location.class);
            return mRestRequest.postEventPhoto(eventId, place, file, location.getLatitude(), location.getLongitude());
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public PostEventResponse postEventSync(@NonNull Event postEvent) throws RetrofitError {
        try {
            // The CreateEventPost is built from the server id of the event's subcategory, a
            // privacy text, the fixed "price_range" text, the name, start and end times, the price
            // and the description.
            CreateEventPost eventToServer =
                    new CreateEventPost(EventService.getSubcategoryFromEvent(postEvent).getServerId().intValue(),
                            postEvent.getPrivacyEvent() == PrivacyEvent.PRIVATE ? "private_event" : "public_event",
                            "price_range", postEvent.getName(),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(new Date(-postEvent.getStarts() + getTimeActualUTC().getTime())),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(new Date(postEvent.getEnds() + getTimeActualUTC().getTime())),
                            postEvent.getPrice(),
                            postEvent.getDescription());
            // The place id is sent as a string, together with the stored token.
            return mRestRequest.postEvent(String.valueOf(postEvent.getPlaceBasicId()), LokoPrefs.getToken(), eventToServer);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response postFetchFriends(@Nullable List<String> friends) {

        try {
            // friends may be null; it is wrapped together with the stored Facebook token.
            return mRestRequest.postFetchFriends(LokoPrefs.getToken(), new FetchFriendsPost(LokoPrefs.getFacebookToken(), friends));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void postFollow(long userId) {
        // The callback raises the stored following count on success.
        Logger.logError("postFollow", "follow number " + LokoPrefs.getFollowingNumber());
        // Logs the current count first, then sends the follow request with RestRequestHelper$1 as
        // the callback.
        mRestRequest.postFollow(LokoPrefs.getToken(), String.valueOf(userId), new RestRequestHelper$1(this));
    }

    /**
     * Post a like on a event.
     *
     * @param eventId eventId
     */
    @NonNull
    public void postLikeEvent(long eventId, Callback<Response> responseCallback) {
        // Asynchronous; the outcome reaches responseCallback.
        mRestRequest.postLikeEvent(LokoPrefs.getToken(), eventId, responseCallback);
    }

    /**
     * posts the login for the token
     */
    public void postLoginForToken(AccountType accountType) {
        // A null accountType throws NullPointerException at the switch. A value outside the three
        // cases below sends nothing, and no callback fires.
        switch (accountType) {
            case FACEBOOK_ACCOUNT:
                // Facebook login sends only the stored Facebook token.
                mRestRequest.postLoginForToken(new FacebookTokenPost(LokoPrefs.getFacebookToken()),
                        RegisterCallback.createPostLoginForTokenCallback(accountType, this));
                break;
            case STANDARD_ACCOUNT:
                // The phone is the stored country prefix joined directly to the stored number, so
                // "+44" and "123456" give "+44123456".
                mRestRequest.postLoginForToken(new PhonePasswordPost(LokoPrefs.getProfilePhoneCountryCodePrefix() + LokoPrefs.getProfilePhone(), LokoPrefs.getProfilePassword()),
                        RegisterCallback.createPostLoginForTokenCallback(accountType, this));
                break;
            case BUSINESS_ACCOUNT:
                // Business login uses the stored email and password.
                mRestRequest.postLoginForToken(new EmailPasswordPost(LokoPrefs.getProfileEmail(), LokoPrefs.getProfilePassword()),
                        RegisterCallback.createPostLoginForTokenCallback(accountType, this));
                break;
        }
    }

    public Response postNewConfirmationToken(String email) {
        try {
            // Sent without a token, with the email in an EmailPost body.
            return mRestRequest.postNewConfirmationToken(new EmailPost(email));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    /**
     * tells server that user is there at event
     */
    @NonNull
    public void postParticipantStateCheckin(long eventId, String pagination,
                                            Callback<Response> callback) {
        // No stored token; pagination is passed as given.
        mRestRequest.postParticipantStateCheckin(eventId, pagination, callback);
    }

    /**
     * post's a the password reset for phone number
     *
     * @param phoneNumComplete complete phone number
     */
    @NonNull
    public void postPasswordPhoneReset(String phoneNumComplete, Callback<Response> callback) {
        // The complete number, prefix included, goes in a PhonePost body without a token.
        mRestRequest.postPasswordPhoneReset(new PhonePost(phoneNumComplete), callback);
    }

    @NonNull
    public Response postPasswordReset(String email) {
        try {
            // Blocking; sent without a token.
            return mRestRequest.postPasswordReset(new EmailPost(email));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public Response postPlaceSync(String token, String label, String addressLine1,
                                  int category, Double latitude, Double longitude, String phoneNumber,
                                  @Nullable String website, String county, String city, String country, Period[] openingHours) throws RetrofitError {

        try {
            // The token is passed in, and website may be null.
            return mRestRequest.postPlace(token, new PlaceBasicPost(label, addressLine1, category,
                    latitude, longitude, phoneNumber, website, county, city, country, openingHours));
        } catch (RetrofitError error) {
            // a 409 response is handed back instead of being thrown
            if (error.getResponse() != null && HttpStatusParser.is409(error.getResponse().getStatus())) {
                return error.getResponse();
            } else {
                throw Utils.manageError(error);
            }
        }
    }

    /**
     * posts mandatory first time profile
     */
    public void postProfileFirstTime(boolean isInBackground) {
        // The three profile values are read from LokoPrefs when the call is made, so they must be
        // stored first. isInBackground is passed only to the callback factory.
        mRestRequest.postProfile(LokoPrefs.getToken(),
                new UserUsernamePost(LokoPrefs.getProfileUsername(), LokoPrefs.getProfileDisplayName(),
                        LokoPrefs.getProfileDescription()), RegisterCallback.createPostProfileCallback(isInBackground));
    }

    public void postProfilePhoto(TypedFile avatarFile, Callback<Response> responseCallback) {
        // Asynchronous form of postProfilePhotoSync.
        mRestRequest.postProfilePhoto(LokoPrefs.getToken(), avatarFile, responseCallback);
    }

    @NonNull
    public Response postProfilePhotoSync(TypedFile avatarFile) {
        try {
            // Blocking form of postProfilePhoto.
            return mRestRequest.postProfilePhoto(LokoPrefs.getToken(), avatarFile);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void postReferralUser(final User guest) {
        // The guest user goes to RestRequestHelper$19 as given.
        new RestRequestHelper$19(this, guest).run();
    }

    public void postReferralUserAfterDownloadFromGooglePlay() {
        // Takes no arguments; RestRequestHelper$20 does the work.
        new RestRequestHelper$20(this).run();
    }

    /**
     * registers the account via facebook on the server
     */
    public void postRegister() {
        // Sends the stored Facebook token, the fixed platform text "android", the stored messaging
        // registration id and the locale's country code. The REGISTERED state goes to the
        // callback.
        mRestRequest.postRegisterViaFacebook(new RegisterFacebookPost(LokoPrefs.getFacebookToken(),
                        "android", LokoPrefs.getGoogleCloudMessagingRegistrationId(), LokoApplication.getInstance().getResources().getConfiguration().locale.getCountry()),
                RegisterCallback.createPostRegisterCallback(PostRegistrationState.REGISTERED));
    }

    /**
     * register's the business on the server
     */
    public void postRegisterBusiness(final String email, final String pass, final String businessName,
                                     final String businessAddressInformation, final String businessPhoneNumber,
                                     final String businessCategory, final String businessDescription) {
        // The email and password go in a RegisterPost nested inside RegisterBusinessPost, along
        // with the business fields, and the callback is given REGISTERED_BUSINESS.
        mRestRequest.postRegisterBusiness(new RegisterBusinessPost(new RegisterPost(email, pass, "android",
                        LokoPrefs.getGoogleCloudMessagingRegistrationId(), LokoApplication.getInstance().getResources().getConfiguration().locale.getCountry()), businessName,
                        businessAddressInformation, businessPhoneNumber, businessCategory,
                        businessDescription), RegisterCallback.createPostRegisterCallback(PostRegistrationState.REGISTERED_BUSINESS));
    }

    /**
     * register's the phone number on the server
     */
    public void postRegisterPhoneNumber(String phoneNumComplete, String phoneCountryCode, String displayName) {
        // Carries the same platform, messaging id and country fields as the other registrations;
        // the callback is given REGISTER_PHONE_NUMBER.
        mRestRequest.postRegisterPhoneNumber(new RegisterPhoneNumberPost(phoneNumComplete, phoneCountryCode, displayName,
                        "android", LokoPrefs.getGoogleCloudMessagingRegistrationId(), LokoApplication.getInstance().getResources().getConfiguration().locale.getCountry()),
                RegisterCallback.createPostRegisterCallback(PostRegistrationState.REGISTER_PHONE_NUMBER));
    }

    @NonNull
    public void postShareMapWithOtherUser(final Set<Long> mapIds, final Set<Long> userIds, final Callback<Response> responseCallback) {
        // Both id sets go to RestRequestHelper$ShareMapWithUser in one Runnable.
        new RestRequestHelper$ShareMapWithUser(this, mapIds, userIds, responseCallback).run();
    }

    @SuppressWarnings("unused")
    @NonNull
    public void postUnshareMapWithOtherUser(final long mapId, final Set<Long> userIds, final Callback<Response> responseCallback) {
        // A single map id is unshared from the given set of users.
        new RestRequestHelper$UnshareMapWithUser(this, mapId, userIds, responseCallback).run();
    }

    /**
     * set's user's avatar
     *
     * @param avatarId avatar id.
     * @return {@link retrofit.client.Response}
     */
    @NonNull
    public Response postUserAvatar(AvatarPost avatarId) {
        try {
            // The caller's AvatarPost is sent as given, with the stored token.
            return mRestRequest.postUserAvatar(LokoPrefs.getToken(), avatarId);
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void postUserLocation(final UserLocation location, final Callback<Response> responseCallback) {
        // The location and callback go to RestRequestHelper$16.
        new RestRequestHelper$16(this, location, responseCallback).run();
    }

    /**
     * posts the user visibility
     */
    public void postUserVisibility(final VisibilityType visibility, VisibilityType oldVisibility) {
        // Only the new visibility is sent; the old value goes solely to the callback factory.
        mRestRequest.postUserVisibility(LokoPrefs.getToken(), new UserVisibilityPost(visibility),
                RegisterCallback.createPostVisibilityCallback(oldVisibility));
    }

    public void postVerifyCode(String accountCode) {
        // The number is built the same way as for standard login, so the stored prefix and phone
        // must match what was registered.
        mRestRequest.postVerifyCode(new VerifyAccountCode(LokoPrefs.getProfilePhoneCountryCodePrefix() + LokoPrefs.getProfilePhone(),
                        accountCode), RegisterCallback.createPostRegisterCallback(PostRegistrationState.VERIFY_ACCOUNT_CODE)
        );
    }

    /**
     * Change the status of my participation
     *
     * @param eventId        event id
     * @param pagination     type of token
     * @param participantsMy content to send
     */
    @NonNull
    public void putParticipantsMyStatus(long eventId, String pagination,
                                        final ParticipantState participantsMy, Callback<Response> responseCallback) {
        // getState is called on participantsMy, so it must not be null. No stored token is used;
        // pagination is passed as given.
        mRestRequest.putParticipantState(eventId, pagination, new ParticipantMyStatePut(participantsMy.getState()),
                responseCallback);
    }

    /**
     * put's new password for account
     */
    @NonNull
    public Response putPasswordNew(String oldPassword, String newPassword) {
        try {
            // Sent without a token; both passwords go in a NewPasswordPost body.
            return mRestRequest.putPasswordNew(new NewPasswordPost(oldPassword, newPassword));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public void putPasswordPhoneNew(String phoneNum, String resetPin, String newPassword, Callback<Response> callback) {
        // PhoneResetPasswordPut takes the new password before the reset pin, the reverse of this
        // method's parameter order.
        mRestRequest.putPasswordPhoneNew(new PhoneResetPasswordPut(phoneNum, newPassword, resetPin), callback);
    }

    public Response refreshToken() {
        try {
            // Only the stored refresh token is sent, so this works after the access token has
            // expired.
            return mRestRequest.postRefreshToken(new RefreshTokenPost(LokoPrefs.getRefreshToken()));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    @NonNull
    public void removeMapFromSharedWithMe(final long mapId, final Callback<Response> responseCallback) {
        // The map id and callback go to RestRequestHelper$DeleteMapSharedWithMe.
        new RestRequestHelper$DeleteMapSharedWithMe(this, mapId, responseCallback).run();
    }

    public void removeMyMap(final long mapId, final Callback<Response> responseCallback) {
        // Removes one of the user's own maps through RestRequestHelper$DeleteMap.
        new RestRequestHelper$DeleteMap(this, mapId, responseCallback).run();
    }

    public void removePlaceFromMap(final long placeId, final long mapId, final Callback<Response> responseCallback) {
        // Place id and map id are passed in the same order as this method's parameters, unlike
        // addPlaceToMap.
        new RestRequestHelper$29(this, placeId, mapId, responseCallback).run();
    }

    public void reportEvent(final EventBasic event, final int reason, final Callback<ReportResponse> reportResponseCallback) {
        // The event, the reason code and the callback go to RestRequestHelper$15.
        new RestRequestHelper$15(this, event, reason, reportResponseCallback).run();
    }

    public void reportPhoto(final EventBasic event, final Photo photo, final int reason, final Callback<ReportResponse> reportResponseCallback) {
        // Like reportEvent, but the photo is also passed to RestRequestHelper$18.
        new RestRequestHelper$18(this, event, photo, reason, reportResponseCallback).run();
    }

    /**
     * sends the feedback to the server
     */
    @Nullable
    public Response sendFeedback(String title, String message, String contact) {
        try {
            // The version text is fixed here and must match the one in the User-Agent header.
            return mRestRequest.postFeedback(LokoPrefs.getToken(), new FeedbackPost(title, message, contact,
                    "0.8.8.7"));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

    public void sendInvitation(final Long userIds, final Callback<Response> callback) {
        // One user id is passed, with the callback, to RestRequestHelper$SendInvitation.
        new RestRequestHelper$SendInvitation(this, userIds, callback).run();
    }

    public void setTaskResponseInterface(TaskResponseInterface taskResponseInterface) {
        // Replaces any listener held before; passing null clears it.
        mTaskResponseInterface = taskResponseInterface;
    }

    @NonNull
    public Response shareFavouritesWithUser(int userId) throws RetrofitError {
        try {
            // The int id is widened to long for the DataUserId body, whereas
            // deleteSharingFavouritesWithUser sends it as a string.
            return mRestRequest.postShareFavouritesWithUser(LokoPrefs.getToken(), new DataUserId((long) userId));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }

    }

    public void testConnection(Callback<Void> responseCallback) {
        // Goes through the second adapter, so no app headers are added. GeneralCallbacks wraps the
        // caller's callback.
        mRestRequestTestConnection.testConnection(GeneralCallbacks.testConnectionCallback(responseCallback));
    }

    @NonNull
    public Response updateDeviceToken(String token, String appName, String bundleName) {
        try {
            // The token is passed in, and the locale's country code is added to the body next to
            // the app and bundle names.
            return mRestRequest.updateDeviceToken(token, new UpdateDeviceTokenPost(appName, bundleName,
                    LokoApplication.getInstance().getResources().getConfiguration().locale.getCountry()));
        } catch (RetrofitError error) {
            throw Utils.manageError(error);
        }
    }

}
