package com.belvovio.editor.internal.shapes;

/**
 * Defines how the dynamic filter will be applied.
 */
public final class DynamicFilterType {

    /**
     * Constant holder that is never instantiated, and its values are stored as plain ints in
     * DynamicFilter.dynamicFilterType. The month constants are not in calendar order: JANUARY is
     * 6, OCTOBER to DECEMBER are 7 to 9, and FEBRUARY to SEPTEMBER are 10 to 17. A month number
     * therefore cannot be derived by subtracting from JANUARY, and matchesDate maps each one
     * explicitly. NONE is 22, but a new DynamicFilter starts at 0, which is ABOVE_AVERAGE. The two
     * average types and the three week types need bounds precomputed by applyToCells, while every
     * other type compares with the current clock at match time.
     */
    private DynamicFilterType() {
    }

    /**
     * Indicates a dynamic filter for values above the average.
     */
    public static final int ABOVE_AVERAGE = 0;
    /**
     * Indicates a dynamic filter for values below the average.
     */
    public static final int BELOW_AVERAGE = 1;
    /**
     * Indicates a dynamic filter for dates in last month.
     */
    public static final int LAST_MONTH = 2;
    /**
     * Indicates a dynamic filter for dates in last quarter.
     */
    public static final int LAST_QUARTER = 3;
    /**
     * Indicates a dynamic filter for dates in last week.
     */
    public static final int LAST_WEEK = 4;
    /**
     * Indicates a dynamic filter for dates in last year.
     */
    public static final int LAST_YEAR = 5;

    /**
     * Indicates a dynamic filter for dates in January.
     */
    public static final int JANUARY = 6;

    /**
     * Indicates a dynamic filter for dates in October.
     */
    public static final int OCTOBER = 7;

    /**
     * Indicates a dynamic filter for dates in November.
     */
    public static final int NOVEMBER = 8;

    /**
     * Indicates a dynamic filter for dates in December.
     */
    public static final int DECEMBER = 9;

    /**
     * Indicates a dynamic filter for dates in February.
     */
    public static final int FEBRUARY = 10;

    /**
     * Indicates a dynamic filter for dates in March.
     */
    public static final int MARCH = 11;

    /**
     * Indicates a dynamic filter for dates in April.
     */
    public static final int APRIL = 12;

    /**
     * Indicates a dynamic filter for dates in May.
     */
    public static final int MAY = 13;

    /**
     * Indicates a dynamic filter for dates in June.
     */
    public static final int JUNE = 14;

    /**
     * Indicates a dynamic filter for dates in July.
     */
    public static final int JULY = 15;

    /**
     * Indicates a dynamic filter for dates in August.
     */
    public static final int AUGUST = 16;

    /**
     * Indicates a dynamic filter for dates in September.
     */
    public static final int SEPTEMBER = 17;
    /**
     * Indicates a dynamic filter for dates in the next month.
     */
    public static final int NEXT_MONTH = 18;
    /**
     * Indicates a dynamic filter for dates in the next quarter.
     */
    public static final int NEXT_QUARTER = 19;
    /**
     * Indicates a dynamic filter for dates in the next week.
     */
    public static final int NEXT_WEEK = 20;
    /**
     * Indicates a dynamic filter for dates in the next year.
     */
    public static final int NEXT_YEAR = 21;

    /**
     * Applies no dynamic filter.
     */
    public static final int NONE = 22;
    /**
     * Indicates a dynamic filter for dates in first quarter of the year.
     */
    public static final int QUARTER_1 = 23;
    /**
     * Indicates a dynamic filter for dates in second quarter of the year.
     */
    public static final int QUARTER_2 = 24;
    /**
     * Indicates a dynamic filter for dates in third quarter of the year.
     */
    public static final int QUARTER_3 = 25;
    /**
     * Indicates a dynamic filter for dates in fourth quarter of the year.
     */
    public static final int QUARTER_4 = 26;
    /**
     * Indicates a dynamic filter for dates in the this month.
     */
    public static final int THIS_MONTH = 27;
    /**
     * Indicates a dynamic filter for dates in this quarter.
     */
    public static final int THIS_QUARTER = 28;
    /**
     * Indicates a dynamic filter for dates in the this week.
     */
    public static final int THIS_WEEK = 29;
    /**
     * Indicates a dynamic filter for dates in the this year.
     */
    public static final int THIS_YEAR = 30;
    /**
     * Indicates a dynamic filter for dates today.
     */
    public static final int TODAY = 31;
    /**
     * Indicates a dynamic filter for dates tomorrow.
     */
    public static final int TOMORROW = 32;
    /**
     * Indicates a dynamic filter for dates in the year to date.
     */
    public static final int YEAR_TO_DATE = 33;
    /**
     * Indicates a dynamic filter for dates yesterday.
     */
    public static final int YESTERDAY = 34;
}
