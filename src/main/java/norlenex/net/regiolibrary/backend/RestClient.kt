/*
 * Builds two Retrofit service proxies, one for the main API and one for the push server, each
 * backed by its own OkHttp client built from one shared builder. Both clients therefore carry the
 * same logging interceptor and timeouts, while the base URLs come from string resources read
 * through the constructor's Context. Calls on both services can return RxJava observables through
 * the call adapter. Only the main API reads numeric booleans through BooleanSerializer; the push
 * service uses default Gson.
 */
package norlenex.net.regiolibrary.backend

import android.content.Context

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.mock.NetworkBehavior

import norlenex.net.regioapp.BuildConfig
import norlenex.net.regioapp.R

class RestClient(context: Context) {

    companion object {
        val TAG = javaClass.name
    }

    val apiService: RegioApiService
    val pushService: PushApiService


    init {

        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)


        val httpClientBuilder = OkHttpClient.Builder()

        // Debug builds log full request and response bodies, headers included, for every call on
        // both services; release builds log nothing.
        httpClientBuilder.addInterceptor(httpLoggingInterceptor)
        // Connecting gives up after 10 seconds, while reads and writes may each stall for up to 30
        // seconds.
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS)


        // Both services are assigned here in init because the properties are read-only and have no
        // initializer.
        apiService =  Retrofit.Builder()
                .baseUrl(context.getString(R.string.MainUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanSerializer()).create()))
                .build()
                .create(RegioApiService::class.java)



        pushService = Retrofit.Builder()
                .baseUrl(context.getString(R.string.PushServerURL))
                .client(httpClientBuilder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PushApiService::class.java)

    }

    private fun setupBadNetwork(httpClientBuilder: OkHttpClient.Builder) {


        // Create the behavior.
        val networkBehavior = NetworkBehavior.create()
        networkBehavior.setDelay(2000, TimeUnit.MILLISECONDS);
        networkBehavior.setFailurePercent(0);
        networkBehavior.setVariancePercent(50);


        httpClientBuilder.addInterceptor(
                Interceptor { chain ->
                    try {
                        Thread.sleep(networkBehavior.calculateDelay(TimeUnit.MILLISECONDS))
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    if (networkBehavior.calculateIsFailure()) {
                        Response.Builder()
                                .code(500)
                                .message("MockError")
                                .protocol(Protocol.HTTP_1_1)
                                .request(chain.request())
                                .body(ResponseBody.create(MediaType.parse("text/plain"), "MockError"))
                                .build()
                    } else {
                        chain.proceed(chain.request())
                    }
                })
    }
}
