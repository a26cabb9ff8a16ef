/*
 * Adds a days array to RecurrencePattern. setDays keeps the caller's array itself, so later
 * changes to it show through getDays.
 */
package com.belvovio.editor.internal.mail;

public class WeeklyRecurrencePattern extends RecurrencePattern {
    private int[] days;

    public WeeklyRecurrencePattern(int firstWeekDay) {
        super(firstWeekDay);
    }

    WeeklyRecurrencePattern() {
    }

    public final int[] getDays() {
        return days;
    }

    public final void setDays(int[] value) {
        days = value;
    }
}
