package unnamed;

import android.content.Context;

import com.pelvelin.tooth.ToothApplication;

public class AppHttpClientProvider extends HttpClientProvider {
    @Override
    public void configureInterceptors(aty.a builder) {
        builder.b(new NetworkInterceptor());
        builder.a(new HeaderInterceptor(this));
    }

    @Override
    public void configureNetwork(aty.a builder) {

    }

    final Context getContext() {
        // Application context, so the interceptors never keep an activity alive.
        return ToothApplication.getInstance();
    }
}
