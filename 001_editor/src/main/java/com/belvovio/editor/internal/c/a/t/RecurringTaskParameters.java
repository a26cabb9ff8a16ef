/*
 * Holds the settings for turning a task into a recurring task: a duration, a recurrence pattern, a
 * calculation calendar looked up by name in a project, a task name and a flag for the resource
 * calendar. The constructor supplies an empty Duration and a daily pattern, so the pattern getter
 * returns a usable object until a caller replaces it. The package-private applyRecurrence pushes
 * the calendar and duration into the pattern and links the pattern's range back to it.
 * createTaskInfo then hands these parameters to the nested builder, which flattens the pattern and
 * range into a RecurringTaskInfo and attaches it to the task.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.types.TypeResolver;

/**
 * Object for setting parameters to get recurring task information.
 * 
 */
public class RecurringTaskParameters {
    /**
     * Calculation calendar; stays null until setCalendar(Project, String) finds a calendar with
     * the given name, and only that method assigns it.
     */
    private Calendar calendar;
    
    /**
     * Get calculation calendar. 
     * 
     * @return Calculation calendar.
     */
    final Calendar getCalendar() {
        return calendar;
    }    
    /**
     * Private so callers must go through the name lookup in setCalendar(Project, String) and
     * cannot assign an arbitrary calendar.
     */
    private void setCalendar(Calendar value) {
        calendar = value;
    }
   
   
    /**
     * Duration of each occurrence; starts as new Duration() from the constructor and is passed
     * through Clone() on every read and write.
     */
    private Duration duration;
    
    /**
     * Get or set duration of task.
     * 
     * @return New task duration.
     */
    public final Duration getDuration() {
        // The Clone() call goes through the Duration type, so reading the property does not hand
        // out the stored field itself.
        return duration.Clone();
    }
    
    /**
     * Get or set duration of task.
     * 
     * @param value 
     */
    public final void setDuration(Duration value) {
        // The value is dereferenced for Clone(), so passing null throws NullPointerException and
        // leaves the previous duration in place.
        duration = value.Clone();
    }
    
    
    
    /**
     * Indicates whether ignore the calendar resource.
     * Set this option to ignore the calendar resource. 		
     */
    private boolean ignoreResourceCalendar;
    
    /**
     * Get a value indicating whether ignore the calendar resource.
     * 
     * @return Whether ignore the calendar resource.
     */
    public final boolean getIgnoreResourceCalendar() {
        return ignoreResourceCalendar;
    }
    
    /**
     * Set a value indicating whether ignore the calendar resource.
     * 
     * @param value 
     */
    public final void setIgnoreResourceCalendar(boolean value) {
        ignoreResourceCalendar = value;
    }
    
    
    /**
     * Active recurrence pattern; its concrete type (daily, weekly, monthly, yearly) decides which
     * fields the builder fills with real values and which get defaults.
     */
    private RecurrencePatternBase recurrencePattern;
    
    /**
     * Get or set the recurrence pattern.
     * 
     * @return Recurrence pattern.
     */
    public final RecurrencePatternBase getRecurrencePattern() {
        return recurrencePattern;
    }
    
    /**
     * Get or set the recurrence pattern.
     * 
     * @param value 
     */
    public final void setRecurrencePattern(RecurrencePatternBase value) {
        recurrencePattern = value;
    }
    
    
    
    /**
     * Creates a new instance of class RecurringTaskParameters.
     */
    public RecurringTaskParameters() {
        // A fresh Duration here means getDuration never dereferences null on an object that was
        // only constructed.
        duration = new Duration();
        // Daily is the default pattern, so recurrenceType on the builder yields the daily code
        // unless the caller sets another pattern.
        setRecurrencePattern(new DailyRecurrencePattern());
    }
    
    
    /**
     * Prepares the pattern before info is built: it passes the current calendar, which is still
     * null if setCalendar(Project, String) was never called, and a clone of the duration.
     */
    final void applyRecurrence() {
        getRecurrencePattern().updateFromCalendar(getCalendar(), getDuration().Clone());
        // Links the range back to its owning pattern, so code that holds only the range can reach
        // the pattern.
        getRecurrencePattern().getRecurrenceRange().setPattern(getRecurrencePattern());
    }
    
    
    /**
     * Builds a new info object on each call and, as a side effect inside the builder, stores it on
     * the task as its recurring info.
     */
    final RecurringTaskInfo createTaskInfo(Task task) {
        RecurringTaskInfoBuilder builder = new RecurringTaskInfoBuilder();
        RecurringTaskInfo info = builder.build(task, this);
        return info;
    }
    
    
    private String taskName;
    
    /**
     * Name of new task.
     * 
     * @return Task name.
     */
    public final String getTaskName() {
        return taskName;
    }
    
    /**
     * Name of new task.
     * 
     * @param value 
     */
    public final void setTaskName(String value) {
        taskName = value;
    }
    
    /**
     * Set calculation calendar. 
     * 
     * @param project Project.
     * @param calendarName Calendar name in project.
     */
    public final void setCalendar(Project project, String calendarName) {
        // Both arguments are checked before the lookup, so a null project or name throws
        // ArgumentNullException without touching the calendar collection.
        if (project == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        if (calendarName == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        
        // The name is matched through the project's calendar collection; what counts as a match is
        // up to getByName.
        Calendar projectCalendar = project.getCalendars().getByName(calendarName);
        // No matching calendar throws InvalidOperationException whose formatted message includes
        // the requested name; the calendar already set is left unchanged.
        if (projectCalendar == null) {
            throw new InvalidOperationException(StringFormatter.format(StringDecoder.decode(new byte[] {}), new Object[] {
                        calendarName
                    }));
        }
        
        // Only reached after a successful lookup, so the stored calendar always comes from the
        // given project's calendars.
        setCalendar(projectCalendar);
    }
    
    /**
     * Copies the parameters into a RecurringTaskInfo field by field. Each helper checks the
     * pattern or range with tryCast and returns a default when the kind does not match, so every
     * field gets a value whichever pattern is active.
     */
    private static class RecurringTaskInfoBuilder {
        /**
         * Reads the pattern and range from the parameters as they stand, so applyRecurrence is
         * expected to have run first if the range depends on the calendar.
         */
        public final RecurringTaskInfo build(Task task, RecurringTaskParameters parameters) {
            RecurringTaskInfo info = new RecurringTaskInfo();
            // The start date always comes from the range, whatever the range type.
            info.setStartDateValue(parameters.getRecurrencePattern().getRecurrenceRange().getStartValue().Clone());
            // End date is the end-by range's finish or the date part of DateTime's minimum value,
            // as resolved below.
            info.setEndDateValue(resolveEndDate(parameters.getRecurrencePattern().getRecurrenceRange()).Clone());
            info.setDuration(parameters.getDuration().Clone());
            // For an end-by range on a non-yearly pattern this is 1; only yearly end-by ranges
            // compute a count.
            info.setOccurrences(occurrenceCount(parameters.getRecurrencePattern()));
            // A pattern of any type other than the four checked makes recurrenceType throw, so
            // build aborts before the info is attached to the task.
            info.setRecurrencePattern(recurrenceType(parameters.getRecurrencePattern()));
            info.setUseEndDate(usesEndDate(parameters.getRecurrencePattern().getRecurrenceRange()));
            info.setDailyUseWorkdays(usesDailyWorkdays(parameters.getRecurrencePattern()));
            info.setMonthlyUseOrdinalDay(usesMonthlyOrdinalDay(parameters.getRecurrencePattern()));
            info.setYearlyUseOrdinalDay(usesYearlyOrdinalDay(parameters.getRecurrencePattern()));
            info.setDailyRepetitions(dailyRepetitionInterval(parameters.getRecurrencePattern()));
            info.setWeeklyRepetitions(weeklyInterval(parameters.getRecurrencePattern()));
            info.setMonthlyOrdinalNumber(monthlyOrdinalPosition(parameters.getRecurrencePattern()));
            info.setMonthlyOrdinalDay(monthlyWeekDay(parameters.getRecurrencePattern()));
            info.setMonthlyOrdinalRepetitions(monthlyOrdinalInterval(parameters.getRecurrencePattern()));
            info.setMonthlyDay(monthlyDayPosition(parameters.getRecurrencePattern()));
            info.setMonthlyRepetitions(monthlyDayInterval(parameters.getRecurrencePattern()));
            info.setYearlyOrdinalNumber(yearlyPosition(parameters.getRecurrencePattern()));
            info.setYearlyOrdinalDay(yearlyWeekDay(parameters.getRecurrencePattern()));
            info.setYearlyOrdinalMonth(yearlyMonth(parameters.getRecurrencePattern()));
            // Needs the task as well as the pattern, because a yearly by-day pattern takes its
            // time of day from the task's parent project.
            info.setYearlyDateValue(yearlyStartDate(parameters.getRecurrencePattern(), task).Clone());
            info.setWeeklyDays(weekDays(parameters.getRecurrencePattern()));
            info.setTask(task);
            
            // Two-way link: the info points to the task and the task now holds this info,
            // replacing any recurring info it had.
            task.setRecurringInfo(info);
            return info;
        }
        
        /**
         * Resolves how many occurrences the range implies, preferring an explicit count over a
         * date range.
         */
        private int occurrenceCount(final RecurrencePatternBase recurrencePattern) {
            EndAfterRecurrenceRange endAfterRange = TypeResolver.tryCast(recurrencePattern.getRecurrenceRange(), EndAfterRecurrenceRange.class);
            // An end-after range stores the count directly, so it is returned unchanged.
            if (endAfterRange != null) 
                return endAfterRange.getOccurrenceNumber();
            else {
                EndByRecurrenceRange endByRange = TypeResolver.tryCast(recurrencePattern.getRecurrenceRange(), EndByRecurrenceRange.class);
                if (endByRange != null) {
                    // Only yearly patterns derive a count from dates; daily, weekly and monthly
                    // end-by ranges fall through to 1.
                    if (TypeResolver.isInstance(recurrencePattern, YearlyRecurrencePattern.class)) {
                        // Counts both ends inclusively: if yearDifference between start and finish
                        // returns 3, the result is 4 occurrences.
                        return DateMath.yearDifference(endByRange.getStartValue().Clone(), endByRange.getFinishRaw().Clone()) + 1;
                    }
                    
                }
                
                // Fallback for any range that is neither end-after nor a yearly end-by.
                return 1;
            }
        }
        
        // Maps the pattern type to its numeric recurrence type code.
        private int recurrenceType(final RecurrencePatternBase recurrencePattern) {
            if (TypeResolver.isInstance(recurrencePattern, DailyRecurrencePattern.class)) {
                return 1;
            }
            if (TypeResolver.isInstance(recurrencePattern, WeeklyRecurrencePattern.class)) {
                return 4;
            }
            if (TypeResolver.isInstance(recurrencePattern, MonthlyRecurrencePattern.class)) {
                return 8;
            }
            if (TypeResolver.isInstance(recurrencePattern, YearlyRecurrencePattern.class)) {
                return 16;
            }
            // Reached for any pattern that is not one of the four kinds, including null, because
            // isInstance fails on each check.
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
        }
        
        /**
         * Interval between daily repetitions, read from the daily pattern's repetition; 1 for any
         * other pattern.
         */
        private int dailyRepetitionInterval(final RecurrencePatternBase recurrencePattern) {
            DailyRecurrencePattern dailyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, DailyRecurrencePattern.class);
            if (dailyRecurrencePattern != null) {
                return dailyRecurrencePattern.getRepetition().getRepetitionInterval();
            }
            else {
                return 1;
            }
        }
        
        private int weeklyInterval(final RecurrencePatternBase recurrencePattern) {
            WeeklyRecurrencePattern weeklyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, WeeklyRecurrencePattern.class);
            if (weeklyRecurrencePattern != null) {
                return weeklyRecurrencePattern.getRepetition().getRepetitionInterval();
            }
            else {
                return 1;
            }
        }
        
        /**
         * The ordinal position only exists on a monthly pattern whose repetition is by week day; a
         * monthly by-day pattern also gets the default 1.
         */
        private int monthlyOrdinalPosition(final RecurrencePatternBase recurrencePattern) {
            MonthlyRecurrencePattern monthlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, MonthlyRecurrencePattern.class);
            if (monthlyRecurrencePattern != null) {
                ByMonthWeekDayRepetition byMonthWeekDayRepetition = TypeResolver.tryCast(monthlyRecurrencePattern.getRepetition(), ByMonthWeekDayRepetition.class);
                if (byMonthWeekDayRepetition != null) {
                    return byMonthWeekDayRepetition.getPosition();
                }
            }
            return 1;
        }
        
        /**
         * Week day for a monthly ordinal repetition, with the same default of 1 when the pattern
         * or repetition kind does not match.
         */
        private int monthlyWeekDay(final RecurrencePatternBase recurrencePattern) {
            MonthlyRecurrencePattern monthlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, MonthlyRecurrencePattern.class);
            if (monthlyRecurrencePattern != null) {
                ByMonthWeekDayRepetition byMonthWeekDayRepetition = TypeResolver.tryCast(monthlyRecurrencePattern.getRepetition(), ByMonthWeekDayRepetition.class);
                if (byMonthWeekDayRepetition != null) {
                    return byMonthWeekDayRepetition.getWeekDay();
                }
            }
            return 1;
        }
        
        /**
         * Day-of-month position for a monthly by-day repetition; a monthly by-week-day pattern
         * gets 1 here, and its own position is read by monthlyOrdinalPosition.
         */
        private int monthlyDayPosition(final RecurrencePatternBase recurrencePattern) {
            MonthlyRecurrencePattern monthlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, MonthlyRecurrencePattern.class);
            if (monthlyRecurrencePattern != null) {
                ByMonthDayRepetition byMonthDayRepetition = TypeResolver.tryCast(monthlyRecurrencePattern.getRepetition(), ByMonthDayRepetition.class);
                if (byMonthDayRepetition != null) {
                    return byMonthDayRepetition.getDayPosition();
                }
            }
            return 1;
        }
        
        /**
         * Monthly patterns keep separate intervals for the two repetition kinds; this one reads
         * the by-week-day interval and monthlyDayInterval reads the by-day interval.
         */
        private int monthlyOrdinalInterval(final RecurrencePatternBase recurrencePattern) {
            MonthlyRecurrencePattern monthlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, MonthlyRecurrencePattern.class);
            if (monthlyRecurrencePattern != null) {
                ByMonthWeekDayRepetition byMonthWeekDayRepetition = TypeResolver.tryCast(monthlyRecurrencePattern.getRepetition(), ByMonthWeekDayRepetition.class);
                if (byMonthWeekDayRepetition != null) {
                    return byMonthWeekDayRepetition.getRepetitionInterval();
                }
            }
            return 1;
        }
        
        private int monthlyDayInterval(final RecurrencePatternBase recurrencePattern) {
            MonthlyRecurrencePattern monthlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, MonthlyRecurrencePattern.class);
            if (monthlyRecurrencePattern != null) {
                ByMonthDayRepetition byMonthDayRepetition = TypeResolver.tryCast(monthlyRecurrencePattern.getRepetition(), ByMonthDayRepetition.class);
                if (byMonthDayRepetition != null) {
                    return byMonthDayRepetition.getRepetitionInterval();
                }
            }
            return 1;
        }
        
        /**
         * Ordinal position for a yearly by-week-day repetition; yearly by-day repetitions and
         * other patterns give 1.
         */
        private int yearlyPosition(final RecurrencePatternBase recurrencePattern) {
            YearlyRecurrencePattern yearlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, YearlyRecurrencePattern.class);
            if (yearlyRecurrencePattern != null) {
                ByYearWeekDayRepetition byYearWeekDayRepetition = TypeResolver.tryCast(yearlyRecurrencePattern.getRepetition(), ByYearWeekDayRepetition.class);
                if (byYearWeekDayRepetition != null) {
                    return byYearWeekDayRepetition.getPosition();
                }
            }
            return 1;
        }
        
        private int yearlyWeekDay(final RecurrencePatternBase recurrencePattern) {
            YearlyRecurrencePattern yearlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, YearlyRecurrencePattern.class);
            if (yearlyRecurrencePattern != null) {
                ByYearWeekDayRepetition byYearWeekDayRepetition = TypeResolver.tryCast(yearlyRecurrencePattern.getRepetition(), ByYearWeekDayRepetition.class);
                if (byYearWeekDayRepetition != null) {
                    return byYearWeekDayRepetition.getWeekDay();
                }
            }
            return 1;
        }
        
        /**
         * Month for a yearly by-week-day repetition, returned as the repetition stores it.
         */
        private int yearlyMonth(final RecurrencePatternBase recurrencePattern) {
            YearlyRecurrencePattern yearlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, YearlyRecurrencePattern.class);
            if (yearlyRecurrencePattern != null) {
                ByYearWeekDayRepetition byYearWeekDayRepetition = TypeResolver.tryCast(yearlyRecurrencePattern.getRepetition(), ByYearWeekDayRepetition.class);
                if (byYearWeekDayRepetition != null) {
                    return byYearWeekDayRepetition.getMonth();
                }
            }
            // Unlike the other integer helpers, the default here is 0 rather than 1.
            return 0;
        }
        
        /**
         * Week-day value of a weekly repetition, returned as the repetition stores it, or 0 when
         * the pattern is not weekly.
         */
        private int weekDays(final RecurrencePatternBase recurrencePattern) {
            WeeklyRecurrencePattern weeklyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, WeeklyRecurrencePattern.class);
            if (weeklyRecurrencePattern != null) {
                WeeklyRepetition weeklyRepetition = TypeResolver.tryCast(weeklyRecurrencePattern.getRepetition(), WeeklyRepetition.class);
                if (weeklyRepetition != null) {
                    return weeklyRepetition.getWeekDays();
                }
            }
            return 0;
        }
        
        /**
         * For a yearly by-day repetition, builds the date the repetition names; any other pattern
         * gets the date part of DateTime's minimum value.
         */
        private DateTime yearlyStartDate(final RecurrencePatternBase recurrencePattern, final Task task) {
            YearlyRecurrencePattern yearlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, YearlyRecurrencePattern.class);
            if (yearlyRecurrencePattern != null) {
                ByYearDayRepetition byYearDayRepetition = TypeResolver.tryCast(yearlyRecurrencePattern.getRepetition(), ByYearDayRepetition.class);
                if (byYearDayRepetition != null) {
                    // Time of day is taken from the project's default start time.
                    DateTime projectStartTime = task.getParentProject().getRawValue(Prj.DEFAULT_START_TIME).Clone();
                    // The year is a fixed literal, so only month, day and time carry information;
                    // the month goes through TimeSpanConstants.monthNumber and the day is the
                    // repetition's day position.
                    return new DateTime(
                        2000, 
                        TimeSpanConstants.monthNumber(byYearDayRepetition.getMonth()), 
                        byYearDayRepetition.getDayPosition(), 
                        projectStartTime.getHour(), 
                        projectStartTime.getMinute(), 
                        projectStartTime.getSecond());
                }
            }
            // Same sentinel resolveEndDate uses, so callers can test both dates against the
            // minimum date the same way.
            return DateTime.getMinValue().getDate();
        }
        
        /**
         * True only for a daily pattern whose repetition is the work-day kind; a plain daily
         * interval gives false.
         */
        private boolean usesDailyWorkdays(final RecurrencePatternBase recurrencePattern) {
            DailyRecurrencePattern dailyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, DailyRecurrencePattern.class);
            if (dailyRecurrencePattern != null) {
                return TypeResolver.isInstance(dailyRecurrencePattern.getRepetition(), DailyWorkRepetition.class);
            }
            else {
                return false;
            }
        }
        
        /**
         * True when a monthly pattern repeats by week day, which matches the case where
         * monthlyOrdinalPosition and monthlyWeekDay return real values.
         */
        private boolean usesMonthlyOrdinalDay(final RecurrencePatternBase recurrencePattern) {
            MonthlyRecurrencePattern monthlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, MonthlyRecurrencePattern.class);
            if (monthlyRecurrencePattern != null) {
                return TypeResolver.isInstance(monthlyRecurrencePattern.getRepetition(), ByMonthWeekDayRepetition.class);
            }
            else {
                return false;
            }
        }
        
        /**
         * True when a yearly pattern repeats by week day; a yearly by-day repetition gives false
         * and uses yearlyStartDate instead.
         */
        private boolean usesYearlyOrdinalDay(final RecurrencePatternBase recurrencePattern) {
            YearlyRecurrencePattern yearlyRecurrencePattern = TypeResolver.tryCast(recurrencePattern, YearlyRecurrencePattern.class);
            if (yearlyRecurrencePattern != null) {
                return TypeResolver.isInstance(yearlyRecurrencePattern.getRepetition(), ByYearWeekDayRepetition.class);
            }
            else {
                return false;
            }
        }
        
        /**
         * The end-date flag follows the range type alone: end-by ranges set it and end-after
         * ranges leave it false.
         */
        private boolean usesEndDate(final RecurrenceRangeBase recurrenceRange) {
            return TypeResolver.isInstance(recurrenceRange, EndByRecurrenceRange.class);
        }
        
        /**
         * Returns the end-by range's finish, read with getFinishRaw, which is also the value
         * occurrenceCount uses for yearly counts.
         */
        private DateTime resolveEndDate(final RecurrenceRangeBase recurrenceRange) {
            EndByRecurrenceRange endByRecurrenceRange = TypeResolver.tryCast(recurrenceRange, EndByRecurrenceRange.class);
            if (endByRecurrenceRange != null) {
                return endByRecurrenceRange.getFinishRaw();
            }
            else {
                // Sentinel for ranges without a finish date; build clones it like a real date.
                return DateTime.getMinValue().getDate();
            }
        }
    }
}
