// Stand-in for the ad SDK's banner view (com.obnovia.sdk.views.MyBanner): instead of a web view that
// loads the banner page it shows the banner's address as text, so nothing needs the network.
package com.obnovia.sdk.views;

import android.content.Context;
import android.widget.TextView;

import banner.BannerCallback;

public class MyBanner extends TextView {
    public String url;

    public MyBanner(Context context, BannerCallback callback) {
        super(context);
    }

    public void startWebView(String url) {
        this.url = url;
        setText(url);
    }
}
