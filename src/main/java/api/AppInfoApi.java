package api;

import com.bratetra.lunarCal.vo.BasicResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The app info for a package (field packageName): code 1 and the banner url when one is set. */
public interface AppInfoApi {
    @FormUrlEncoded
    @POST("app_info")
    Call<BasicResponse> getAppInfo(@FieldMap HashMap<String, String> params);
}
