package unnamed;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitProvider {
    private Gson gson;

    public Retrofit getRetrofit() {
        // Without a Gson, GsonConverterFactory.create() is called with no argument; otherwise the Gson is passed in.
        // Both branches share client and base URL.
        return gson == null ? new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build() : new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    public abstract OkHttpClient createHttpClient();

    public abstract String getBaseUrl();
}
