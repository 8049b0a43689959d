package com.bratetra.lunarCal.vo;

/** The web API's answer: a result code (1 is success) and a url. */
public class BasicResponse {
    public int code;
    public String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
