/*
 * Fills in the client hooks with a network interceptor and HeaderInterceptor, leaves the network
 * hook empty, and uses the application instance as the context for header values.
 */
package unnamed;

import android.content.Context;

import com.pelvelin.tooth.ToothApplication;

import okhttp3.OkHttpClient;

public class AppHttpClientProvider extends HttpClientProvider {
    @Override
    public void configureInterceptors(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(new NetworkInterceptor());
        builder.addInterceptor(new HeaderInterceptor(this));
    }

    @Override
    public void configureNetwork(OkHttpClient.Builder builder) {

    }

    final Context getContext() {
        return ToothApplication.getInstance();
    }
}
