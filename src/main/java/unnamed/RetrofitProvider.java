package unnamed;

import com.google.gson.Gson;

public abstract class RetrofitProvider {
    private Gson gson;

    public bam createRetrofit() {
        // Without a Gson, bay.a() is called with no argument; otherwise the Gson is passed in.
        // Both branches share client and base URL.
        return gson == null ? new bam.a()
                .a(createHttpClient())
                .a(getBaseUrl())
                .a(bay.a())
                .a(bax.a()).a() : new bam.a()
                .a(createHttpClient())
                .a(getBaseUrl())
                .a(bay.a(gson))
                .a(bax.a()).a();
    }

    public abstract aty createHttpClient();

    public abstract String getBaseUrl();
}
