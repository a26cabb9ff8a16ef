/*
 * Holds one day's schedule: a day type number, from and to date bounds, a working flag and a
 * collection of working time intervals. Working time is the sum of each interval's end minus its
 * start, as raw hours in sumWorkingHours and as a TimeSpan in computeWorkingTime. The flag and the
 * collection are linked: turning the flag off empties the collection, and the list constructor
 * sets the flag from whether the list has entries. The date bounds are cloned on every get and
 * set, so a returned or passed value never aliases the stored field. deepClone, equals and
 * hashCode all walk the intervals in order.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.project.scheduling.private_.ms.System.BooleanOperations;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.core.project.scheduling.private_.ms.System.EnumOperations;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.core.project.scheduling.private_.ms.System.TimeSpan;
import com.belvovio.editor.internal.core.project.scheduling.private_.types.TypeResolver;

import java.util.Date;
import java.util.Iterator;

/**
 * Represents a weekday.
 */
public class WeekDay {
    /**
     * Set only by constructors and deepClone through the private setter; stays 0 when the day is
     * built with the no-argument or Iterable constructor.
     */
    private int dayType;
    private DateTime fromTime = new DateTime();
    private DateTime toTime = new DateTime();
    private boolean dayWorking;
    private WorkingTimeCollection workingTimes;

    public WeekDay(int dayType) {
        // Starts from an empty interval collection, so a day built this way is non-working with no
        // times until some are added.
        this(new List<WorkingTime>());
        setDayType(dayType);
    }

    public WeekDay(int dayType, java.util.List<WorkingTime> workingTime) {
        this(dayType);
        // Replaces the empty collection made by this(dayType) with one built from the given list.
        workingTimes = new WorkingTimeCollection(List.fromJava(workingTime));
        // An empty list leaves the day non-working; one or more entries mark it working.
        dayWorking = workingTime.size() > 0;
    }

    public WeekDay() {
        this.workingTimes = new WorkingTimeCollection();
    }

    WeekDay(Iterable<WorkingTime> workingTimes) {
        this.workingTimes = new WorkingTimeCollection(workingTimes);
    }

    public static int castToDayType(int dayOfWeek) {
        // Shifts a zero-based index by one, e.g. 0 becomes 1 and 6 becomes 7.
        return dayOfWeek + 1;
    }

    public static WeekDay createDefaultWorkingDay(int dayType) {
        WeekDay day = new WeekDay(dayType);
        setDefaultWorkingTime(day);
        return day;
    }

    /**
     * Create a deep copy of week day.
     *
     * @return the week day copy.
     */
    public final WeekDay deepClone() {
        WeekDay retDay = new WeekDay(new List<WorkingTime>());
        retDay.setDayType(this.getDayType());
        // The working flag is copied before any interval is added, because setDayWorking(false)
        // clears the collection; done afterwards it would discard the copied intervals.
        retDay.setDayWorking(this.getDayWorking());
        retDay.setFromTime(this.getFromTime().Clone());
        retDay.setToTime(this.getToTime().Clone());
        Iterator iterator = this.getWorkingTimes().iterator();
        try {
            while (iterator.hasNext()) {
                WorkingTime wt = (WorkingTime) iterator.next();
                // Each interval's spans are cloned, so changing the copy never touches this day's
                // intervals.
                WorkingTime wtClone = new WorkingTime(wt.getFromTimeSpan().Clone(), wt.getToTimeSpan().Clone());
                retDay.getWorkingTimes().addTime(wtClone);
            }
        } finally {
            // The iterator is disposed even if copying throws, whenever it implements IDisposable.
            if (TypeResolver.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return retDay;
    }

    @Override
    public boolean equals(Object obj) {
        WeekDay weekDay = TypeResolver.castOrNull(obj, WeekDay.class);
        if (weekDay == null) return false;
        // The size comparison runs before equalArraysList, which indexes both collections up to
        // this day's size and relies on the sizes already matching.
        return EnumOperations.areEqual(DayType.class, weekDay.getDayType(), DayType.class, this.getDayType()) && BooleanOperations.areEqual(weekDay.getDayWorking(), this.getDayWorking()) && weekDay.getFromTime().equals(this.getFromTime().Clone()) && weekDay.getToTime().equals(this.getToTime().Clone()) && weekDay.getWorkingTimes().size() == this.getWorkingTimes().size() && equalArraysList(weekDay);
    }

    private boolean equalArraysList(WeekDay weekDay) {
        for (int i = 0; i < this.getWorkingTimes().size(); i++) {
            if (!weekDay.getWorkingTimes().getAt(i).equals(this.getWorkingTimes().getAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Day type.
     */
    public final int getDayType() {
        return dayType;
    }

    private void setDayType(int value) {
        dayType = value;
    }

    public final boolean getDayWorking() {
        return dayWorking;
    }

    public final void setDayWorking(boolean value) {
        dayWorking = value;
        // Switching a day to non-working drops all its intervals; switching back to working does
        // not restore them.
        if (!dayWorking) {
            workingTimes.clear();
        }
    }

    public final Date getFromDate() {
        return DateTime.toJava(getFromTime());
    }

    public final void setFromDate(Date value) {
        setFromTime(DateTime.fromJava(value));
    }

    DateTime getFromTime() {
        // Returns a copy, so callers cannot change the stored bound through the result.
        return fromTime.Clone();
    }

    void setFromTime(DateTime value) {
        fromTime = value.Clone();
    }

    public final Date getToDate() {
        return DateTime.toJava(getToTime());
    }

    public final void setToDate(Date value) {
        setToTime(DateTime.fromJava(value));
    }

    DateTime getToTime() {
        return toTime.Clone();
    }

    void setToTime(DateTime value) {
        toTime = value.Clone();
    }

    /**
     * Unlike computeWorkingTime, this has no full-day fallback, so intervals whose lengths add up
     * to zero give 0 here.
     */
    final double sumWorkingHours() {
        double hours = 0;
        Iterator iterator = getWorkingTimes().iterator();
        try {
            while (iterator.hasNext()) {
                WorkingTime workingTime = (WorkingTime) iterator.next();
                hours += DateTime.subtract(workingTime.getToTimeSpan(), workingTime.getFromTimeSpan()).getTotalHours();
            }
        } finally {
            if (TypeResolver.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return hours;
    }

    public final double getWorkingTime() {
        return TimeSpan.toHours(computeWorkingTime());
    }

    /**
     * Gets total amount of working time.
     */
    TimeSpan computeWorkingTime() {
        // res is overwritten on each step through cloneTo, so it starts as a copy rather than the
        // shared ZERO value.
        TimeSpan res = TimeSpan.ZERO.Clone();
        Iterator iterator = getWorkingTimes().iterator();
        try {
            while (iterator.hasNext()) {
                WorkingTime workingTime = (WorkingTime) iterator.next();
                res.add(DateTime.subtract(workingTime.getToTimeSpan(), workingTime.getFromTimeSpan()).Clone()).cloneTo(res);
            }
        } finally {
            if (TypeResolver.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // non-empty working times that add up to zero are taken as a full day
        if (res.getTicks() == 0 && getWorkingTimes().size() > 0) {
            // For example, a single interval from 08:00 to 08:00 adds up to zero ticks and is
            // reported as FULL_DAY, while an empty collection stays zero.
            TimeSpanConstants.FULL_DAY.cloneTo(res);
        }
        return res;
    }

    /**
     * Gets the working times of the specified week day.
     */
    public final WorkingTimeCollection getWorkingTimes() {
        return workingTimes;
    }

    @Override
    public int hashCode() {
        // Mixes day type, both bounds and every interval in order with the 17 and 31 multiply-add
        // scheme.
        int hash = 17;
        hash = hash * 31 + EnumOperations.getHashCode(getDayType());
        hash = hash * 31 + getFromTime().hashCode();
        hash = hash * 31 + getToTime().hashCode();
        for (int i = 0; i < getWorkingTimes().size(); i++) {
            hash = hash * 31 + getWorkingTimes().getAt(i).hashCode();
        }
        return hash;
    }

    /**
     * Appends a morning interval from 08:00 to 12:00 and an afternoon interval from 13:00 to
     * 17:00, giving 8 hours with a one-hour gap; any existing intervals are kept.
     */
    public static void setDefaultWorkingTime(WeekDay day) {
        WorkingTime morningWorks = new WorkingTime(new DateTime(1, 1, 1, 8, 0, 0, 0),
                new DateTime(1, 1, 1, 12, 0, 0, 0));
        WorkingTime afternoonWorks = new WorkingTime(new DateTime(1, 1, 1, 13, 0, 0, 0),
                new DateTime(1, 1, 1, 17, 0, 0, 0));
        day.getWorkingTimes().addTime(morningWorks);
        day.getWorkingTimes().addTime(afternoonWorks);
        // Set after the intervals are added; setting it to true never clears the collection.
        day.setDayWorking(true);
    }
}
