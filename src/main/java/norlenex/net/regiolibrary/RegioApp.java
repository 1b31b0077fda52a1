/*
 * Android Application subclass that builds the app-wide storage and network services once at
 * startup and hands them out through the static getApp() accessor. onCreate stores the instance
 * and then creates the storage and the Retrofit services, so getApp() and the service getters
 * return null until the framework has run it. It also deletes two WebView database files and
 * forces light mode when the USE_DARK_MODE resource is false.
 */
package norlenex.net.regiolibrary;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import norlenex.net.regioapp.R;
import norlenex.net.regiolibrary.backend.PushApiService;
import norlenex.net.regiolibrary.backend.RegioApiService;
import norlenex.net.regiolibrary.backend.RestClient;
import norlenex.net.regiolibrary.storage.RegioStorage;

public class RegioApp extends MultiDexApplication {
    private static RegioApp mApp;

    private RegioStorage mRegioStorage;
    private RegioApiService mApiService;
    private PushApiService mPushApiService;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        mRegioStorage = new RegioStorage();

        initBackend();

        //remove webview databases
        this.deleteDatabase("webview.db");
        this.deleteDatabase("webviewCache.db");

        //light or dark-mode
        boolean useDarkmode = getResources().getBoolean(R.bool.USE_DARK_MODE);
        // When USE_DARK_MODE is true no night mode is set here, so the AppCompat default stays in
        // effect.
        if (!useDarkmode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private void initBackend() {
        RestClient restClient = new RestClient(this);
        mApiService = restClient.getApiService();
        mPushApiService = restClient.getPushService();
    }

    public static RegioApp getApp() {
        return mApp;
    }

    public RegioApiService getApiService() {
        return mApiService;
    }

    public PushApiService getPushApiService() {
        return mPushApiService;
    }

    public RegioStorage getRegioStorage() {
        return mRegioStorage;
    }
}
