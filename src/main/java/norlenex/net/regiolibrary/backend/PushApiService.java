/*
 * Retrofit interface for the push server: savePushID registers a device's push token under a path
 * resolved against the base URL, and callbackPush sends an acknowledgement with a callback id to a
 * full URL.
 */
package norlenex.net.regiolibrary.backend;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Single;

public interface PushApiService {

    @GET("{url}")
    Single<Object> savePushID(@Path("url") String url, @Query("udid") String udid, @Query("platform") String platform,
                              @Query("ident") String pkg, @Query("devtoken") String pushToken, @Query("lang") String lang);

    @GET()
    Single<Void> callbackPush(@Url String url, @Query("udid") String udid, @Query("callbackid") String callbackId);
}
