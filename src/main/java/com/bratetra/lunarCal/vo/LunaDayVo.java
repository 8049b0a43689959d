/*
 * Plain data holder for a named span (lunaName) with start and end dates in two parallel sets:
 * startYear/startMonth/startDay to endYear/endMonth/endDay, and the same six values with a Luna
 * suffix. All fields are public, and each getter and setter only reads or writes its own field.
 * Nothing here validates or converts, so the class neither keeps the two sets consistent nor
 * checks that start comes before end.
 */
package com.bratetra.lunarCal.vo;

public class LunaDayVo {
    public String lunaName;
    /**
     * Int fields default to 0, so a date that was never set reads as 0, 0, 0.
     */
    public int startYear, startMonth, startDay;
    public int endYear, endMonth, endDay;
    /**
     * The Luna-suffixed fields are stored apart from the unsuffixed ones; setting one set never
     * changes the other.
     */
    public int startYearLuna, startMonthLuna, startDayLuna;
    public int endYearLuna, endMonthLuna, endDayLuna;
    public String getLunaName() {
        return lunaName;
    }

    public int getEndDay() {
        return endDay;
    }

    public int getEndDayLuna() {
        return endDayLuna;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public int getEndMonthLuna() {
        return endMonthLuna;
    }

    public int getEndYear() {
        return endYear;
    }

    public int getEndYearLuna() {
        return endYearLuna;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getStartDayLuna() {
        return startDayLuna;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartMonthLuna() {
        return startMonthLuna;
    }

    public int getStartYear() {
        return startYear;
    }

    public int getStartYearLuna() {
        return startYearLuna;
    }

    public void setEndDay( int endDay ) {
        this.endDay = endDay;
    }

    public void setEndDayLuna( int endDayLuna ) {
        this.endDayLuna = endDayLuna;
    }

    public void setEndMonth( int endMonth ) {
        this.endMonth = endMonth;
    }

    public void setEndMonthLuna( int endMonthLuna ) {
        this.endMonthLuna = endMonthLuna;
    }

    public void setEndYear( int endYear ) {
        this.endYear = endYear;
    }

    public void setEndYearLuna( int endYearLuna ) {
        this.endYearLuna = endYearLuna;
    }

    public void setLunaName( String lunaName ) {
        this.lunaName = lunaName;
    }

    public void setStartDay( int startDay ) {
        this.startDay = startDay;
    }

    public void setStartDayLuna( int startDayLuna ) {
        this.startDayLuna = startDayLuna;
    }

    public void setStartMonth( int startMonth ) {
        this.startMonth = startMonth;
    }

    public void setStartMonthLuna( int startMonthLuna ) {
        this.startMonthLuna = startMonthLuna;
    }

    public void setStartYear( int startYear ) {
        this.startYear = startYear;
    }

    public void setStartYearLuna( int startYearLuna ) {
        this.startYearLuna = startYearLuna;
    }
}
