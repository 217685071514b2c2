package unnamed;

import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.torvenex.developtools.tools.MobileUtils;

class HeaderInterceptor implements atv {
    final AppHttpClientProvider provider;

    HeaderInterceptor(AppHttpClientProvider provider) {
        this.provider = provider;
    }

    @Override
    public auh intercept(atv.a chain)
    {
        auh response = null;

        try {
            // Token and device id are read on every request, so a new login applies without
            // rebuilding the shared client.
            auc.a builder = chain.a().e();

            //获取Token
            String token = PrefsStore.loadDentist(provider.getContext()).getToken();
            String dId = Settings.Secure.getString(provider.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            builder.b("auth-token", token);
            builder.b("deviceId", dId);
            builder.b("Accept-Encoding", "");
            builder.b("x-version", MobileUtils.getVersionName(provider.getContext()));
            builder.b("x-model", MobileUtils.getUserAgent(provider.getContext()));
            // These headers are replaced on every request sent through the shared client, whatever
            // the caller set.
            builder.b("x-request-from", "yeb");
            builder.b("Content-Type", "application/json");

            response = chain.a(builder.a());
        } catch (Exception e) {
            Log.e("网络错误", e.toString());
            Toast.makeText(provider.getContext(), "网络错误", 0).show();
        }

        return response;
    }
}
