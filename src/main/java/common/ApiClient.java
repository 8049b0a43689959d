package common;

import com.bratetra.lunarCal.App;
import com.bratetra.lunarCal.R;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one web API client. Its base URL is the setting R.string.api_base_url; the system
 * property "lunarcal.api.url" overrides it (a host run points it at the server on this machine).
 */
public final class ApiClient {
    public static final Retrofit client = new Retrofit.Builder()
            .baseUrl(System.getProperty("lunarcal.api.url", App.instance.getString(R.string.api_base_url)))
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /** A fresh parameter map for one request; each caller adds its own fields. */
    public static HashMap<String, String> defaultParams() {
        return new HashMap<>();
    }
}
