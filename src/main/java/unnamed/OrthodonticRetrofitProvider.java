/*
 * Uses the shared OkHttpClient and a base URL from the system property tooth.api.url, falling back
 * to a built-in HTTPS address when the property is unset.
 */
package unnamed;

import okhttp3.OkHttpClient;

public class OrthodonticRetrofitProvider extends RetrofitProvider {
    @Override
    public OkHttpClient createHttpClient() {
        return HttpClientHolder.getInstance();
    }

    @Override
    public String getBaseUrl() {
        String schema = "https://";
        String host = "api.service.example";
        String path = "/orthodontic-app/";
        return System.getProperty("tooth.api.url", schema + host + path);
    }
}
