/*
 * Weekday and week arithmetic on DateTime for recurrence rules. It counts a weekday's occurrences
 * in a month or year, locates its nth occurrence, and numbers weeks so that week 1 starts on
 * weekStartDay and holds at least four days of the new year. getDayOffset measures days forward
 * from the week start, and resolveNegativeIndex turns negative occurrences into counts from the
 * end.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization3.Calendar2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class RecurrenceCalculator {
    /**
     * Returns the 1-based position of date's weekday in its month by stepping back a week at a
     * time until the month changes. The 15th visits the 15th, 8th and 1st, giving 3.
     */
    static int countWeeksInMonth(DateTime date) {
        int index = 0;
        DateTime tempDate = date.copy();
        while (tempDate.getMonth() == date.getMonth()) {
            index++;
            tempDate.addDays(-7.0d).copyTo(tempDate);
        }
        return index;
    }

    /**
     * Counts the days in date's month that fall on dayOfWeek, always 4 or 5. It walks daily from
     * the 1st to the first match, then weekly.
     */
    static int countWeekdayInMonth(DateTime date, int dayOfWeek) {
        int index = 0;
        DateTime tempDate = new DateTime(date.getYear(), date.getMonth(), 1, 0, 0, 0);
        int daysToAdd = 1;
        while (tempDate.getMonth() == date.getMonth()) {
            if (tempDate.getDayOfWeek() == dayOfWeek) {
                index++;
                daysToAdd = 7;
            }
            tempDate.addDays(daysToAdd).copyTo(tempDate);
        }
        return index;
    }

    static DateTime getNthWeekdayOfMonth(DateTime date, ByDay reference) {
        ArgumentGuard.requireNonNull(reference, StringDecoder.decode(new byte[]{}));
        ContractAssert.assertTrue(!reference.isAllOccurrences());
        // The month start keeps date's time of day, which the result inherits. Occurrence -1 with
        // 5 matches becomes -1 + 5 + 1 = 5, the last one.
        DateTime startOfMonth = new DateTime(date.getYear(), date.getMonth(), 1, date.getHour(), date.getMinute(), date.getSecond());
        int occurrence = resolveNegativeIndex(reference.getOccurrence(), countWeekdayInMonth(date.copy(), reference.getDayOfWeek()));
        return getNthWeekdayFrom(startOfMonth.copy(), new ByDay(occurrence, reference.getDayOfWeek()));
    }

    static int countWeeksInYear(DateTime date) {
        int index = 0;
        DateTime tempDate = date.copy();
        while (tempDate.getYear() == date.getYear()) {
            index++;
            tempDate.addDays(-7.0d).copyTo(tempDate);
        }
        return index;
    }

    static int countWeekdayInYear(DateTime date, int dayOfWeek) {
        int index = 0;
        DateTime tempDate = new DateTime(date.getYear(), 1, 1, 0, 0, 0);
        int daysToAdd = 1;
        while (tempDate.getYear() == date.getYear()) {
            if (tempDate.getDayOfWeek() == dayOfWeek) {
                index++;
                daysToAdd = 7;
            }
            tempDate.addDays(daysToAdd).copyTo(tempDate);
        }
        return index;
    }

    static DateTime getNthWeekdayOfYear(DateTime date, ByDay reference) {
        ContractAssert.assertTrue(!reference.isAllOccurrences());
        DateTime startOfYear = new DateTime(date.getYear(), 1, 1, date.getHour(), date.getMinute(), date.getSecond());
        int occurrence = resolveNegativeIndex(reference.getOccurrence(), countWeekdayInYear(date.copy(), reference.getDayOfWeek()));
        return getNthWeekdayFrom(startOfYear.copy(), new ByDay(occurrence, reference.getDayOfWeek()));
    }

    /**
     * Gives the week number of startDate. Next year's week 1 is the origin if it has begun by
     * startDate, otherwise this year's week 1 is. A date ten days past the origin steps through
     * +10, +3 and -4, and returns 2.
     */
    static int countWeekdayUntilNextYear(DateTime startDate, int weekdayFilter) {
        int index = 0;
        DateTime tempDate = startDate.copy();
        DateTime origin = getFirstWeekStart(startDate.getYear() + 1, weekdayFilter).copy();
        if (DateTime.greaterThan(origin, startDate)) {
            getFirstWeekStart(startDate.getYear(), weekdayFilter).copyTo(origin);
        }
        while (DateTime.greaterThanOrEqual(tempDate, origin)) {
            index++;
            tempDate.addDays(-7.0d).copyTo(tempDate);
        }
        return index;
    }

    static int getWeeksInYear(int year, int weekStartDay) {
        Calendar2 calendar = CultureInfo2.getCurrentCulture().getCalendar();
        // Jan 1 lying three days past the week start gives 53 weeks, as does two days in a leap
        // year of the current culture's calendar; every other case gives 52.
        int dayOfYear = getDayOffset(new DateTime(year, 1, 1, 1, 1, 1).getDayOfWeek(), weekStartDay);
        if (dayOfYear == 3) {
            return 53;
        }
        if (calendar.isLeapYear(year) && getDayOffset(new DateTime(year, 1, 1, 1, 1, 1).getDayOfWeek(), weekStartDay) == 2) {
            return 53;
        }
        return 52;
    }

    static DateTime getNthWeekdayOfYearNumber(int year, ByDay reference, int weekStartDay) {
        if (reference.getOccurrence() == 0) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
        // Starts at week 1's first day, adds the weekday's offset, then adds whole weeks.
        // Occurrence -1 in a 52-week year becomes week 52.
        DateTime startOfYear = getFirstWeekStart(year, weekStartDay).copy();
        int daysToAdd = getDayOffset(reference.getDayOfWeek(), weekStartDay);
        int weeksToAdd = resolveNegativeIndex(reference.getOccurrence(), getWeeksInYear(year, weekStartDay));
        startOfYear.addDays(daysToAdd).copyTo(startOfYear);
        return startOfYear.addDays(7 * (weeksToAdd - 1));
    }

    static DateTime getFirstWeekStart(int year, int weekStartDay) {
        DateTime startOfYear = new DateTime(year, 1, 1, 0, 0, 0);
        int daysToAdd = getDayOffset(startOfYear.getDayOfWeek(), weekStartDay);
        // Offsets 4 to 6 leave fewer than four new-year days in Jan 1's week, so week 1 starts 7 -
        // offset days later, which is Jan 4 for offset 4. Offset 2 instead moves back to Dec 30.
        if (daysToAdd > 3) {
            return startOfYear.addDays(7 - daysToAdd);
        }
        return startOfYear.addDays(-daysToAdd);
    }

    static int resolveNegativeIndex(int index, int count) {
        if (index < 0) {
            return (index + count) + 1;
        }
        return index;
    }

    private static DateTime getNthWeekdayFrom(DateTime date, ByDay reference) {
        DateTime start = getNextWeekday(date.copy(), reference.getDayOfWeek());
        return start.addDays(7 * (reference.getOccurrence() - 1));
    }

    private static DateTime getNextWeekday(DateTime date, int weekday) {
        int from = Base64Codec.toInt(Integer.valueOf(date.getDayOfWeek()));
        int to = Base64Codec.toInt(Integer.valueOf(weekday));
        // Counts days forward to the target weekday. From 5 to 1 adds 1 + 7 - 5 = 3, and the same
        // weekday adds 0, which keeps date's own day.
        DateTime next = date.addDays((to + (from <= to ? 0 : 7)) - from);
        return next;
    }

    static DateTime getWeekStart(DateTime date, int weekStartDay) {
        DateTime weekStart = new DateTime();
        date.addDays(-getDayOffset(date.getDayOfWeek(), weekStartDay)).copyTo(weekStart);
        return new DateTime(weekStart.getYear(), weekStart.getMonth(), weekStart.getDay(), 0, 0, 0);
    }

    static int getDayOffset(int current, int weekStartDay) {
        // Current 1 with week start 3 gives -2, which wraps to 5.
        int offset = current - weekStartDay;
        if (offset < 0) {
            offset = 7 + offset;
        }
        return offset;
    }
}
