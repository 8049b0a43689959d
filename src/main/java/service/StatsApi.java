package service;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The start statistics the intro posts once per launch. */
public interface StatsApi {
    @FormUrlEncoded
    @POST("stats")
    Call<HashMap> postStats(@FieldMap HashMap<String, String> params);
}
