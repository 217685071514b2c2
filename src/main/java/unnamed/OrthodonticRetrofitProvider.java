package unnamed;

public class OrthodonticRetrofitProvider extends RetrofitProvider {
    @Override
    public aty createHttpClient() {
        // Every Retrofit built here shares the one client and its headers.
        return HttpClientHolder.getInstance();
    }

    @Override
    public String getBaseUrl() {
        String schema = "https://";
        String host = "api.service.example";
        String path = "/orthodontic-app/";
        // Ends with a slash, and ApiService paths start without one.
        return schema + host + path;
    }
}
