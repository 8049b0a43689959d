/*
 * Logs the outcome of the asynchronous statistics post and has no other effect.
 */
package com.bratetra.lunarCal;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import util.DebugLog;

public final class StatsCallback implements Callback<HashMap> {
    @Override
    public final void onFailure(Call<HashMap> call, Throwable t) {
        t.printStackTrace();
        DebugLog.info("ac Fail");
    }

    @Override
    public final void onResponse(Call<HashMap> call, Response<HashMap> response) {
        HashMap body = response.body();
        // A body whose code is -99 returns without logging; a null body or missing code still logs
        // success.
        if (body != null && body.get("code") != null && TextUtils.equals(body.get("code").toString(), "-99")) {
            return;
        }
        DebugLog.info("ac OK");
    }
}
