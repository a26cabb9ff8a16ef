package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 A more specific container class for holding recurring task information.
 **/
public class RecurringInterval
{
    private boolean dailyWorkday;
    private int interval;
    private boolean monthlyDay;
    private boolean monthlyFirstLast;
    private int monthlyFirstLastDay;
    private int monthlyFirstLastMonthNumber;
    private final List<Integer> weeklyDays = new List<Integer>();
    private int weeklyWeekNumber;
    private int monthlyDayDayNumber;
    private int monthlyDayMonthNumber;
    private int dailyDayNumber;

    /**
     <summary>Gets interval between daily recurring occurrences.</summary>
     **/
    public final int getDailyDayNumber()
    {
        return dailyDayNumber;
    }

    public final void setDailyDayNumber(int value)
    {
        dailyDayNumber = value;
    }

    /**
     <summary>Gets a value indicating whether daily recurring occurrences occure in working days only.</summary>
     **/
    public final boolean getDailyWorkday()
    {
        return dailyWorkday;
    }

    public final void setDailyWorkday(boolean value)
    {
        dailyWorkday = value;
    }

    /**
     <summary>Gets the recurring interval multiplier. Used in monthly ordinal and yearly date exlicit task container if interval is greater than 1.</summary>
     **/
    public final int getInterval()
    {
        return interval;
    }

    public final void setInterval(int value)
    {
        interval = value;
    }

    /**
     <summary>Gets a value indicating whether monthly occurrences occure on a selected day of a month or not.</summary>
     **/
    public final boolean getMonthlyDay()
    {
        return monthlyDay;
    }

    public final void setMonthlyDay(boolean value)
    {
        monthlyDay = value;
    }

    /**
     <summary>Gets the day of a month for monthly occurrences.</summary>
     **/
    public final int getMonthlyDayDayNumber()
    {
        return monthlyDayDayNumber;
    }

    public final void setMonthlyDayDayNumber(int value)
    {
        monthlyDayDayNumber = value;
    }

    /**
     <summary>Gets the month for monthly occurrences.</summary>
     **/
    public final int getMonthlyDayMonthNumber()
    {
        return monthlyDayMonthNumber;
    }

    public final void setMonthlyDayMonthNumber(int value)
    {
        monthlyDayMonthNumber = value;
    }

    /**
     <summary>Gets a value indicating whether monthly and yearly occurrences occure on a first or last day of a month or year.</summary>
     **/
    public final boolean getMonthlyFirstLast()
    {
        return monthlyFirstLast;
    }

    public final void setMonthlyFirstLast(boolean value)
    {
        monthlyFirstLast = value;
    }

    /**
     <summary>Gets a value indicating whether reccurring occurrences occure on first or last day of a month or year.</summary>
     **/
    public final int getMonthlyFirstLastDay()
    {
        return monthlyFirstLastDay;
    }

    public final void setMonthlyFirstLastDay(int value)
    {
        monthlyFirstLastDay = value;
    }

    /**
     <summary>Gets a number of a month for monthly and yearly recurring occurrences.</summary>
     **/
    public final int getMonthlyFirstLastMonthNumber()
    {
        return monthlyFirstLastMonthNumber;
    }

    public final void setMonthlyFirstLastMonthNumber(int value)
    {
        monthlyFirstLastMonthNumber = value;
    }

    /**
     <summary>Gets list of weekdays for weekly recurring occurrences.</summary>
     **/
    public final java.util.List<Integer> getWeeklyDays()
    {
        return List.toJavaList(weeklyDaysList());
    }

    List<Integer> weeklyDaysList()
    {
        return weeklyDays;
    }

    /**
     <summary>Gets interval between weekly recurring occurrences.</summary>
     **/
    public final int getWeeklyWeekNumber()
    {
        return weeklyWeekNumber;
    }

    public final void setWeeklyWeekNumber(int value)
    {
        weeklyWeekNumber = value;
    }

    /**
     <summary>Specifies possible day types to choose in monthly ordinal occurrences</summary>
     **/
    public static final class DayType extends EnumBase
    {
        /**
         <summary>Sunday</summary>
         **/
        public static final int Sunday = 1;

        /**
         <summary>Monday</summary>
         **/
        public static final int Monday = 2;

        /**
         <summary>Tuesday</summary>
         **/
        public static final int Tuesday = 3;

        /**
         <summary>Wednesday</summary>
         **/
        public static final int Wednesday = 4;

        /**
         <summary>Thursday</summary>
         **/
        public static final int Thursday = 5;

        /**
         <summary>Friday</summary>
         **/
        public static final int Friday = 6;

        /**
         <summary>Saturday</summary>

         **/
        public static final int Saturday = 7;

        /**
         <summary>Day</summary>
         **/
        public static final int Day = 8;

        /**
         <summary>Workday</summary>
         **/
        public static final int Workday = 9;

        /**
         <summary>Nonworking day</summary>
         **/
        public static final int NonworkingDay = 10;

        private DayType()
        {
        }

        static
        {
            register(new SimpleEnum(DayType.class, Integer.class)
            {
                {
                    addConstant(StringDecoder.decode(new byte[]{
                    }), Sunday);
                    addConstant(StringDecoder.decode(new byte[]{
                    }), Monday);
                    addConstant(StringDecoder.decode(new byte[]{
                    }), Tuesday);
                    addConstant(StringDecoder.decode(new byte[]{
                    }), Wednesday);
                    addConstant(StringDecoder.decode(new byte[]{
                    }), Thursday);
                    addConstant(StringDecoder.decode(new byte[]{
                    }), Friday);
                    addConstant(StringDecoder.decode(new byte[]{
                    }), Saturday);
                    addConstant(StringDecoder.decode(new byte[]{
                    }), Day);
                    addConstant(StringDecoder.decode(new byte[]{
                    }), Workday);
                    addConstant(StringDecoder.decode(new byte[]{
                    }), NonworkingDay);
                }
            });

        }

    }
}
