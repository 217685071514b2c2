/*
 * Forwards chain.request() untouched and returns the response as it comes; an IOException from
 * proceed reaches the caller of the request.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network-level interceptor of the shared client; it passes each request on unchanged.
 */
class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
