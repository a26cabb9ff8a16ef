package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeCheck;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.TimeSpan;

import java.util.Date;
import java.util.Iterator;

/**
 * Represents a calendar exception for a {@link Calendar}.
 */
public final class CalendarException {
    private boolean dayWorking;
    private DayTypeCollection daysOfWeek;
    private boolean enteredByOccurrences;
    private DateTime fromDateValue = new DateTime();
    private int month;
    private int monthDay;
    private int monthItem;
    private int monthPosition;

    private String name;
    private int occurrences;
    private Calendar parentCalendar;

    private int period;

    private DateTime toDateValue = new DateTime();
    private int type;
    private WorkingTimeCollection workingTimes;

    /**
     * Initializes a new instance of the {@link CalendarException} class.
     */
    public CalendarException() {
        setPeriod(1);
        setMonth(-1);
        setMonthPosition(-1);
        setDaysOfWeek(new DayTypeCollection());
        setMonthItem(-1);
        setWorkingTimes(new WorkingTimeCollection());
        setName(StringFormatter.EMPTY);
    }

    CalendarException(WorkingTimeCollection items)
    {
        setPeriod(1);
        setMonth(-1);
        setMonthPosition(-1);
        setDaysOfWeek(new DayTypeCollection());
        setMonthItem(-1);
        setWorkingTimes(items);
        setName(StringFormatter.EMPTY);
    }

    /**
     * Specifies whether the calendar exception is valid for the specified date.
     *
     * @param date
     *            The date that will be checked.
     * @return
     *         True if exception is valid for the specified date; otherwise false.
     */
    public final boolean checkException(Date date) {
        return isExceptionDate(DateTime.fromDate(date));
    }

    boolean isExceptionDate(DateTime date) {
        // dates outside the from/to range never match
        if (DateTime.greaterThan(getFromDateValue().getDate(), date.getDate()) || DateTime.greaterThan(date.getDate(), getToDateValue().getDate())) {
            return false;
        }

        return ExceptionRules.isExceptionDate(this, date.copy());
    }

    final boolean isExcludedDate(DateTime date) {
        return ExceptionRules.isExcludedDate(this, date.copy());
    }

    /**
     * Deletes an existing {@link CalendarException}.
     *
     * @throws InvalidOperationException if calendar exception has not been attached to a {@link Calendar}.
     */
    public final void delete() {
        if (getParentCalendar() == null) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        getParentCalendar().getExceptions().remove(this);
    }

    /**
     * Gets a flag, indicating whether days are working days.
     *
     * @return
     *         The flag value.
     */
    public final boolean getDayWorking() {
        return dayWorking;
    }

    /**
     * Sets the flag, indicating whether days are working days.
     *
     * @param value
     *            The flag value.
     */
    public final void setDayWorking(boolean value) {
        dayWorking = value;
    }

    /**
     * Gets a {@link DayTypeCollection} describing the days of week to which the exception applies.
     *
     * @return
     *         The days of week collection.
     */
    public final DayTypeCollection getDaysOfWeek() {
        return daysOfWeek;
    }

    final void setDaysOfWeek(DayTypeCollection value) {
        daysOfWeek = value;
    }

    /**
     * Specifies whether the exception was entered using occurrences or using the from and to date values.
     *
     * @return
     *         Occurrence state.
     */
    public final boolean getEnteredByOccurrences() {
        return enteredByOccurrences;
    }

    /**
     * Specifies whether the exception was entered using occurrences or using the from and to date values.
     *
     * @param value
     *            Occurrence state.
     */
    public final void setEnteredByOccurrences(boolean value) {
        enteredByOccurrences = value;
    }

    /**
     * Gets an object that lists exception calendar's dates.
     *
     * @return
     *         Returns an object that lists exception calendar's dates.
     */
    final IGenericEnumerable<DateTime> enumerateDates() {
        return ExceptionDateEnumerator.enumerate(this);
    }

    /**
     * Gets the starting date and time of the exception schedule.
     *
     * @return
     *         Date that represents the first time.
     */
    public final Date getFromDate() {
        return DateTime.toDate(getFromDateValue());
    }

    public final void setFromDate(Date value) {
        setFromDateValue(DateTime.fromDate(value));
    }

    DateTime getFromDateValue() {
        return fromDateValue.copy();
    }

    void setFromDateValue(DateTime value) {
        fromDateValue = value.copy();
    }


    /**
     * Gets the month on which a yearly recurring exception occurs.
     *
     * @return
     *         The month on which a yearly recurring exception occurs. The default value is -1.
     */
    public final int getMonth() {
        return month;
    }

    /**
     * Sets the month on which a yearly recurring exception occurs.
     *
     * @param value
     *            The month on which a yearly recurring exception occurs.
     */
    public final void setMonth(int value) {
        month = value;
    }

    /**
     * Gets the day of the month on which a yearly recurring exception occurs.
     *
     * @return
     *         The day of a month (for MonthDay recurrences).
     */
    public final int getMonthDay() {
        return monthDay;
    }

    /**
     * Sets the day of the month on which a yearly recurring exception occurs.
     *
     * @param value
     *            The day of a month (for MonthDay recurrences).
     */
    public final void setMonthDay(int value) {
        monthDay = value;
    }

    /**
     * Gets the day (for yearly recurrence).
     *
     * @return
     *         The day (for yearly recurrence).
     */
    public final int getMonthItem() {
        return monthItem;
    }

    /**
     * Sets the day (for yearly recurrence).
     *
     * @param value
     *            The day (for yearly recurrence).
     */
    public final void setMonthItem(int value) {
        monthItem = value;
    }

    /**
     * Gets the number of the month item.
     *
     * @return
     *         The number of the month item. The default value is -1.
     */
    public final int getMonthPosition() {
        return monthPosition;
    }

    /**
     * Sets the number of the month item.
     *
     * @param value
     *            The number of the month item.
     */
    public final void setMonthPosition(int value) {
        monthPosition = value;
    }

    /**
     * Gets the exception's name.
     *
     * @return
     *         Name of the exception.
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the exception's name.
     *
     * @param value
     *            The exception's name.
     *
     * @exception ArgumentException
     *                Thrown if the name is longer than 255 characters.
     */
    public final void setName(String value) {
        if (value != null && value.length() > 255) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        name = value;
    }

    /**
     * If {@link #getEnteredByOccurrences()} is set, this property specifies the number of occurrences of the exception.
     *
     * @return
     *         Number of occurrences. Default value is 0.
     */
    public final int getOccurrences() {
        return occurrences;
    }

    /**
     * If {@link #getEnteredByOccurrences()} is set, this property specifies the number of occurrences of the exception.
     *
     * @param value
     *            Number of occurrences. Default value is 0.
     * @exception TasksException
     *                Thrown if {@code value} is a negative number.
     */
    public final void setOccurrences(int value) {
        if (value < 0) {
            throw new TasksException(StringDecoder.decode(new byte[]{}));
        }

        occurrences = value;
    }

    /**
     * The {@link Calendar} that contains this {@link CalendarException}.
     *
     * @return
     *         An instance of {@link Calendar}.
     */
    public final Calendar getParentCalendar() {
        return parentCalendar;
    }

    final void setParentCalendar(Calendar value) {
        parentCalendar = value;
    }

    /**
     * Gets the number of days between occurrences or years between occurrences for yearly recurring exceptions.
     *
     * @return
     *         The number of days or years between occurrences. The default value is 1.
     */
    public final int getPeriod() {
        return period;
    }

    /**
     * Sets the number of days between occurrences or years between occurrences for yearly recurring exceptions.
     *
     * @param value
     *            The number of days or years between occurrences. The default value is 1.
     */
    public final void setPeriod(int value) {
        period = value;
    }

    /**
     * Gets the ending date and time of the exception schedule.
     *
     * @return
     *         Date that represents the last time.
     */
    public final Date getToDate() {
        return DateTime.toDate(getToDateValue());
    }

    public final void setToDate(Date value) {
        setToDateValue(DateTime.fromDate(value));
    }

    DateTime getToDateValue() {
        return toDateValue.copy();
    }

    void setToDateValue(DateTime value) {
        toDateValue = value.copy();
    }

    /**
     * Gets the calendar exception's type.
     *
     * @return
     *         The type of the calendar exception.
     */
    public final int getType() {
        return type;
    }

    /**
     * Sets the calendar exception type.
     *
     * @param value
     *            The type of the calendar exception.
     */
    public final void setType(int value) {
        type = value;
    }

    /**
     * Gets the total of working days times for the calendar exception.
     *
     * @return
     *         The total of working days times for the calendar exception.
     */
    public final double getWorkingTime() {
        return TimeSpan.toDouble(computeWorkingTime());
    }

    TimeSpan computeWorkingTime() {

        TimeSpan res = TimeSpan.ZERO.copyValue();

        Iterator iterator = getWorkingTimes().iterator();
        try {
            while (iterator.hasNext()) {
                WorkingTime workingTime = (WorkingTime) iterator.next();
                res.add(DateTime.subtract(workingTime.getToTimeSpan(), workingTime.getFromTimeSpan()).copyValue()).
                        copyTo(res);
            }
        } finally {
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // working times that sum to zero fall back to the default duration
        if (res.getTotal() == 0 && getWorkingTimes().size() > 0) {
            TimeSpanConstants.DEFAULT_DURATION.copyTo(res);
        }

        return res;
    }

    /**
     * Gets a {@link WorkingTimeCollection} object that contains all the working times defined for the exception.
     *
     * @return
     *         The working times collection.
     */
    public final WorkingTimeCollection getWorkingTimes() {
        return workingTimes;
    }

    public final void setWorkingTimes(WorkingTimeCollection value) {
        workingTimes = value;
    }

    public final Iterable<Date> getExceptionDates() {
        final IGenericEnumerable<DateTime> dates = enumerateDates();
        return new Iterable<Date>() {
            @Override
            public Iterator<Date> iterator() {
                return new Iterator() {
                    private final Iterator<DateTime> enumerator = dates.iterator();

                    @Override
                    public boolean hasNext() {
                        return enumerator.hasNext();
                    }

                    public Date nextDate() { return DateTime.toDate(enumerator.next()); }

                    @Override
                    public void remove() {
                        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
                    }

                    @Override
                    public Object next() {
                        return nextDate();
                    }
                };
            }
        };
    }
}
