/*
 * Plain data holder for one dated entry: a year/month/day date with an isLuna flag, a second date
 * in the sun_* fields, and the text fields yoil, gapjaChinese, gapjaKorean and desc. All fields
 * are public, so code can use either direct field access or the getters and setters, which only
 * read or write them. getText is the one method that derives a value.
 */
package com.bratetra.lunarCal.vo;

public class D_DayVo {
    /**
     * Read by isLuna() and written by setLuna(); nothing in this class checks it against the two
     * dates.
     */
    public boolean isLuna;
    public int _id;
    public int year;
    public int month;
    public int day;

    public String yoil;
    public int sun_year;
    public int sun_month;
    public int sun_day;
    public String gapjaChinese;
    public String gapjaKorean;
    public String desc;

    /**
     * Month and day are zero-padded to two digits and year is not, so year 2024, month 3, day 7
     * gives "2024-03-07".
     */
    public String getText() {
        String d = ( day + "" );
        String m = ( month + "" );

        // Only one zero is added, so values of two or more digits such as 12 are left as they are.
        if ( m.length() == 1 ) {
            m = "0" + m;
        }

        if ( d.length() == 1 ) {
            d = "0" + d;
        }

        // Year is not padded: year 5, month 3, day 7 gives "5-03-07".
        return year + "-" + m + "-" + d;
    }

    public int getDay() {
        return day;
    }

    public String getDesc() {
        return desc;
    }

    public String getGapjaChinese() {
        return gapjaChinese;
    }

    public String getGapjaKorean() {
        return gapjaKorean;
    }

    public int getId() {
        return _id;
    }

    public int getMonth() {
        return month;
    }

    public int getSun_day() {
        return sun_day;
    }

    public int getSun_month() {
        return sun_month;
    }

    public int getSun_year() {
        return sun_year;
    }

    public int getYear() {
        return year;
    }

    public String getYoil() {
        return yoil;
    }

    public boolean isLuna() {
        return isLuna;
    }

    public void setDay( int day ) {
        this.day = day;
    }

    public void setDesc( String desc ) {
        this.desc = desc;
    }

    public void setGapjaChinese( String gapjaChinese ) {
        this.gapjaChinese = gapjaChinese;
    }

    public void setGapjaKorean( String gapjaKorean ) {
        this.gapjaKorean = gapjaKorean;
    }

    /**
     * Unlike the other accessors, getId and setId use the field _id.
     */
    public void setId( int id ) {
        this._id = id;
    }

    public void setLuna( boolean luna ) {
        isLuna = luna;
    }

    public void setMonth( int month ) {
        this.month = month;
    }

    public void setSun_day( int sun_day ) {
        this.sun_day = sun_day;
    }

    public void setSun_month( int sun_month ) {
        this.sun_month = sun_month;
    }

    public void setSun_year( int sun_year ) {
        this.sun_year = sun_year;
    }

    public void setYear( int year ) {
        this.year = year;
    }

    public void setYoil( String yoil ) {
        this.yoil = yoil;
    }
}
