/*
 * Integer codes for pivot filter kinds: caption comparisons 0–13, count 14, date comparisons
 * 15–22, relative periods, months 27–38, percent 43, quarters 44–47, sum 48, further relative
 * periods, value comparisons 56–63, then year to date and yesterday, with NONE at 255. Several
 * names share one value, so a switch cannot list both names of such a pair as separate cases. The
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotFilterType {
    /**
     * Each negated caption test sits nine places above its positive form, e.g. BEGINS_WITH 0 and
     * NOT_BEGINS_WITH 9.
     */
    public static final int CAPTION_BEGINS_WITH = 0;
    public static final int CAPTION_BETWEEN = 1;
    public static final int CAPTION_CONTAINS = 2;
    public static final int CAPTION_ENDS_WITH = 3;
    public static final int CAPTION_EQUAL = 4;
    public static final int CAPTION_GREATER_THAN = 5;
    public static final int CAPTION_GREATER_THAN_OR_EQUAL = 6;
    public static final int CAPTION_LESS_THAN = 7;
    public static final int CAPTION_LESS_THAN_OR_EQUAL = 8;
    public static final int CAPTION_NOT_BEGINS_WITH = 9;
    public static final int CAPTION_NOT_BETWEEN = 10;
    public static final int CAPTION_NOT_CONTAINS = 11;
    public static final int CAPTION_NOT_ENDS_WITH = 12;
    public static final int CAPTION_NOT_EQUAL = 13;
    public static final int COUNT = 14;
    public static final int DATE_BETWEEN = 15;
    public static final int DATE_EQUAL = 16;
    public static final int DATE_NEWER_THAN = 17;
    /**
     * Same value as DATE_NEWER_THAN; likewise DATE_AFTER_OR_EQUAL, DATE_BEFORE and
     * DATE_BEFORE_OR_EQUAL alias 18, 21 and 22.
     */
    public static final int DATE_AFTER = 17;
    public static final int DATE_NEWER_THAN_OR_EQUAL = 18;
    public static final int DATE_AFTER_OR_EQUAL = 18;
    public static final int DATE_NOT_BETWEEN = 19;
    public static final int DATE_NOT_EQUAL = 20;
    public static final int DATE_OLDER_THAN = 21;
    public static final int DATE_BEFORE = 21;
    public static final int DATE_OLDER_THAN_OR_EQUAL = 22;
    public static final int DATE_BEFORE_OR_EQUAL = 22;
    public static final int LAST_MONTH = 23;
    public static final int LAST_QUARTER = 24;
    public static final int LAST_WEEK = 25;
    public static final int LAST_YEAR = 26;
    /**
     * M_n and the month name share one value, 26 + n; for example M_12 and DECEMBER are both 38.
     */
    public static final int M_1 = 27;
    public static final int JANUARY = 27;
    public static final int M_2 = 28;
    public static final int FEBRUARY = 28;
    public static final int M_3 = 29;
    public static final int MARCH = 29;
    public static final int M_4 = 30;
    public static final int APRIL = 30;
    public static final int M_5 = 31;
    public static final int MAY = 31;
    public static final int M_6 = 32;
    public static final int JUNE = 32;
    public static final int M_7 = 33;
    public static final int JULY = 33;
    public static final int M_8 = 34;
    public static final int AUGUST = 34;
    public static final int M_9 = 35;
    public static final int SEPTEMBER = 35;
    public static final int M_10 = 36;
    public static final int OCTOBER = 36;
    public static final int M_11 = 37;
    public static final int NOVEMBER = 37;
    public static final int M_12 = 38;
    public static final int DECEMBER = 38;
    public static final int NEXT_MONTH = 39;
    public static final int NEXT_QUARTER = 40;
    public static final int NEXT_WEEK = 41;
    public static final int NEXT_YEAR = 42;
    public static final int PERCENT = 43;
    /**
     * Q_n and QUARTER_n share one value, 43 + n, so QUARTER_4 is 47.
     */
    public static final int Q_1 = 44;
    public static final int QUARTER_1 = 44;
    public static final int Q_2 = 45;
    public static final int QUARTER_2 = 45;
    public static final int Q_3 = 46;
    public static final int QUARTER_3 = 46;
    public static final int Q_4 = 47;
    public static final int QUARTER_4 = 47;
    public static final int SUM = 48;
    public static final int THIS_MONTH = 49;
    public static final int THIS_QUARTER = 50;
    public static final int THIS_WEEK = 51;
    public static final int THIS_YEAR = 52;
    public static final int TODAY = 53;
    public static final int TOMORROW = 54;
    /**
     * UNKNOWN is 55 and is a separate code from NONE.
     */
    public static final int UNKNOWN = 55;
    public static final int VALUE_BETWEEN = 56;
    public static final int VALUE_EQUAL = 57;
    public static final int VALUE_GREATER_THAN = 58;
    public static final int VALUE_GREATER_THAN_OR_EQUAL = 59;
    public static final int VALUE_LESS_THAN = 60;
    public static final int VALUE_LESS_THAN_OR_EQUAL = 61;
    public static final int VALUE_NOT_BETWEEN = 62;
    public static final int VALUE_NOT_EQUAL = 63;
    public static final int YEAR_TO_DATE = 64;
    public static final int YESTERDAY = 65;
    /**
     * NONE lies outside the 0–65 run used by every other code.
     */
    public static final int NONE = 255;

    private PivotFilterType() {
    }
}
