package com.belvovio.editor.internal.c.a.c;

/**
 * Codes are not in calendar order: OCTOBER to DECEMBER come right after JANUARY, before FEBRUARY.
 * Arithmetic on these codes does not give month order, so compare against the named constants.
 * DynamicFilter also uses the raw numbers 0, 1, 4, 20, 22 and 29, so these values must stay fixed.
 */
public final class DynamicFilterType {
    /**
     * Above average.
     */
    public static final int ABOVE_AVERAGE = 0;

    /**
     * Below average.
     */
    public static final int BELOW_AVERAGE = 1;

    /**
     * Last month.
     */
    public static final int LAST_MONTH = 2;

    /**
     * Last quarter.
     */
    public static final int LAST_QUARTER = 3;

    /**
     * Last week.
     */
    public static final int LAST_WEEK = 4;

    /**
     * Last year.
     */
    public static final int LAST_YEAR = 5;

    /**
     * January.
     */
    public static final int JANUARY = 6;

    /**
     * Entry October.
     */
    public static final int OCTOBER = 7;

    /**
     * Entry November.
     */
    public static final int NOVEMBER = 8;

    /**
     * Entry December.
     */
    public static final int DECEMBER = 9;

    /**
     * Entry February.
     */
    public static final int FEBRUARY = 10;

    /**
     * Entry March.
     */
    public static final int MARCH = 11;

    /**
     * Entry April.
     */
    public static final int APRIL = 12;

    /**
     * Entry May.
     */
    public static final int MAY = 13;

    /**
     * Entry June.
     */
    public static final int JUNE = 14;

    /**
     * Entry July.
     */
    public static final int JULY = 15;

    /**
     * Entry August.
     */
    public static final int AUGUST = 16;

    /**
     * Entry September.
     */
    public static final int SEPTEMBER = 17;

    /**
     * Next month.
     */
    public static final int NEXT_MONTH = 18;

    /**
     * Next quarter.
     */
    public static final int NEXT_QUARTER = 19;

    /**
     * Next week.
     */
    public static final int NEXT_WEEK = 20;

    /**
     * Next year.
     */
    public static final int NEXT_YEAR = 21;

    /**
     * None.
     */
    public static final int NONE = 22;

    /**
     * Quarter1.
     */
    public static final int QUARTER_1 = 23;

    /**
     * Quarter2.
     */
    public static final int QUARTER_2 = 24;

    /**
     * Quarter3.
     */
    public static final int QUARTER_3 = 25;

    /**
     * Quarter4.
     */
    public static final int QUARTER_4 = 26;

    /**
     * This month.
     */
    public static final int THIS_MONTH = 27;

    /**
     * This quarter.
     */
    public static final int THIS_QUARTER = 28;

    /**
     * This week.
     */
    public static final int THIS_WEEK = 29;

    /**
     * This year.
     */
    public static final int THIS_YEAR = 30;

    /**
     * Today.
     */
    public static final int TODAY = 31;

    /**
     * Tomorrow.
     */
    public static final int TOMORROW = 32;

    /**
     * Year to date.
     */
    public static final int YEAR_TO_DATE = 33;

    /**
     * Yesterday.
     */
    public static final int YESTERDAY = 34;

    private DynamicFilterType() {
    }
}
