package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class HttpClientProvider {
    public static long connectTimeoutSeconds = 3;
    public static long readTimeoutSeconds = 1;

    /**
     * The order is fixed: interceptors, then network, then defaults. configureDefaults runs last
     * and sees what the others set.
     */
    public aty createClient() {
        aty.a builder = newBuilder();

        builder.a(1L, TimeUnit.SECONDS);

        configureInterceptors(builder);
        configureNetwork(builder);
        configureDefaults(builder);

        return builder.a();
    }

    public aty.a newBuilder() {
        aty tempClient = new aty();
        if (tempClient == null) {
            throw new IllegalArgumentException("使用基类需要配置okHttpClient");
        } else {
            return tempClient.z();
        }
    }

    /**
     * Optional hook that does nothing unless overridden.
     */
    public void configureDefaults(aty.a builder) {

    }

    public abstract void configureInterceptors(aty.a builder);

    public abstract void configureNetwork(aty.a builder);
}
