package common;

import com.bratetra.lunarCal.App;
import com.bratetra.lunarCal.R;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one web API client. Its base URL is the setting R.string.api_base_url, which points at
 * the server on this machine.
 */
public final class ApiClient {
    public static final Retrofit client = new Retrofit.Builder()
            .baseUrl(App.instance.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /** A fresh parameter map for one request; each caller adds its own fields. */
    public static HashMap<String, String> defaultParams() {
        return new HashMap<>();
    }
}
