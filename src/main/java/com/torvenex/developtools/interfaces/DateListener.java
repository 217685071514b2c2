/*
 * Callback contract receiving picked date parts as strings, singly, as month and day, or as a full
 * date.
 */
package com.torvenex.developtools.interfaces;

public interface DateListener {
    void setMonth(String month);

    void setDay(String day);

    void setYear(String year);

    void setMouthDate(String month, String day);//月 日

    void setYearDate(String year, String month, String day);//日期
}
