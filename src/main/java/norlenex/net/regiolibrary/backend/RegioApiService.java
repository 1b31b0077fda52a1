/*
 * Retrofit interface for the content backend, where each caller passes the endpoint path through
 * the {url} placeholder and it is resolved against the client's base URL. Results come back as
 * RxJava Observable or Single, so nothing is sent until a caller subscribes.
 */
package norlenex.net.regiolibrary.backend;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Single;

import norlenex.net.regiolibrary.entities.CategoryResult;
import norlenex.net.regiolibrary.entities.RegioCategory;
import norlenex.net.regiolibrary.entities.RegioData;
import norlenex.net.regiolibrary.entities.RegioDataOld;

public interface RegioApiService {

    @GET("{url}")
    Observable<String> getUdid(@Path("url") String url,
                               @Query("platform") String platform);

    @GET("{url}")
    Single<List<RegioCategory>> getCategoryList(@Path("url") String url,
                                                @Query("cat") String catId,
                                                @Query("udid") String udid,
                                                @Query("lat") Double latitude,
                                                @Query("lon") Double longitude,
                                                @Query("platform") String platform);

    /**
     * Each map entry becomes one query parameter, so the caller decides which filters are sent.
     */
    @GET("{url}")
    Observable<RegioData> getRegioListData(@Path("url") String url,
                                           @QueryMap Map<String,String> options);

    /**
     * Overload of the fixed-parameter getCategoryList above; it takes a free query map and returns
     * an Observable of CategoryResult instead of a Single list.
     */
    @GET("{url}")
    Observable<CategoryResult> getCategoryList(@Path("url") String url,
                                               @QueryMap Map<String,String> options);

    /* LEGACY METHODS FOR BACKWARD COMPATIBILITY */
    /*** @deprecated - Used in old Regio APP ***/
    @Deprecated
    @GET("{url}")
    Single<RegioDataOld> getListData(@Path("url") String url,
                                     @Query("udid") String udid,
                                     @Query("cat") String cat,
                                     @Query("lat") Double latitude,
                                     @Query("lon") Double longitude,
                                     @Query("platform") String platform,
                                     @Query("s") String keywords);
}
