/*
 * Builds one OkHttpClient lazily through AppHttpClientProvider, using double-checked locking. The
 * volatile field makes the fully built client visible to every thread that reads it after the
 * first check.
 */
package unnamed;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    private static volatile OkHttpClient instance = null;

    private HttpClientHolder() {

    }

    public static OkHttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new AppHttpClientProvider().createClient();
                }
            }
        }

        return instance;
    }
}
