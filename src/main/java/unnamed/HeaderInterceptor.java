/*
 * Adds the same set of headers to every outgoing request and passes the rebuilt request down the
 * chain. The headers are the stored dentist's auth token, the device's Android ID, the app
 * version, the user agent, a fixed origin tag and a JSON content type. Any exception raised while
 * the request is built or sent is logged, shown as a toast on the main thread, and rethrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.torvenex.developtools.tools.MobileUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {
    final AppHttpClientProvider provider;

    HeaderInterceptor(AppHttpClientProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        Response response = null;

        try {
            Request.Builder builder = chain.request().newBuilder();

            //获取Token
            String token = PrefsStore.loadDentist(provider.getContext()).getToken();
            String deviceId = Settings.Secure.getString(provider.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            // header() replaces any value already set under the same name instead of adding a
            // second one.
            builder.header("auth-token", token);
            builder.header("deviceId", deviceId);
            // Because an Accept-Encoding header is present, OkHttp does not add its own gzip
            // request header.
            builder.header("Accept-Encoding", "");
            builder.header("x-version", MobileUtils.getVersionName(provider.getContext()));
            builder.header("x-model", MobileUtils.getUserAgent(provider.getContext()));
            builder.header("x-request-from", "yeb");
            builder.header("Content-Type", "application/json");

            response = chain.proceed(builder.build());
        } catch (Exception e) {
            // Rethrowing e fits the throws IOException clause, because the try block can only
            // throw IOException or unchecked exceptions and Java's precise rethrow allows this.
            Log.e("网络错误", e.toString());
            // Requests run on the client's worker thread, which has no looper for a toast.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(provider.getContext(), "网络错误", Toast.LENGTH_SHORT).show());
            // The failure goes on to the caller's onError.
            throw e;
        }

        // Never null here: proceed either returns a response or throws into the catch above.
        return response;
    }
}
