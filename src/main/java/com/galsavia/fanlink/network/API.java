/*
 * Wraps the server's REST endpoints for the app. Each public method builds a JSON or multipart
 * request and hands it to request(), which queues the call on the shared OkHttpClient. request()
 * decides success or failure from the reply's errors key and status code, then calls an inner
 * listener on an OkHttp worker thread. That inner listener parses the reply into entities and
 * often writes them to the app database through FanLink.getDatabase(). Only then does mainThread()
 * post the caller's listener to the main looper, so callers get UI-thread callbacks while storage
 * work stays off that thread. Several friend, follow, reaction, interest and post methods also
 * change the local record themselves, some of them before the server answers.
 */
package com.galsavia.fanlink.network;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.injection.FanLinkOkHttp;
import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.model.entities.CategoryEntity;
import com.galsavia.fanlink.model.entities.CommentBlacklist;
import com.galsavia.fanlink.model.entities.CommentEntity;
import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.MessageBlacklist;
import com.galsavia.fanlink.model.entities.MessageEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PersonInterestEntity;
import com.galsavia.fanlink.model.entities.PostBlacklist;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.Reaction;
import com.galsavia.fanlink.model.pojos.Relationship;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.utils.DateUtil;
import com.galsavia.fanlink.utils.ImageUtil;
import com.galsavia.fanlink.utils.JSONUtil;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The injector hands out one shared instance within its scope, so every caller shares the same
 * client and base URL.
 */
@Singleton
public class API {

    /**
     * Prefix for every endpoint. Methods append paths such as "session" or "rooms/" + id straight
     * onto it, so the value must end with a slash or the paths run together. It is set once in the
     * constructor and never reassigned.
     */
    private String baseUrl;

    /**
     * The injected client, left public so other code can reach it. All calls made by request() run
     * on this client's dispatcher, and that dispatcher is what cancelAllRequests empties.
     */
    public OkHttpClient client;

    @Inject
    public API(@FanLinkOkHttp final OkHttpClient okHttpClient) {

        this.client = okHttpClient;

        // The JVM system property api.base.url overrides the built-in default when set, so a build
        // or test run can point every request at another server without code changes. An override
        // must keep the trailing slash.
        this.baseUrl = System.getProperty("api.base.url", "https://api.service.example/");
    }

    /**
     * Cancels both waiting and in-flight calls on the shared dispatcher, including calls started
     * by any other code that uses the same client. OkHttp reports an enqueued call cancelled
     * before its reply is read through onFailure. That failure reaches each wrapped listener as an
     * Error, so the rollbacks in unfollow and deleteFriend run as they would for a network
     * failure.
     */
    public void cancelAllRequests() {
        for (Call call : client.dispatcher().queuedCalls()) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) call.cancel();
    }

    /**
     * Posts to the main looper and never runs the runnable inline, even when called from the main
     * thread. A new Handler per call is enough because every such Handler feeds the same message
     * queue. Callbacks posted from one worker thread therefore run in the order they were posted.
     */
    private void mainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Every endpoint goes through here; the call returns at once and the result arrives later on
     * an OkHttp worker thread. A non-null body always wins. params turn into a JSON body only when
     * body is null and the method is not GET. For GET, params become query parameters and any body
     * passed in is dropped, which is why getPublicRooms can pass both without effect.
     */
    private void request(Method method, String urlString, RequestBody body,
                         Map<String, Object> params, ResponseListener<JSONObject> responseListener) {

        Request.Builder builder = new Request.Builder();

        // OkHttp's post, delete and patch builders need a body object, so a missing one is filled
        // in here. Example: createRoom passes body null and params {room: {...}}, giving a JSON
        // POST. deletePost passes both null and gets an empty-body DELETE.
        if (body == null) {
            if (params != null && method != Method.GET) {
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new JSONObject(params).toString());
            } else {
                // An empty body with no content type. It serves GET calls, where the GET branch
                // never uses it, and bodiless calls such as deletePost, addInterest and
                // removeInterest.
                body = RequestBody.create(null, "");
            }
        }

        // Only the GET branch reads params. The other branches send body exactly as it stands
        // after the block above.
        switch (method) {
            case GET:

                // HttpUrl.parse returns null for text it cannot read as an http or https URL, so
                // the query is built only on a parsed URL.
                HttpUrl httpUrl = HttpUrl.parse(urlString);
                if (httpUrl != null) {
                    HttpUrl.Builder urlBuilder = httpUrl.newBuilder();

                    // Each non-null entry becomes one query parameter through the value's
                    // toString, and a List repeats its key once per item. Example:
                    // getPaginatedFeed with page 2, per_page 20 and categories [a, b] yields
                    // page=2, per_page=20, categories=a and categories=b, in HashMap order. A null
                    // value, such as a null categories list, is left out entirely.
                    if (params != null) {
                        for (String key : params.keySet()) {
                            Object value = params.get(key);
                            if (value == null) continue;
                            if (value instanceof List) {
                                // List items are cast to String one by one, so any list placed in
                                // params for a GET must hold Strings.
                                for (String item : (List<String>) value) {
                                    urlBuilder.addQueryParameter(key, item);
                                }
                            } else {
                                urlBuilder.addQueryParameter(key, value.toString());
                            }
                        }
                    }

                    HttpUrl url = urlBuilder.build();
                    builder.url(url).get();
                } else {
                    Timber.e("URL: " + urlString + " is not well formatted or is null");
                }
                break;

            case POST:
                // body is non-null at this point because of the replacement at the top, which
                // OkHttp's post() requires.
                builder.url(urlString).post(body);
                break;

            case DELETE:
                // delete(body) sends the body with the DELETE. deleteDeviceId depends on this to
                // pass device_id as form data rather than in the URL.
                builder.url(urlString).delete(body);
                break;

            case PATCH:
                // updatePerson, withdrawFriend and similar callers pass multipart forms here,
                // while changeRoomName and changePassword pass JSON. The content type travels with
                // the body either way.
                builder.url(urlString).patch(body);
                break;
        }

        final Request request = builder.build();

        // enqueue returns immediately, and both callbacks below run on the dispatcher's threads,
        // never the main thread. That is why the endpoint listeners can write to the database
        // inside onSuccess, and why they must hop through mainThread() before calling UI code.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection errors, timeouts and cancellation arrive here with no response at
                // all. The IOException's localized message becomes the Error text, with no status
                // code involved.
                if (responseListener != null) {
                    responseListener.onFailure(new Error(e.getLocalizedMessage()));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    try {
                        if (responseListener != null) {
                            // The whole reply is read into a string and must be a JSON object. A
                            // top-level array, HTML or plain text throws JSONException and falls
                            // to the catch below.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // The parsed object goes through JSONUtil.removeNulls before the
                            // errors check. Both that check and every endpoint parser therefore
                            // see the object as JSONUtil leaves it.
                            JSONUtil.removeNulls(jsonObject);

                            // An errors key means failure whatever the status code, so a 200 reply
                            // that carries errors still goes to onFailure. Without that key, only
                            // exactly 200 counts as success. Example: {"errors": ["Username
                            // taken"]} with status 422 gives onFailure("Username taken"), and a
                            // 201 with a plain JSON object gives the generic message.
                            if (jsonObject.has("errors")) {
                                String errorMsg = getApiError(jsonObject);
                                responseListener.onFailure(new Error(errorMsg));
                            } else if (response.code() == 200) {
                                responseListener.onSuccess(jsonObject);
                            } else {
                                responseListener.onFailure(new Error("An unexpected error occurred."));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The reply could not be parsed as a JSON object. A 200 still counts as
                        // success, but the listener receives null in place of an object. Any other
                        // status gives the generic message, so the server's text is lost.
                        if (response.code() == 200) {
                            responseListener.onSuccess(null);
                        } else {
                            responseListener.onFailure(new Error("An unexpected error occurred."));
                        }
                    } catch (IOException e) {
                        // Reading the body failed partway, for example when the connection dropped
                        // mid-reply. This is reported with the exception's message, just like a
                        // network failure.
                        e.printStackTrace();
                        responseListener.onFailure(new Error(e.getLocalizedMessage()));
                    }
                }
            }
        });
    }

    /**
     * Reduces the errors value to one message. For an array only the first element is used; a
     * string is used as it is; any other shape, such as an object of field errors, gives the
     * generic text. Example: {"errors": ["a", "b"]} gives "a". An empty array makes getString(0)
     * throw JSONException, which request() catches and maps by status code.
     */
    private String getApiError(JSONObject jsonObject) throws JSONException {
        Object o = jsonObject.get("errors");
        if (o instanceof JSONArray) {
            return jsonObject.getJSONArray("errors").getString(0);
        } else if (o instanceof String) {
            return jsonObject.getString("errors");
        } else {
            return "An unexpected error occurred.";
        }
    }

    /**
     * Uses the same JSON encoding request() applies to params, but builds it up front so the
     * caller passes a finished body. Nested Maps and Lists inside params become nested JSON
     * objects and arrays through JSONObject's Map constructor, as in changePassword's person map.
     */
    private RequestBody getBodyFromParams(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
    }

    /**
     * Password login. It posts JSON to the session endpoint with the product from FanLink.get()
     * plus the credentials. The listener receives the person built from the reply's person object;
     * nothing else in the reply is read here.
     */
    public void logIn(String emailOrUsername, String password, final ResponseListener<PersonEntity> responseListener) {
        Map<String, Object> params = new HashMap<>();

        params.put("product", FanLink.get().getProduct());
        params.put("email_or_username", emailOrUsername);
        params.put("password", password);

        request(Method.POST, baseUrl + "session", getBodyFromParams(params),
                null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            // Parsing happens on the worker thread, and only the finished entity
                            // crosses to the main thread. optJSONObject gives null when person is
                            // absent, and that value goes to the constructor unchanged.
                            final PersonEntity person = new PersonEntity(jsonObject.optJSONObject("person"));
                            mainThread(() -> {
                                responseListener.onSuccess(person);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Facebook login against the same session endpoint. A token stands in for the credentials, and
     * the reply is handled exactly as in the password overload.
     */
    public void logIn(String facebookAuthToken, final ResponseListener<PersonEntity> responseListener) {
        Map<String, Object> params = new HashMap<>();

        params.put("product", FanLink.get().getProduct());
        params.put("facebook_auth_token", facebookAuthToken);

        request(Method.POST, baseUrl + "session", getBodyFromParams(params),
                null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (responseListener != null) {
                            final PersonEntity person = new PersonEntity(jsonObject.optJSONObject("person"));
                            mainThread(() -> {
                                responseListener.onSuccess(person);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Sends a multipart form rather than JSON, and reads product from SharedPrefHelper instead of
     * FanLink.get(). The reply content is ignored. Any reply request() accepts is reported as
     * true, and a reply with errors goes to onFailure.
     */
    public void forgotPassword(String emailOrUsername, final ResponseListener<Boolean> responseListener) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("product", SharedPrefHelper.getProduct())
                .addFormDataPart("email_or_username", emailOrUsername);

        RequestBody body = builder.build();

        request(Method.POST, baseUrl + "people/password_forgot/", body,
                null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Registers a notification device id with a form POST. Only success or failure matters; the
     * listener gets true and the reply body is not read.
     */
    public void addDeviceId(String deviceId, final ResponseListener<Boolean> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("device_id", deviceId);

        RequestBody body = builder.build();

        request(Method.POST, baseUrl + "notification_device_ids", body,
                null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Unregisters through a DELETE on the same path addDeviceId posts to. The id travels in a
     * multipart body, not in the URL.
     */
    public void deleteDeviceId(String deviceId, final ResponseListener<Boolean> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("device_id", deviceId);

        RequestBody body = builder.build();

        request(Method.DELETE, baseUrl + "notification_device_ids", body,
                null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Creates a room from the members' ids. Passing params with a null body lets request() encode
     * the nested map as JSON, giving {"room": {"member_ids": ...}}. The room in the reply is
     * stored locally before the caller is told.
     */
    public void createRoom(List<PersonEntity> people, @Nullable String subject, @Nullable File pictureFile,
                           final ResponseListener<RoomEntity> responseListener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> roomParams = new HashMap<>();
        roomParams.put("member_ids", PersonEntity.toPersonIdArray(people));

        params.put("room", roomParams);


        request(Method.POST, baseUrl + "rooms", null,
                params, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            final RoomEntity roomEntity = new RoomEntity(jsonObject.optJSONObject("room"));
                            // The insert runs on the worker thread before the callback is posted.
                            // Code that reads the rooms table after onSuccess therefore already
                            // sees the new room.
                            FanLink.getDatabase().roomDao().insertRoom(roomEntity);
                            mainThread(() -> {
                                responseListener.onSuccess(roomEntity);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Email sign-up is sent as a multipart form so a profile picture can travel in the same
     * request. Fields use the person[...] bracket names, and biography is added only when bio is
     * non-null.
     */
    public void createPerson(String email, String password, String username, String pictureFile, @Nullable String bio,
                             final ResponseListener<PersonEntity> responseListener) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("product", FanLink.get().getProduct())
                .addFormDataPart("person[username]", username)
                .addFormDataPart("person[email]", email)
                .addFormDataPart("person[password]", password);

        if (bio != null) builder.addFormDataPart("person[biography]", bio);
        // pictureFile is a path. The file is turned into bytes by ImageUtil on the calling thread,
        // before anything is queued, and always uploaded as filename.jpg with type image/jpeg. A
        // null or empty path sends no picture part.
        if (pictureFile != null && !TextUtils.isEmpty(pictureFile)) {
            byte[] imageByteArray = ImageUtil.getImageBitmapByteArrayFromFile(pictureFile);
            builder.addFormDataPart("person[picture]", "filename.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), imageByteArray));
        }

        RequestBody body = builder.build();
        request(Method.POST, baseUrl + "people", body, null, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                if (responseListener != null) {
                    final PersonEntity person = new PersonEntity(jsonObject.optJSONObject("person"));
                    mainThread(() -> {
                        responseListener.onSuccess(person);
                    });

                }
            }

            @Override
            public void onFailure(final Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Searches people through GET query parameters. A null or empty filter is left out, so with
     * both empty the request carries no filter at all. Every person returned is written to the
     * person table in one insert, before the list goes to the listener in the server's order.
     */
    public void searchPeople(String email, String username, final ResponseListener<ArrayList<PersonEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        if (username != null && !TextUtils.isEmpty(username)) {
            params.put("username_filter", username);
        }
        if (email != null && !TextUtils.isEmpty(email)) {
            params.put("email_filer", email);
        }

        request(Method.GET, baseUrl + "people", null, params, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (responseListener != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("people");
                    ArrayList<PersonEntity> people = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject personObject = jsonArray.optJSONObject(i);
                        people.add(new PersonEntity(personObject));
                    }
                    FanLink.getDatabase().personDao().insertPerson(people);
                    mainThread(() -> {
                        responseListener.onSuccess(people);
                    });
                }
            }

            @Override
            public void onFailure(final Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Facebook sign-up sends JSON, not multipart, so no picture can be included. The nested person
     * map always carries username, plus biography when bio is non-null.
     */
    public void createPerson(String facebookAuthToken, String username, @Nullable String bio,
                             final ResponseListener<PersonEntity> responseListener) {

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> personParams = new HashMap<>();
        personParams.put("username", username);

        if (bio != null) personParams.put("biography", bio);

        params.put("product", FanLink.get().getProduct());
        params.put("facebook_auth_token", facebookAuthToken);
        params.put("person", personParams);

        request(Method.POST, baseUrl + "people", getBodyFromParams(params), null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (responseListener != null) {
                            final PersonEntity person = new PersonEntity(jsonObject.optJSONObject("person"));
                            mainThread(() -> {
                                responseListener.onSuccess(person);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Partial update of the signed-in person: only non-null arguments are sent, so null means
     * leave unchanged, not clear. Example: passing only name sends id and person[name]. The
     * picture, when a path is given, is read from disk on the calling thread before queuing.
     */
    public void updatePerson(@Nullable String email, @Nullable String name, @Nullable String username,
                             @Nullable String picturePath, @Nullable String biography,
                             final ResponseListener<PersonEntity> responseListener) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", PersonEntity.currentPerson().id);

        if (email != null) builder.addFormDataPart("person[email]", email);
        if (biography != null) builder.addFormDataPart("person[biography]", biography);
        if (name != null) builder.addFormDataPart("person[name]", name);
        if (username != null) builder.addFormDataPart("person[username]", username);

        if (picturePath != null) {
            byte[] imageBitmapByteArray = ImageUtil.getImageBitmapByteArrayFromFile(picturePath);
            builder.addFormDataPart("person[picture]", "filename.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), imageBitmapByteArray));
        }

        RequestBody body = builder.build();

        request(Method.PATCH, baseUrl + "people/" + PersonEntity.currentPerson().id, body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            final PersonEntity person = new PersonEntity(jsonObject.optJSONObject("person"));
                            // The server's copy replaces the cached current person and the saved
                            // email, and this happens on the worker thread before the callback.
                            // Fields this call did not send also come from the reply, so any
                            // local-only changes to the current person are overwritten.
                            PersonEntity.setCurrentPerson(person);
                            SharedPrefHelper.setEmail(person.email);
                            mainThread(() -> {
                                responseListener.onSuccess(person);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Same pattern as updatePerson for gender, birthdate, city and country code, with no picture
     * part. Each value is sent as the given string; this method does no formatting or validation.
     * The reply again replaces the cached current person and saved email.
     */
    public void updatePersonSAL(@Nullable String gender, @Nullable String birthdate, @Nullable String locationCity,
                                @Nullable String locationCountryCode, final ResponseListener<PersonEntity> responseListener) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", PersonEntity.currentPerson().id);

        if (gender != null) builder.addFormDataPart("person[gender]", gender);
        if (birthdate != null) builder.addFormDataPart("person[birthdate]", birthdate);
        if (locationCity != null) builder.addFormDataPart("person[city]", locationCity);
        if (locationCountryCode != null) builder.addFormDataPart("person[country_code]", locationCountryCode);

        RequestBody body = builder.build();

        request(Method.PATCH, baseUrl + "people/" + PersonEntity.currentPerson().id, body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            final PersonEntity person = new PersonEntity(jsonObject.optJSONObject("person"));
                            PersonEntity.setCurrentPerson(person);
                            SharedPrefHelper.setEmail(person.email);
                            mainThread(() -> {
                                responseListener.onSuccess(person);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Sends current and new password as a nested JSON person object to the change_password
     * sub-path of the signed-in person. The reply body is ignored. Any errors key the server
     * returns surfaces through onFailure via request().
     */
    public void changePassword(String currentPassword, String newPassword, final ResponseListener<Boolean> responseListener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> personMap = new HashMap<>();

        personMap.put("current_password", currentPassword);
        personMap.put("new_password", newPassword);

        params.put("id", PersonEntity.currentPerson().id);
        params.put("person", personMap);

        request(Method.PATCH, baseUrl + "people/" + PersonEntity.currentPerson().id + "/change_password",
                getBodyFromParams(params), null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Asks for rooms with private=false as a query parameter; the JSON body from getBodyFromParams
     * is dropped because the method is GET. Stored public rooms are deleted once the reply
     * arrives, even if no listener was given. Each room is tagged public=true before parsing,
     * since the flag comes from which list was asked for.
     */
    public void getPublicRooms(final ResponseListener<List<RoomEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("private", false);

        request(Method.GET, baseUrl + "rooms", getBodyFromParams(params), params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray roomsJson = jsonObject.optJSONArray("rooms");
                        FanLink.getDatabase().roomDao().deleteAllPublic();
                        final List<RoomEntity> roomsList = new ArrayList<>();
                        for (int i = 0; i < roomsJson.length(); i++) {
                            JSONObject roomJson = roomsJson.optJSONObject(i);
                            try {
                                // put with a fixed non-null key and a boolean value does not throw
                                // on JSONObject, so this catch only logs.
                                roomJson.put("public", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            roomsList.add(new RoomEntity(roomJson));
                        }
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(roomsList);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Mirror of getPublicRooms: it asks with private=true, deletes stored private rooms, and tags
     * each room public=false before building the entity.
     */
    public void getPrivateRooms(final ResponseListener<List<RoomEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("private", true);

        request(Method.GET, baseUrl + "rooms", getBodyFromParams(params), params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray roomsJson = jsonObject.optJSONArray("rooms");
                        FanLink.getDatabase().roomDao().deleteAllPrivate();
                        final List<RoomEntity> roomsList = new ArrayList<>();
                        for (int i = 0; i < roomsJson.length(); i++) {
                            JSONObject roomJson = roomsJson.optJSONObject(i);
                            try {
                                roomJson.put("public", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            roomsList.add(new RoomEntity(roomJson));
                        }
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(roomsList);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Loads one message by room and message id. The room id from the argument is written into the
     * message JSON under roomId before parsing, so the stored entity carries the room it was
     * requested from. The message is inserted on the worker thread before the callback.
     */
    public void getMessageById(String messageId, final String roomId,
                               final ResponseListener<MessageEntity> responseListener) {
        request(Method.GET, baseUrl + "rooms/" + roomId + "/messages/" + messageId, null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONObject messageJson = jsonObject.optJSONObject("message");
                        try {
                            messageJson.put("roomId", roomId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        final MessageEntity messageEntity = new MessageEntity(messageJson);
                        FanLink.getDatabase().messageDao().insertMessage(messageEntity);

                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(messageEntity);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Fetches a one-month window of a room's messages. from_date is now minus one month and
     * to_date is now, both formatted by DateUtil as query parameters. Each message is stamped with
     * roomId, and the whole batch is inserted with one DAO call.
     */
    public void getMessagesByRoom(final String roomId, final ResponseListener<List<MessageEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("from_date", DateUtil.getApiFormatedDate(DateUtil.dateByAddingMonths(-1)));
        params.put("to_date", DateUtil.getApiFormatedDate(new Date()));

        request(Method.GET, baseUrl + "rooms/" + roomId + "/messages", getBodyFromParams(params),
                params, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray messageArray = jsonObject.optJSONArray("messages");
                        final MessageEntity[] messages = new MessageEntity[messageArray.length()];
                        for (int i = 0; i < messageArray.length(); i++) {
                            JSONObject messageJson = messageArray.optJSONObject(i);
                            try {
                                messageJson.put("roomId", roomId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            messages[i] = new MessageEntity(messageJson);
                        }
                        FanLink.getDatabase().messageDao().insertMessage(messages);
                        if (responseListener != null) {
                            mainThread(() -> {
                                // Arrays.asList returns a fixed-size list backed by the same array
                                // that was inserted. A caller that tries to add or remove items
                                // gets UnsupportedOperationException.
                                responseListener.onSuccess(Arrays.asList(messages));
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Page-based variant of getMessagesByRoom: page and per_page go as query parameters and no
     * date window is sent. Page 1 does not clear stored messages; every page is inserted on top of
     * what the table already holds.
     */
    public void getPaginatedMessagesByRoom(final String roomId, final int page, final int perPage,
                                           final ResponseListener<List<MessageEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("per_page", perPage);

        request(Method.GET, baseUrl + "rooms/" + roomId + "/messages", getBodyFromParams(params), params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray messageArray = jsonObject.optJSONArray("messages");
                        final MessageEntity[] messages = new MessageEntity[messageArray.length()];
                        for (int i = 0; i < messageArray.length(); i++) {
                            JSONObject messageJson = messageArray.optJSONObject(i);
                            try {
                                messageJson.put("roomId", roomId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            messages[i] = new MessageEntity(messageJson);
                        }
                        FanLink.getDatabase().messageDao().insertMessage(messages);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(Arrays.asList(messages));
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Paged comments of one post. Each comment is stamped with post_id from the argument before
     * CommentEntity parses it. The batch is inserted at once and returned as a fixed-size list.
     * The stamped key here is post_id, while the message methods use roomId.
     */
    public void getPaginatedCommentsByPost(final String postId, final int page, final int perPage,
                                           final ResponseListener<List<CommentEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("per_page", perPage);

        request(Method.GET, baseUrl + "posts/" + postId + "/comments", getBodyFromParams(params), params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray commentsArray = jsonObject.optJSONArray("post_comments");
                        final CommentEntity[] comments = new CommentEntity[commentsArray.length()];
                        for (int i = 0; i < commentsArray.length(); i++) {
                            JSONObject commentJson = commentsArray.optJSONObject(i);
                            try {
                                commentJson.put("post_id", postId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            comments[i] = new CommentEntity(commentJson);
                        }
                        FanLink.getDatabase().commentDao().insertComments(comments);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(Arrays.asList(comments));
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Same request as getPaginatedMessagesByRoom with pinned=yes added. Results go into the same
     * message table as ordinary messages; this method does not store them separately.
     */
    public void getPaginatedPinnedMessagesByRoom(final String roomId, final int page, final int perPage,
                                                 final ResponseListener<List<MessageEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("per_page", perPage);
        params.put("pinned", "yes");

        request(Method.GET, baseUrl + "rooms/" + roomId + "/messages", getBodyFromParams(params), params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray messageArray = jsonObject.optJSONArray("messages");
                        final MessageEntity[] messages = new MessageEntity[messageArray.length()];
                        for (int i = 0; i < messageArray.length(); i++) {
                            JSONObject messageJson = messageArray.optJSONObject(i);
                            try {
                                messageJson.put("roomId", roomId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            messages[i] = new MessageEntity(messageJson);
                        }
                        FanLink.getDatabase().messageDao().insertMessage(messages);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(Arrays.asList(messages));
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Date-bounded feed. Both bounds are formatted by DateUtil, and limit is sent as a number.
     * Each post is wrapped with withPerson() and returned without touching the database.
     */
    public void getFeed(Date fromDate, Date toDate, int limit,
                        final ResponseListener<List<PostWithPerson>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("from_date", DateUtil.getApiFormatedDate(fromDate));
        params.put("to_date", DateUtil.getApiFormatedDate(toDate));
        params.put("limit", limit);

        request(Method.GET, baseUrl + "posts", null, params, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray postsArray = jsonObject.optJSONArray("posts");
                final List<PostWithPerson> posts = new ArrayList<>();
                for (int i = 0; i < postsArray.length(); i++) {
                    JSONObject postJson = postsArray.optJSONObject(i);
                    PostWithPerson postWithPerson = new PostEntity(postJson).withPerson();
                    posts.add(postWithPerson);
                }

                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(posts);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Paged feed filtered by categories, sent as a repeated query key. Page 1 clears the stored
     * feed before the new posts are saved, so a refresh from the top replaces it while later pages
     * add to it. A null categories list is left out of the query.
     */
    public void getPaginatedFeed(List<String> categories, final int page, final int perPage,
                                 final ResponseListener<List<PostWithPerson>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("per_page", perPage);
        params.put("categories", categories);

        request(Method.GET, baseUrl + "posts", null, params, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The clear waits for a successful reply, so a failed page-1 refresh leaves the
                // previously stored feed in place.
                if (page == 1) {
                    FanLink.getDatabase().postDao().clearFeed();
                }
                JSONArray postsArray = jsonObject.optJSONArray("posts");
                final List<PostWithPerson> posts = new ArrayList<>();
                for (int i = 0; i < postsArray.length(); i++) {
                    JSONObject postJson = postsArray.optJSONObject(i);
                    PostEntity post = new PostEntity(postJson);
                    // The post is marked as part of the feed before updatePost writes it. The same
                    // object is then wrapped with withPerson() for the caller.
                    post.inFeed = true;
                    FanLink.getDatabase().postDao().updatePost(post);
                    posts.add(post.withPerson());
                }
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(posts);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * The tag is trimmed and lower-cased first, so " Rock " and "rock" send the same query;
     * tagName must therefore be non-null. Each post found is returned in server order and inserted
     * into the post table one at a time.
     */
    public void getPostsByTag(String tagName, final ResponseListener<List<PostEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag_name", tagName.trim().toLowerCase());

        request(Method.GET, baseUrl + "posts/tags", null, params, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray postsArray = jsonObject.optJSONArray("posts");
                final List<PostEntity> posts = new ArrayList<>();
                for (int i = 0; i < postsArray.length(); i++) {
                    JSONObject postJson = postsArray.optJSONObject(i);
                    PostEntity post = new PostEntity(postJson);
                    posts.add(post);
                    FanLink.getDatabase().postDao().insertPost(post);
                }
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(posts);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * One person's posts by page. On page 1 that person's stored posts are deleted once the reply
     * arrives. The parsed posts are then returned to the listener.
     */
    public void getPaginatedPosts(final String personId, final int page, final int perPage,
                                  final ResponseListener<List<PostEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("person_id", personId);
        params.put("page", page);
        params.put("per_page", perPage);

        request(Method.GET, baseUrl + "posts", null, params, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (page == 1) {
                    FanLink.getDatabase().postDao().deletePostForPersonId(personId);
                }
                JSONArray postsArray = jsonObject.optJSONArray("posts");
                final List<PostEntity> posts = new ArrayList<>();
                for (int i = 0; i < postsArray.length(); i++) {
                    JSONObject postJson = postsArray.optJSONObject(i);
                    PostEntity post = new PostEntity(postJson);
                    posts.add(post);
                }

                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(posts);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Removes the stored recommended posts once the reply arrives, then returns the
     * recommended_posts array as entities.
     */
    public void getRecommendedPosts(final ResponseListener<List<PostEntity>> responseListener) {
        request(Method.GET, baseUrl + "posts/recommended", null, null, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                FanLink.getDatabase().postDao().deleteRecommendedPosts();
                JSONArray postsArray = jsonObject.optJSONArray("recommended_posts");
                final List<PostEntity> posts = new ArrayList<>();
                for (int i = 0; i < postsArray.length(); i++) {
                    JSONObject postJson = postsArray.optJSONObject(i);
                    PostEntity post = new PostEntity(postJson);
                    posts.add(post);
                }

                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(posts);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Fetches a single post and returns it as parsed, without writing to the database.
     */
    public void getPost(final String postId, final ResponseListener<PostEntity> responseListener) {
        request(Method.GET, baseUrl + "posts/" + postId, null, null, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject postJson = jsonObject.optJSONObject("post");
                PostEntity post = new PostEntity(postJson);
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(post);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    public void deletePost(final String postId, final ResponseListener<Boolean> responseListener) {
        request(Method.DELETE, baseUrl + "posts/" + postId, null, null, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(true);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
        // Runs on the calling thread right after the request is queued, without waiting for the
        // reply. The post therefore disappears locally even if the server refuses, and it is not
        // put back; the listener still receives the failure.
        FanLink.getDatabase().postDao().deletePostById(postId);
    }


    /**
     * Builds a multipart post in which every part except notify_followers is optional: the
     * category id, non-empty body text, a picture read from disk as JPEG bytes, and an audio file.
     * The fanlink flag is sent as notify_followers with the value "true" or "false". The created
     * post is returned but not stored here.
     */
    public void createPost(CategoryEntity category, String body, String picturePath, boolean fanlink,
                           String audioPath, final ResponseListener<PostEntity> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (category != null) {
            builder.addFormDataPart("post[category_id]", category.id);
        }
        if (body != null && body.length() > 0) {
            builder.addFormDataPart("post[body]", body);
        }
        if (picturePath != null && !TextUtils.isEmpty(picturePath)) {
            byte[] imageByteArray = ImageUtil.getImageBitmapByteArrayFromFile(picturePath);
            builder.addFormDataPart("post[picture]", "filename.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), imageByteArray));
        }
        if (audioPath != null && !TextUtils.isEmpty(audioPath)) {
            // The audio part is a file-backed body that OkHttp reads when the request is written,
            // so the file must still exist when the queued call runs. The image, by contrast, is
            // read into memory before queuing.
            File file = new File(audioPath);
            builder.addFormDataPart("post[audio]", file.getName(),
                    RequestBody.create(MediaType.parse("audio/aac"), file));
        }

        builder.addFormDataPart("post[notify_followers]", String.valueOf(fanlink));

        request(Method.POST, baseUrl + "posts", builder.build(), null, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject postJson = jsonObject.optJSONObject("post");
                PostEntity post = new PostEntity(postJson);
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(post);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Reports a message under its room's message_reports path with a reason. The reply is ignored
     * and success is reported as true; nothing local changes.
     */
    public void reportMessage(final String roomId, String messageId, String reason, final ResponseListener<Boolean> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("message_report[message_id]", messageId)
                .addFormDataPart("message_report[reason]", reason);

        RequestBody body = builder.build();

        request(Method.POST, baseUrl + "rooms/" + roomId + "/message_reports", body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Comment reports go to a top-level path, keyed by the comment id alone with no post id. As
     * with the other reports, only success or failure reaches the listener.
     */
    public void reportComment(String commentId, String reason, final ResponseListener<Boolean> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("post_comment_report[post_comment_id]", commentId)
                .addFormDataPart("post_comment_report[reason]", reason);


        RequestBody body = builder.build();

        request(Method.POST, baseUrl + "post_comment_reports", body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Post reports also use a top-level path with the post id and reason as form fields. No local
     * state is changed.
     */
    public void reportPost(String postId, String reason, final ResponseListener<Boolean> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("post_report[post_id]", postId)
                .addFormDataPart("post_report[reason]", reason);

        RequestBody body = builder.build();

        request(Method.POST, baseUrl + "post_reports", body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Sends a text message with mentions. Gson serialises the mentions, and the string is reparsed
     * into a JSONArray so it nests as a real array in the JSON body, not as a quoted string. The
     * saved message is stamped with roomId and inserted before the callback.
     */
    public void sendMessage(final String roomId, final String body, List<Mention> mentions,
                            final ResponseListener<MessageEntity> responseListener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> message = new HashMap<>();
        String mention = new Gson().toJson(mentions,
                new TypeToken<ArrayList<Mention>>() {
                }.getType());

        JSONArray mentionsArray = new JSONArray();
        try {
            // If reparsing fails, the empty array created above is sent. Example: a null mentions
            // list makes Gson produce the text null. JSONArray rejects that text, so "mentions":
            // [] goes out.
            mentionsArray = new JSONArray(mention);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        message.put("body", body);
        message.put("mentions", mentionsArray);
        params.put("message", message);

        request(Method.POST, baseUrl + "rooms/" + roomId + "/messages", null,
                params, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONObject messageJson = jsonObject.optJSONObject("message");
                        try {
                            messageJson.put("roomId", roomId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final MessageEntity messageEntity = new MessageEntity(messageJson);
                        FanLink.getDatabase().messageDao().insertMessage(messageEntity);

                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(messageEntity);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Picture-only message; note the listener comes before the image here, unlike the text
     * overload. image must be non-null and non-empty, because with no parts OkHttp's
     * MultipartBody.Builder.build() throws IllegalStateException. The reply is handled exactly as
     * in the text overload.
     */
    public void sendMessage(final String roomId, final ResponseListener<MessageEntity> responseListener, byte[] image) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (image.length > 0) {
            builder.addFormDataPart("message[picture]", "filename.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), image));
        }
        RequestBody body = builder.build();
        request(Method.POST, baseUrl + "rooms/" + roomId + "/messages", body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONObject messageJson = jsonObject.optJSONObject("message");
                        try {
                            messageJson.put("roomId", roomId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final MessageEntity messageEntity = new MessageEntity(messageJson);
                        FanLink.getDatabase().messageDao().insertMessage(messageEntity);

                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(messageEntity);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });


    }

    /**
     * Same mention encoding as sendMessage, nested under post_comment instead of message. The
     * returned comment is stamped with post_id from the argument and inserted before the callback.
     */
    public void sendComment(final String postId, final String body, List<Mention> mentions,
                            final ResponseListener<CommentEntity> responseListener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> postComment = new HashMap<>();
        String mention = new Gson().toJson(mentions,
                new TypeToken<ArrayList<Mention>>() {
                }.getType());

        JSONArray mentionsArray = new JSONArray();
        try {
            mentionsArray = new JSONArray(mention);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postComment.put("body", body);
        postComment.put("mentions", mentionsArray);
        params.put("post_comment", postComment);

        request(Method.POST, baseUrl + "posts/" + postId + "/comments", null,
                params, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONObject postCommentObject = jsonObject.optJSONObject("post_comment");
                        try {
                            postCommentObject.put("post_id", postId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final CommentEntity commentEntity = new CommentEntity(postCommentObject);
                        FanLink.getDatabase().commentDao().insertComments(commentEntity);

                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(commentEntity);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Deletes on the server first. The local comment row is removed only after a successful reply,
     * just after the callback is posted.
     */
    public void deleteComment(final String postId, final String commentId, final ResponseListener<Boolean> responseListener) {
        request(Method.DELETE, baseUrl + "posts/" + postId + "/comments/" + commentId, null,
                null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                            FanLink.getDatabase().commentDao().deleteCommentById(commentId);
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Server first, then local: the message row is removed only after success, and before the
     * callback is posted, so a listener reading the table no longer finds it.
     */
    public void deleteMessage(final String roomId, final String messageId, final ResponseListener<Boolean> responseListener) {
        request(Method.DELETE, baseUrl + "rooms/" + roomId + "/messages/" + messageId, null,
                null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        FanLink.getDatabase().messageDao().deleteMessageById(messageId);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Sends the new name as nested JSON in a PATCH. The room object the server returns is parsed
     * and written with insertRoom before the callback.
     */
    public void changeRoomName(final String roomId, String name, final ResponseListener<RoomEntity> responseListener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> room = new HashMap<>();
        room.put("name", name);
        params.put("room", room);

        request(Method.PATCH, baseUrl + "rooms/" + roomId, getBodyFromParams(params),
                null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONObject roomJson = jsonObject.optJSONObject("room");
                        final RoomEntity roomEntity = new RoomEntity(roomJson);
                        FanLink.getDatabase().roomDao().insertRoom(roomEntity);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(roomEntity);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * The room is removed locally only after the server confirms the delete. The callback is
     * posted just before that removal.
     */
    public void deleteRoom(final String roomId, final ResponseListener<Boolean> responseListener) {
        request(Method.DELETE, baseUrl + "rooms/" + roomId, null,
                null, new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                            FanLink.getDatabase().roomDao().deleteRoomById(roomId);
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Creates a following on the server. The reply's following id is then stored on person as
     * followingId, both in place and in the database. unfollow needs that id to build its URL.
     */
    public void follow(final PersonEntity person, final ResponseListener<Boolean> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("followed_id", person.id);

        request(Method.POST, baseUrl + "followings", getBodyFromParams(params), null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONObject following = jsonObject.optJSONObject("following");
                        // optString gives an empty string when the following object has no id. A
                        // non-null empty followingId would still let unfollow proceed.
                        person.followingId = following.optString("id");
                        FanLink.getDatabase().personDao().updatePerson(person);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Optimistic unfollow. followingId is cleared and saved locally right before the request is
     * queued, and put back if the server refuses. Nothing happens when followingId is null, such
     * as for a person whose following id was never stored by follow().
     */
    public void unfollow(final PersonEntity person, final ResponseListener<Boolean> responseListener) {
        if (person.followingId != null) {
            final String followId = person.followingId;
            // Runs right before enqueueing, so the local record shows the unfollow before the
            // server answers.
            person.followingId = null;
            FanLink.getDatabase().personDao().updatePerson(person);
            // The URL uses the saved id, since followingId is already cleared.
            request(Method.DELETE, baseUrl + "followings/" + followId, null,
                    null, new ResponseListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            person.followingId = null;
                            FanLink.getDatabase().personDao().insertPerson(person);
                            // After the server confirms, the person is written with insertPerson
                            // rather than updatePerson. That person's stored posts are then
                            // deleted.
                            FanLink.getDatabase().postDao().deletePostForPersonId(person.id);
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onSuccess(true);
                                });
                            }
                        }

                        @Override
                        public void onFailure(final Error error) {
                            person.followingId = followId;
                            FanLink.getDatabase().personDao().updatePerson(person);
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onFailure(error);
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Lists the other party of each relationship that involves personId. For every relationship,
     * the side that is not personId becomes the friend, with the relationship attached under
     * relationships as a one-element array. Relationships where neither side matches are skipped.
     * Stored relationships are deleted first, once the reply arrives.
     */
    public void getFriends(final String personId, final ResponseListener<List<PersonEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("person_id", personId);
        request(Method.GET, baseUrl + "relationships", null, params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        FanLink.getDatabase().personDao().deleteRelationships();
                        JSONArray friendsJson = jsonObject.optJSONArray("relationships");
                        List<PersonEntity> fiendsList = new ArrayList<>();
                        for (int i = 0; i < friendsJson.length(); i++) {
                            try {
                                JSONObject friendJson = friendsJson.optJSONObject(i);
                                JSONObject requestedToJson = friendJson.optJSONObject("requested_to");
                                JSONObject requestedByJson = friendJson.optJSONObject("requested_by");
                                // Example: personId p1, with a relationship requested_by p1 and
                                // requested_to p2. The first test fails, the second matches, and
                                // p2's JSON gains relationships [that relationship] before
                                // becoming a PersonEntity. When requested_to matches, the
                                // requester is returned instead.
                                if (requestedToJson.optString("id").equals(personId)) {
                                    JSONArray relationshipArray = new JSONArray();
                                    relationshipArray.put(friendJson);
                                    requestedByJson.put("relationships", relationshipArray);
                                    fiendsList.add(new PersonEntity(requestedByJson));
                                } else if (requestedByJson.optString("id").equals(personId)) {
                                    JSONArray relationshipArray = new JSONArray();
                                    relationshipArray.put(friendJson);
                                    requestedToJson.put("relationships", relationshipArray);
                                    fiendsList.add(new PersonEntity(requestedToJson));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(fiendsList);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Sends a friend request to person. The returned relationship is stored on that person both in
     * place and in the database, which is what withdrawFriend, acceptFriend, denyFriend and
     * deleteFriend later need.
     */
    public void addFriend(final PersonEntity person, final ResponseListener<Boolean> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("relationship[requested_to_id]", person.id);

        RequestBody body = builder.build();

        request(Method.POST, baseUrl + "relationships", body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONObject relationship = jsonObject.optJSONObject("relationship");
                        person.relationship = new Relationship(relationship);
                        FanLink.getDatabase().personDao().updatePerson(person);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Sets the existing relationship to withdrawn on the server. Nothing happens when relationship
     * is null.
     */
    public void withdrawFriend(final PersonEntity entity, final ResponseListener<Boolean> responseListener) {
        if (entity.relationship != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("relationship[status]", "withdrawn");

            RequestBody body = builder.build();

            request(Method.PATCH, baseUrl + "relationships/" + entity.relationship.id, body, null,
                    new ResponseListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onSuccess(true);
                                });
                            }
                        }

                        @Override
                        public void onFailure(final Error error) {
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onFailure(error);
                                });
                            }
                        }
                    });
            // Runs on the calling thread right after queuing, not on reply, and is not undone if
            // the server refuses. The relationship id was already built into the URL, so clearing
            // it here does not change the request.
            entity.relationship = null;
            FanLink.getDatabase().personDao().updatePerson(entity);
        }
    }

    /**
     * Optimistic removal. The relationship is cleared locally right before the request is queued,
     * and restored from the saved copy if the server refuses. Nothing happens while relationship
     * is null.
     */
    public void deleteFriend(final PersonEntity person, final ResponseListener<Boolean> responseListener) {
        if (person.relationship != null) {
            final Relationship rel = person.relationship;
            person.relationship = null;
            FanLink.getDatabase().personDao().updatePerson(person);
            // The URL uses the saved copy's id, since the relationship is already cleared.
            request(Method.DELETE, baseUrl + "relationships/" + rel.id, null,
                    null, new ResponseListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onSuccess(true);
                                });
                            }
                        }

                        @Override
                        public void onFailure(final Error error) {
                            person.relationship = rel;
                            FanLink.getDatabase().personDao().updatePerson(person);
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onFailure(error);
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Sets the relationship status to friended on the server. Nothing happens when relationship is
     * null.
     */
    public void acceptFriend(final PersonEntity entity, final ResponseListener<Boolean> responseListener) {
        if (entity.relationship != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("relationship[status]", "friended");

            RequestBody body = builder.build();

            request(Method.PATCH, baseUrl + "relationships/" + entity.relationship.id, body, null,
                    new ResponseListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onSuccess(true);
                                });
                            }
                        }

                        @Override
                        public void onFailure(final Error error) {
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onFailure(error);
                                });
                            }
                        }
                    });
            // Applied locally right after queuing; the status stays friended even if the call
            // fails. The id is already part of the URL, so this change does not alter the request.
            entity.relationship.status = "friended";
            FanLink.getDatabase().personDao().updatePerson(entity);
        }
    }

    /**
     * Sets the relationship to denied on the server and, right after queuing, clears it locally,
     * with no rollback on failure. Nothing happens when relationship is null.
     */
    public void denyFriend(final PersonEntity entity, final ResponseListener<Boolean> responseListener) {
        if (entity.relationship != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("relationship[status]", "denied");

            RequestBody body = builder.build();

            request(Method.PATCH, baseUrl + "relationships/" + entity.relationship.id, body, null,
                    new ResponseListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onSuccess(true);
                                });
                            }
                        }

                        @Override
                        public void onFailure(final Error error) {
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onFailure(error);
                                });
                            }
                        }
                    });
            entity.relationship = null;
            FanLink.getDatabase().personDao().updatePerson(entity);
        }
    }

    /**
     * Loads one person's badges, with each badge's progress capped at its requirement. Example:
     * badge_action_count 7 with actionRequirement 5 gives actionCount 5, so progress never exceeds
     * full. A missing count reads as 0. Badges are returned but not stored.
     */
    public void getBadges(final String personId, ResponseListener<List<BadgeEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("person_id", personId);

        request(Method.GET, baseUrl + "badges", null, params, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray badgesJsonArray = jsonObject.optJSONArray("badges");
                List<BadgeEntity> badges = new ArrayList<>();
                for (int i = 0; i < badgesJsonArray.length(); i++) {
                    JSONObject badgeJson = badgesJsonArray.optJSONObject(i);
                    BadgeEntity badge = new BadgeEntity(badgeJson);
                    int actionCount = badgeJson.optInt("badge_action_count", 0);
                    actionCount = Math.min(actionCount, badge.actionRequirement);
                    badge.actionCount = actionCount;
                    badges.add(badge);
                }

                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(badges);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Loads the level definitions and returns them as parsed, without storing them.
     */
    public void getLevels(ResponseListener<List<Level>> responseListener) {
        request(Method.GET, baseUrl + "levels", null, null, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray levelsJsonArray = jsonObject.optJSONArray("levels");
                List<Level> levels = new ArrayList<>();
                for (int i = 0; i < levelsJsonArray.length(); i++) {
                    JSONObject levelJson = levelsJsonArray.optJSONObject(i);
                    Level level = new Level(levelJson);
                    levels.add(level);
                }
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(levels);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Blocks a person by id through a form POST. Only success or failure is reported, and no local
     * data is changed here.
     */
    public void blockPerson(String blockedId, final ResponseListener<Boolean> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("block[blocked_id]", blockedId);

        RequestBody body = builder.build();

        request(Method.POST, baseUrl + "blocks", body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Reports one badge action: a type, plus an identifier when the action has one. badges_awarded
     * takes priority, and only its first badge is returned, marked as earned. Otherwise
     * pending_badge is returned with its raw action count, not capped as in getBadges. With
     * neither key present, no callback is made.
     */
    public void completeBadgeAction(BadgeAction badgeAction, final ResponseListener<BadgeEntity> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("badge_action[action_type]", badgeAction.getType());

        if (badgeAction.getIdentifier() != null) {
            builder.addFormDataPart("badge_action[identifier]", badgeAction.getIdentifier());
        }

        request(Method.POST, baseUrl + "badge_actions", builder.build(), null, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray earnedBadges = jsonObject.optJSONArray("badges_awarded");
                JSONObject pendingBadge = jsonObject.optJSONObject("pending_badge");
                if (earnedBadges != null) {
                    try {
                        JSONObject earnedBadge = new JSONObject();
                        // The badge is wrapped as {badge: ..., badge_awarded: true} before
                        // BadgeEntity parses it. For an empty badges_awarded array
                        // optJSONObject(0) is null, and put with null simply leaves the badge key
                        // out.
                        earnedBadge.put("badge", earnedBadges.optJSONObject(0));
                        earnedBadge.put("badge_awarded", true);
                        BadgeEntity badge = new BadgeEntity(earnedBadge);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(badge);
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (pendingBadge != null) {
                    BadgeEntity badge = new BadgeEntity(pendingBadge);
                    int actionCount = pendingBadge.optInt("badge_action_count", 0);
                    badge.actionCount = actionCount;
                    if (responseListener != null) {
                        mainThread(() -> {
                            responseListener.onSuccess(badge);
                        });
                    }
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Fetches one person and inserts the result into the person table before the callback.
     */
    public void getPerson(String personId, final ResponseListener<PersonEntity> responseListener) {
        request(Method.GET, baseUrl + "people/" + personId, null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONObject personJson = jsonObject.optJSONObject("person");
                        final PersonEntity person = new PersonEntity(personJson);
                        FanLink.getDatabase().personDao().insertPerson(person);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(person);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Fetches all rooms without a private filter. The list is returned without storing, and
     * without the public flag that getPublicRooms and getPrivateRooms add.
     */
    public void getRooms(final ResponseListener<List<RoomEntity>> responseListener) {
        request(Method.GET, baseUrl + "rooms", null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray roomsJson = jsonObject.optJSONArray("rooms");
                        final List<RoomEntity> roomsList = new ArrayList<>();
                        for (int i = 0; i < roomsJson.length(); i++) {
                            JSONObject roomJson = roomsJson.optJSONObject(i);
                            roomsList.add(new RoomEntity(roomJson));
                        }
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(roomsList);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Removes the post's current reaction on the server. The local change follows right after
     * queuing, without waiting for the reply and with no rollback on failure. Nothing happens when
     * the post has no reaction.
     */
    public void unreactToPost(final PostEntity postEntity, final ResponseListener<Boolean> responseListener) {
        if (postEntity.reaction != null) {
            request(Method.DELETE, baseUrl + "posts/" + postEntity.id + "/reactions/" + postEntity.reaction.id, null, null,
                    new ResponseListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onSuccess(true);
                                });
                            }
                        }

                        @Override
                        public void onFailure(Error error) {
                            if (responseListener != null) {
                                mainThread(() -> {
                                    responseListener.onFailure(error);
                                });
                            }
                        }
                    });
            // The reaction's code is read before the reaction is cleared, and its id is already in
            // the URL. Example: a count of 3 for the current code becomes 2, then the post is
            // saved without a reaction.
            Integer currentReactionCount = postEntity.getReactionCount(postEntity.reaction.code) - 1;
            postEntity.setReactionCount(postEntity.reaction.code, currentReactionCount);
            postEntity.reaction = null;
            FanLink.getDatabase().postDao().updatePost(postEntity);
        }
    }

    /**
     * Adds a reaction with the given code. Unlike unreactToPost, nothing changes locally until the
     * server answers.
     */
    public void reactToPost(final PostEntity entity, String code, final ResponseListener<Reaction> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("post_reaction[reaction]", code);

        request(Method.POST, baseUrl + "posts/" + entity.id + "/reactions", builder.build(), null, new ResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject reactionJson = jsonObject.optJSONObject("post_reaction");
                Reaction reaction = new Reaction(reactionJson);
                entity.reaction = reaction;

                // Example: a count of 2 for code becomes 3. The reaction returned by the server
                // replaces entity.reaction, and the post is saved before the callback.
                Integer currentReactionCount = entity.getReactionCount(code) + 1;
                entity.setReactionCount(code, currentReactionCount);
                FanLink.getDatabase().postDao().updatePost(entity);

                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onSuccess(entity.reaction);
                    });
                }
            }

            @Override
            public void onFailure(Error error) {
                if (responseListener != null) {
                    mainThread(() -> {
                        responseListener.onFailure(error);
                    });
                }
            }
        });
    }

    /**
     * Lists followers of followedId from the followings endpoint, reading the reply's followers
     * key. Nothing is stored.
     */
    public void getFollowers(final String followedId, final ResponseListener<List<PersonEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("followed_id", followedId);
        request(Method.GET, baseUrl + "followings", null, params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray followersArray = jsonObject.optJSONArray("followers");
                        final List<PersonEntity> followersList = new ArrayList<>();
                        for (int i = 0; i < followersArray.length(); i++) {
                            JSONObject followerJson = followersArray.optJSONObject(i);
                            followersList.add(new PersonEntity(followerJson));
                        }
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(followersList);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Same endpoint as getFollowers, filtered by follower_id instead. The reply is read under the
     * key following, and nothing is stored.
     */
    public void getFollowees(final String followerId, final ResponseListener<List<PersonEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("follower_id", followerId);
        request(Method.GET, baseUrl + "followings", null, params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray followeesArray = jsonObject.optJSONArray("following");
                        final List<PersonEntity> followeesList = new ArrayList<>();
                        for (int i = 0; i < followeesArray.length(); i++) {
                            JSONObject followeeJson = followeesArray.optJSONObject(i);
                            followeesList.add(new PersonEntity(followeeJson));
                        }
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(followeesList);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Flags each returned person as recommended, then clears the stored recommended people and
     * inserts this list in one call. The clear runs after parsing and just before the insert.
     */
    public void getRecommendedPeople(final ResponseListener<List<PersonEntity>> responseListener) {
        request(Method.GET, baseUrl + "people/recommended", null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray peopleArray = jsonObject.optJSONArray("recommended_people");
                        final List<PersonEntity> peopleList = new ArrayList<>();
                        for (int i = 0; i < peopleArray.length(); i++) {
                            JSONObject personJson = peopleArray.optJSONObject(i);
                            PersonEntity person = new PersonEntity(personJson);
                            person.isRecommended = true;
                            peopleList.add(person);
                        }
                        FanLink.getDatabase().personDao().clearRecommendedPeople();
                        FanLink.getDatabase().personDao().insertPerson(peopleList);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(peopleList);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Quests for the product from SharedPrefHelper. Stored quests whose ids are not in the reply
     * are deleted, and the rest are inserted. A reply with no quests array skips storage entirely,
     * leaving stored quests untouched, and the listener gets an empty list.
     */
    public void getQuests(final ResponseListener<List<QuestEntity>> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("product", SharedPrefHelper.getProduct());
        request(Method.GET, baseUrl + "quests", null, params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray questsJsonArray = jsonObject.optJSONArray("quests");
                        final List<QuestEntity> quests = new ArrayList<>();
                        if (questsJsonArray != null) {
                            final List<String> ids = new ArrayList<>();
                            for (int i = 0; i < questsJsonArray.length(); i++) {
                                JSONObject questJson = questsJsonArray.optJSONObject(i);
                                QuestEntity quest = new QuestEntity(questJson);
                                ids.add(quest.id);
                                quests.add(quest);
                            }
                            FanLink.getDatabase().questDao().deleteQuestsNotInIds(ids);
                            FanLink.getDatabase().questDao().insertQuest(quests);
                        }
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(quests);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Fetches one quest and inserts it. This query uses the key product_id, while getQuests sends
     * product.
     */
    public void getQuestById(final String questId, final ResponseListener<QuestEntity> responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", SharedPrefHelper.getProduct());
        request(Method.GET, baseUrl + "quests/" + questId, null, params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONObject questJson = jsonObject.optJSONObject("quest");
                        final QuestEntity quest = new QuestEntity(questJson);
                        FanLink.getDatabase().questDao().insertQuest(quest);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(quest);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Sets a person's recommended flag, sent as the form value "true" or "false", for any person
     * id. The listener only learns of success or failure.
     */
    public void setRecommendPersonStatus(String personId, boolean recommend,
                                         final ResponseListener<Boolean> responseListener) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("person[recommended]", String.valueOf(recommend));

        RequestBody body = builder.build();

        request(Method.PATCH, baseUrl + "people/" + personId, body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        PersonEntity person = new PersonEntity(jsonObject.optJSONObject("person"));
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Sets a post's recommended flag the same way as setRecommendPersonStatus. Only success is
     * reported to the listener.
     */
    public void setRecommendPostStatus(String postId, boolean recommend,
                                       final ResponseListener<Boolean> responseListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("post[recommended]", String.valueOf(recommend));

        RequestBody body = builder.build();

        request(Method.PATCH, baseUrl + "posts/" + postId, body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        PostEntity post = new PostEntity(jsonObject.optJSONObject("post"));
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Records completion of a quest step's activity. The step id is in the path and the activity
     * id is a form field; only success is reported.
     */
    public void completeQuestStepActivity(String stepId, String activityId,
                                          final ResponseListener<Boolean> responseListener) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("quest_completion[activity_id]", activityId);

        RequestBody body = builder.build();

        request(Method.POST, baseUrl + "steps/" + stepId + "/completions", body, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Takes no listener. On success every message report is stored as a MessageBlacklist row, and
     * a failure is silently dropped. The request carries no paging parameters.
     */
    public void getMessasgesBlacklist() {
        request(Method.GET, baseUrl + "message_reports", null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray reportJsonArray = jsonObject.optJSONArray("message_reports");
                        MessageBlacklist[] reports = new MessageBlacklist[reportJsonArray.length()];
                        for (int i = 0; i < reportJsonArray.length(); i++) {
                            JSONObject reportJson = reportJsonArray.optJSONObject(i);
                            reports[i] = new MessageBlacklist(reportJson);
                        }
                        FanLink.getDatabase().messageBlacklistDao().insertMessageBlacklist(reports);
                    }

                    @Override
                    public void onFailure(final Error error) {

                    }
                });
    }

    public void getPostsBlacklist() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // Page 1 with 10000 per page, so a single request covers up to that many post reports. The
        // results are stored as PostBlacklist rows.
        params.put("per_page", 10000);

        request(Method.GET, baseUrl + "post_reports", null, params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray reportJsonArray = jsonObject.optJSONArray("post_reports");
                        PostBlacklist[] reports = new PostBlacklist[reportJsonArray.length()];
                        for (int i = 0; i < reportJsonArray.length(); i++) {
                            JSONObject reportJson = reportJsonArray.optJSONObject(i);
                            reports[i] = new PostBlacklist(reportJson);
                        }
                        FanLink.getDatabase().postBlacklistDao().insertPostBlacklist(reports);
                    }

                    @Override
                    public void onFailure(final Error error) {

                    }
                });
    }

    public void getCommentsBlacklist() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // Same single large page as getPostsBlacklist, for comment reports. A failure leaves the
        // stored comment blacklist unchanged.
        params.put("per_page", 10000);

        request(Method.GET, baseUrl + "post_comment_reports", null, params,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray reportJsonArray = jsonObject.optJSONArray("post_comment_reports");
                        CommentBlacklist[] reports = new CommentBlacklist[reportJsonArray.length()];
                        for (int i = 0; i < reportJsonArray.length(); i++) {
                            JSONObject reportJson = reportJsonArray.optJSONObject(i);
                            reports[i] = new CommentBlacklist(reportJson);
                        }
                        FanLink.getDatabase().commentBlacklistDao().insertCommentBlacklist(reports);
                    }

                    @Override
                    public void onFailure(final Error error) {

                    }
                });
    }

    /**
     * Loads categories for the signed-in person. Each category is tagged with the current person's
     * id and keeps its stored selected flag when a row with the same id exists, so choices survive
     * a refresh. Example: stored A is selected and the reply holds A and B; A stays selected and B
     * keeps its parsed value.
     */
    public void getCategories(final ResponseListener<List<CategoryEntity>> responseListener) {
        request(Method.GET, baseUrl + "categories", null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray categoryJsonArray = jsonObject.optJSONArray("categories");
                        List<CategoryEntity> categories = new ArrayList<>();
                        List<String> categoryIds = new ArrayList<>();
                        for (int i = 0; i < categoryJsonArray.length(); i++) {
                            JSONObject categoryJson = categoryJsonArray.optJSONObject(i);
                            CategoryEntity category = new CategoryEntity(categoryJson);
                            category.personId = PersonEntity.currentPerson().id;
                            // One lookup per category on the worker thread. These lookups must
                            // come before the delete and insert below, or the stored flags would
                            // be gone before they are read.
                            CategoryEntity storedCategory = FanLink.getDatabase().categoryDao().findCategoryById(category.id);
                            if (storedCategory != null) category.selected = storedCategory.selected;
                            categories.add(category);
                            categoryIds.add(category.id);
                        }
                        // Replaces the whole table, keeping the selected flags and the posts'
                        // categoryId. Categories the server no longer returns disappear locally.
                        FanLink.getDatabase().categoryDao().deleteCategoriesNotIn(categoryIds);
                        FanLink.getDatabase().categoryDao().insertCategories(categories);
                        FanLink.getDatabase().categoryDao().updateCategories(categories);
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(categories);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Loads all interests; a missing interests array gives an empty list. Nothing is stored.
     */
    public void getInterests(final ResponseListener<List<InterestEntity>> responseListener) {
        request(Method.GET, baseUrl + "interests", null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        JSONArray interestJsonArray = jsonObject.optJSONArray("interests");
                        List<InterestEntity> interests = new ArrayList<>();
                        if (interestJsonArray != null) {
                            for (int i = 0; i < interestJsonArray.length(); i++) {
                                JSONObject interestJson = interestJsonArray.optJSONObject(i);
                                InterestEntity interest = new InterestEntity(interestJson);
                                interests.add(interest);
                            }
                        }
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(interests);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Loads one person's interests. Once the reply arrives, the person's stored interest links are
     * deleted. The reply is parsed, and each interest from person.getInterests() that is not in
     * the new list is deleted by id. The contains test relies on InterestEntity's equals.
     */
    public void getPersonInterests(final PersonEntity person,
                                   final ResponseListener<List<InterestEntity>> responseListener) {
        request(Method.GET, baseUrl + "people/" + person.id + "/interests", null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        FanLink.getDatabase().personInterestDao().deletePersonInterests(person.id);
                        JSONArray interestJsonArray = jsonObject.optJSONArray("interests");
                        List<InterestEntity> interests = new ArrayList<>();
                        if (interestJsonArray != null) {
                            for (int i = 0; i < interestJsonArray.length(); i++) {
                                JSONObject interestJson = interestJsonArray.optJSONObject(i);
                                InterestEntity interest = new InterestEntity(interestJson);
                                PersonInterestEntity personInterest = new PersonInterestEntity(person.id, interest.id);
                                interests.add(interest);
                            }
                        }

                        for (InterestEntity interest : person.getInterests()) {
                            if (!interests.contains(interest)) {
                                FanLink.getDatabase().interestDao().deleteEntityById(interest.id);
                            }
                        }

                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(interests);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
    }

    /**
     * Adds the interest on the server and, right after queuing, to the current person, with no
     * rollback on failure. When the interest has a parent, the current person's link to that
     * parent is deleted as well.
     */
    public void addInterest(final InterestEntity entity, final ResponseListener<Boolean> responseListener) {
        request(Method.POST, baseUrl + "interests/" + entity.id + "/add", null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });

        PersonEntity.currentPerson().addInterest(entity);
        if (entity.parentId != null) {
            FanLink.getDatabase().personInterestDao().deletePersonInterest(PersonEntity.currentPerson().id, entity.parentId);
        }
    }

    /**
     * Removes the interest on the server and, right after queuing, from the current person. There
     * is no rollback if the server refuses.
     */
    public void removeInterest(final InterestEntity entity,
                               final ResponseListener<Boolean> responseListener) {
        request(Method.POST, baseUrl + "interests/" + entity.id + "/remove", null, null,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onSuccess(true);
                            });
                        }
                    }

                    @Override
                    public void onFailure(final Error error) {
                        if (responseListener != null) {
                            mainThread(() -> {
                                responseListener.onFailure(error);
                            });
                        }
                    }
                });
        PersonEntity.currentPerson().removeInterest(entity);
    }

    /**
     * Verbs for request(). GET sends params as query parameters, and the other verbs send a body.
     */
    public enum Method {
        GET, POST, PATCH, PUT, DELETE
    }

    /**
     * Used in two layers. request() calls the inner listeners on OkHttp threads. The public
     * methods call the caller's listener on the main thread through mainThread().
     */
    public interface ResponseListener<T> {
        void onSuccess(T t);

        /**
         * The Error carries only a message: the reply's errors text, an IOException's message, or
         * the generic text.
         */
        void onFailure(Error error);
    }
}
