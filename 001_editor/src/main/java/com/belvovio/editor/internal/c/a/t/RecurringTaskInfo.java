package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

import java.util.Date;

/**
 A more specific container class for holding recurring task information.
 **/
public class RecurringTaskInfo
{
    private int dailyRepetitions;
    private boolean dailyUseWorkdays;
    private Duration duration = new Duration();
    private DateTime endDate = new DateTime();
    private int monthlyDay;
    private int monthlyOrdinalDay;
    private int monthlyOrdinalNumber;
    private int monthlyOrdinalRepetitions;
    private int monthlyRepetitions;
    private boolean monthlyUseOrdinalDay;
    private int occurrences;
    private int recurrencePattern;
    private DateTime startDate = new DateTime();
    private Task task;
    private boolean useEndDate;
    private int weeklyDays;
    private int weeklyRepetitions;
    private DateTime yearlyDate = new DateTime();
    private int yearlyOrdinalDay;
    private int yearlyOrdinalMonth;
    private int yearlyOrdinalNumber;
    private boolean yearlyUseOrdinalDay;

    RecurringTaskInfo()
    {
    }

    /**
     <summary>Gets number of daily occurrences between recurring occurrences. For example, if the value is set to 2, an occurrence is created every second day. Available for daily recurrence patterns only.</summary>
     **/
    public final int getDailyRepetitions()
    {
        return dailyRepetitions;
    }

    public final void setDailyRepetitions(int value)
    {
        dailyRepetitions = value;
    }

    /**
     <summary>Gets a value indicating recurrences occure only on working days.</summary>
     **/
    public final boolean getDailyUseWorkdays()
    {
        return dailyUseWorkdays;
    }

    public final void setDailyUseWorkdays(boolean value)
    {
        dailyUseWorkdays = value;
    }

    /**
     <summary>Gets a duration of each occurrence.</summary>
     **/
    public final Duration getDuration()
    {
        return duration.Clone();
    }

    public final void setDuration(Duration value)
    {
        duration = value.Clone();
    }

    /**
     <summary>Gets a deadline that must be exceeded by occurrences of a task.</summary>
     **/
    public final Date getEndDate()
    {
        return DateTime.toDate(getEndDateValue());
    }

    public final void setEndDate(Date value)
    {
        setEndDateValue(DateTime.fromDate(value));
    }

    DateTime getEndDateValue()
    {
        return endDate.copyValue();
    }

    void setEndDateValue(DateTime value)
    {
        endDate = value.copyValue();
    }

    /**
     <summary>Gets the day of a month for monthly occurrences.</summary>
     **/
    public final int getMonthlyDay()
    {
        return monthlyDay;
    }

    public final void setMonthlyDay(int value)
    {
        monthlyDay = value;
    }

    /**
     <summary>Gets a day type (Day, NonWorkingDay, etc) that each occurrence is on when recurrence pattern is set to Monthly.</summary>
     **/
    public final int getMonthlyOrdinalDay()
    {
        return monthlyOrdinalDay;
    }

    public final void setMonthlyOrdinalDay(int value)
    {
        monthlyOrdinalDay = value;
    }

    /**
     <summary>Gets an ordinal number for a DayOfWeek that is specified by the MonthlyOrdinalDay property where that DayOfWeek must occur to fall on the day of the month. For example, when the value is set to 2, the second DayOfWeek of the month, specified by the MonthlyOrdinalDay property, is an occurrence.</summary>
     **/
    public final int getMonthlyOrdinalNumber()
    {
        return monthlyOrdinalNumber;
    }

    public final void setMonthlyOrdinalNumber(int value)
    {
        monthlyOrdinalNumber = value;
    }

    /**
     <summary>Gets the number of months between occurrences. For example, if the value for this property is 2, it will create an occurrence every other month on the day of the month specified. Available for monthly recurrence patterns.</summary>
     **/
    public final int getMonthlyOrdinalRepetitions()
    {
        return monthlyOrdinalRepetitions;
    }

    public final void setMonthlyOrdinalRepetitions(int value)
    {
        monthlyOrdinalRepetitions = value;
    }

    /**
     <summary>Gets the number of months between occurrences. For example, if the value for this property is 2, it will create an occurrence every other month on the day of the month specified. Available for monthly recurrence patterns.</summary>
     **/
    public final int getMonthlyRepetitions()
    {
        return monthlyRepetitions;
    }

    public final void setMonthlyRepetitions(int value)
    {
        monthlyRepetitions = value;
    }

    /**
     <summary>Gets a value indicating whether occurrences occure on a particular day of the month or on a even day of a DayOfWeek of each month.</summary>
     **/
    public final boolean getMonthlyUseOrdinalDay()
    {
        return monthlyUseOrdinalDay;
    }

    public final void setMonthlyUseOrdinalDay(boolean value)
    {
        monthlyUseOrdinalDay = value;
    }

    /**
     <summary>Gets number of times the task occures.</summary>
     **/
    public final int getOccurrences()
    {
        return occurrences;
    }

    public final void setOccurrences(int value)
    {
        occurrences = value;
    }

    /**
     <summary>Gets a recurrence pattern including daily, weekly, monthly and yearly.</summary>
     **/
    public final int getRecurrencePattern()
    {
        return recurrencePattern;
    }

    public final void setRecurrencePattern(int value)
    {
        recurrencePattern = value;
    }

    /**
     <summary>Gets the date on which the recurring schedule begins.</summary>
     **/
    public final Date getStartDate()
    {
        return DateTime.toDate(getStartDateValue());
    }

    public final void setStartDate(Date value)
    {
        setStartDateValue(DateTime.fromDate(value));
    }

    DateTime getStartDateValue()
    {
        return startDate.copyValue();
    }

    void setStartDateValue(DateTime value)
    {
        startDate = value.copyValue();
    }

    public final Task getTask()
    {
        return task;
    }

    final void setTask(Task value)
    {
        task = value;
    }

    /**
     <summary>Gets a value indicating whether the end date for recurrencing occurrences is set.</summary>
     **/
    public final boolean getUseEndDate()
    {
        return useEndDate;
    }

    public final void setUseEndDate(boolean value)
    {
        useEndDate = value;
    }

    /**
     <summary>Gets or sets the days on which occurrences take place when the Weekly recurrence pattern is used. To specify more than one day, add one or more values for the DayOfWeek enumeration.</summary>
     **/
    public final int getWeeklyDays()
    {
        return weeklyDays;
    }

    public final void setWeeklyDays(int value)
    {
        weeklyDays = value;
    }

    /**
     <summary>Gets the number of weeks between occurrences.</summary>
     **/
    public final int getWeeklyRepetitions()
    {
        return weeklyRepetitions;
    }

    public final void setWeeklyRepetitions(int value)
    {
        weeklyRepetitions = value;
    }

    /**
     <summary>Gets the date of the year when the yearly recurring occurrences begin.</summary>
     **/
    public final Date getYearlyDate()
    {
        return DateTime.toDate(getYearlyDateValue());
    }

    public final void setYearlyDate(Date value)
    {
        setYearlyDateValue(DateTime.fromDate(value));
    }

    DateTime getYearlyDateValue()
    {
        return yearlyDate.copyValue();
    }

    void setYearlyDateValue(DateTime value)
    {
        yearlyDate = value.copyValue();
    }

    /**
     <summary>Gets the day of the week in the month specified by the YearlyOrdinalMonth property on which an occurrence is created.
     If the value of the YearlyUseOrdinalDay property is False, this property is ignored.</summary>
     **/
    public final int getYearlyOrdinalDay()
    {
        return yearlyOrdinalDay;
    }

    public final void setYearlyOrdinalDay(int value)
    {
        yearlyOrdinalDay = value;
    }

    /**
     <summary>Gets the month in which an occurrence is created.</summary>
     **/
    public final int getYearlyOrdinalMonth()
    {
        return yearlyOrdinalMonth;
    }

    public final void setYearlyOrdinalMonth(int value)
    {
        yearlyOrdinalMonth = value;
    }

    /**
     <summary>Gets the ordinal number for the day of the week in the month specified by the YearlyOrdinalMonth property for when the occurrence for the month occures.
     For example, if the value for this property is 1 and the value for the YearlyOrdinalDay property is DayOfWeek.Sunday, the occurrence for the month falls on the
     first Sunday of the specified month.If the value for this property is 2 and the value for the YearlyOrdinalDay property is DayOfWeek.Sunday,
     the occurrence for the month falls on the second Sunday of the specified month.</summary>
     **/
    public final int getYearlyOrdinalNumber()
    {
        return yearlyOrdinalNumber;
    }

    public final void setYearlyOrdinalNumber(int value)
    {
        yearlyOrdinalNumber = value;
    }

    /**
     <summary>Gets a value indicating whether recurring occurrences occure on a particular date or not.</summary>
     **/
    public final boolean getYearlyUseOrdinalDay()
    {
        return yearlyUseOrdinalDay;
    }

    public final void setYearlyUseOrdinalDay(boolean value)
    {
        yearlyUseOrdinalDay = value;
    }
}
