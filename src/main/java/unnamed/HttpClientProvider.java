/*
 * Builds an OkHttpClient in a fixed order: a default builder, a one-second connect timeout, and
 * then the configureInterceptors, configureNetwork and configureDefaults hooks. Because the hooks
 * run after the timeout is set, any of them can override it, and settings made in a later hook
 * override those made in an earlier one.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class HttpClientProvider {
    public static long connectTimeoutSeconds = 3;
    public static long readTimeoutSeconds = 1;

    public OkHttpClient createClient() {
        OkHttpClient.Builder builder = newBuilder();

        builder.connectTimeout(1L, TimeUnit.SECONDS);

        configureInterceptors(builder);
        configureNetwork(builder);
        configureDefaults(builder);

        return builder.build();
    }

    public OkHttpClient.Builder newBuilder() {
        // A fresh client's newBuilder gives a builder with OkHttp's default settings.
        OkHttpClient tempClient = new OkHttpClient();
        if (tempClient == null) {
            throw new IllegalArgumentException("使用基类需要配置okHttpClient");
        } else {
            return tempClient.newBuilder();
        }
    }

    public void configureDefaults(OkHttpClient.Builder builder) {

    }

    public abstract void configureInterceptors(OkHttpClient.Builder builder);

    public abstract void configureNetwork(OkHttpClient.Builder builder);
}
