package com.obnovia.sdk.vo;

/**
 * 광고 설정 정보 객체
 */
public class AppSettings {
    /**
     * The flags are plain ints and nothing here limits their values, so any int from the
     * constructor, a setter or a direct write to these public fields is stored as is. Each flag
     * pairs with the address field of the same slot.
     */
    public int
            useEndPopup,    // 종료 팝업 광고사용
            usePos1,        // pos1 광고사용
            usePos2,        // pos2 광고사용
            usePos3,        // pos3 광고사용
            usePos4,        // pos4 광고사용
            usePos5;        // pos5 광고사용

    /**
     * Addresses may be null. Nothing in this class checks them, and toString prints a null one as
     * 'null'.
     */
    public String
            endUrl,         // 종료 팝업 광고주소
            pos1Url,        // pos1 광고주소
            pos2Url,        // pos2 광고주소
            pos3Url,        // pos3 광고주소
            pos4Url,        // pos4 광고주소
            pos5Url;        // pos5 광고주소

    /**
     * With no arguments every flag stays 0 and every address stays null until a setter or direct
     * write fills them.
     */
    public AppSettings() {}

    /**
     * 광고 수신 설정 정보 객체 생성자
     * @param useEndPopup useEndPopup 종료 팝업 광고사용
     * @param endUrl endUrl 종료 팝업 광고주소
     * @param usePos1 usePos1 pos1 광고사용
     * @param pos1Url pos1Url pos1 광고주소
     * @param usePos2 usePos2 pos2 광고사용
     * @param pos2Url pos2Url pos2 광고주소
     * @param usePos3 usePos3 pos3 광고사용
     * @param pos3Url pos3Url pos3 광고주소
     * @param usePos4 usePos4 pos4 광고사용
     * @param pos4Url pos4Url pos4 광고주소
     * @param usePos5 usePos5 pos5 광고사용
     * @param pos5Url pos5Url pos5 광고주소
     */
    public AppSettings(
            int useEndPopup, String endUrl,
            int usePos1, String pos1Url,
            int usePos2, String pos2Url,
            int usePos3, String pos3Url,
            int usePos4, String pos4Url,
            int usePos5, String pos5Url
    ) {
        // Arguments arrive in (flag, address) pairs: end popup first, then pos1 to pos5. All flags
        // share int and all addresses share String, so swapping two pairs still compiles and
        // silently stores them in the wrong slots.
        this.useEndPopup = useEndPopup;
        this.endUrl = endUrl;

        this.usePos1 = usePos1;
        this.pos1Url = pos1Url;

        this.usePos2 = usePos2;
        this.pos2Url = pos2Url;

        this.usePos3 = usePos3;
        this.pos3Url = pos3Url;

        this.usePos4 = usePos4;
        this.pos4Url = pos4Url;

        this.usePos5 = usePos5;
        this.pos5Url = pos5Url;
    }

    /**
     * 종료 팝업 광고 주소
     * @return endUrl
     */
    public String getEndUrl() {
        return endUrl;
    }

    /**
     * pos1 광고 주소
     * @return pos1Url
     */
    public String getPos1Url() {
        return pos1Url;
    }

    /**
     * pos2 광고 주소
     * @return pos2Url
     */
    public String getPos2Url() {
        return pos2Url;
    }

    /**
     * pos3 광고 주소
     * @return pos3Url
     */
    public String getPos3Url() {
        return pos3Url;
    }

    /**
     * pos4 광고 주소
     * @return pos4Url
     */
    public String getPos4Url() {
        return pos4Url;
    }

    /**
     * pos5 광고 주소
     * @return pos5Url
     */
    public String getPos5Url() {
        return pos5Url;
    }

    /**
     * 종료 팝업 광고 사용여부
     * @return useEndPopup
     */
    public int getUseEndPopup() {
        return useEndPopup;
    }

    /**
     * pos1 광고 사용여부
     * @return usePos1
     */
    public int getUsePos1() {
        return usePos1;
    }

    /**
     * pos2 광고 사용여부
     * @return usePos2
     */
    public int getUsePos2() {
        return usePos2;
    }

    /**
     * pos3 광고 사용여부
     * @return usePos3
     */
    public int getUsePos3() {
        return usePos3;
    }

    /**
     * pos4 광고 사용여부
     * @return usePos4
     */
    public int getUsePos4() {
        return usePos4;
    }

    /**
     * pos5 광고 사용여부
     * @return usePos5
     */
    public int getUsePos5() {
        return usePos5;
    }

    /**
     * 종료 팝업 광고 주소 세팅
     * @param endUrl endUrl
     */
    public void setEndUrl(String endUrl) {
        this.endUrl = endUrl;
    }

    /**
     * pos1 광고 주소 세팅
     * @param pos1Url pos1Url
     */
    public void setPos1Url(String pos1Url) {
        this.pos1Url = pos1Url;
    }

    /**
     * pos2 광고 주소 세팅
     * @param pos2Url pos2Url
     */
    public void setPos2Url(String pos2Url) {
        this.pos2Url = pos2Url;
    }

    /**
     * pos3 광고 주소 세팅
     * @param pos3Url pos3Url
     */
    public void setPos3Url(String pos3Url) {
        this.pos3Url = pos3Url;
    }

    /**
     * pos4 광고 주소 세팅
     * @param pos4Url pos4Url
     */
    public void setPos4Url(String pos4Url) {
        this.pos4Url = pos4Url;
    }

    /**
     * pos5 광고 주소 세팅
     * @param pos5Url pos5Url
     */
    public void setPos5Url(String pos5Url) {
        this.pos5Url = pos5Url;
    }

    /**
     * 종료 팝업 광고 사용여부 세팅
     * @param useEndPopup useEndPopup
     */
    public void setUseEndPopup(int useEndPopup) {
        this.useEndPopup = useEndPopup;
    }

    /**
     * pos1 광고 사용여부 세팅
     * @param usePos1 usePos1
     */
    public void setUsePos1(int usePos1) {
        this.usePos1 = usePos1;
    }

    /**
     * pos2 광고 사용여부 세팅
     * @param usePos2 usePos2
     */
    public void setUsePos2(int usePos2) {
        this.usePos2 = usePos2;
    }

    /**
     * pos3 광고 사용여부 세팅
     * @param usePos3 usePos3
     */
    public void setUsePos3(int usePos3) {
        this.usePos3 = usePos3;
    }

    /**
     * pos4 광고 사용여부 세팅
     * @param usePos4 usePos4
     */
    public void setUsePos4(int usePos4) {
        this.usePos4 = usePos4;
    }

    /**
     * pos5 광고 사용여부 세팅
     * @param usePos5 usePos5
     */
    public void setUsePos5(int usePos5) {
        this.usePos5 = usePos5;
    }

    /**
     * 광고 수신 설정값 Stringify
     * @return 설정값 문자열
     */
    @Override
    public String toString() {
        // Fields print in constructor pair order, with each address in single quotes. An empty
        // address shows as '' and a null one as 'null'; a default instance starts
        // "AppSettings{useEndPopup=0, endUrl='null', usePos1=0, ...".
        return "AppSettings{" +
                "useEndPopup=" + useEndPopup +
                ", endUrl='" + endUrl + '\'' +
                ", usePos1=" + usePos1 +
                ", pos1Url='" + pos1Url + '\'' +
                ", usePos2=" + usePos2 +
                ", pos2Url='" + pos2Url + '\'' +
                ", usePos3=" + usePos3 +
                ", pos3Url='" + pos3Url + '\'' +
                ", usePos4=" + usePos4 +
                ", pos4Url='" + pos4Url + '\'' +
                ", usePos5=" + usePos5 +
                ", pos5Url='" + pos5Url + '\'' +
                '}';
    }
}
