/*
 * Describes a yearly repetition by week day and position within a month, passed as position,
 * weekDay and month to a YearWeekDayValidator. The constructor sets weekDay 1, month 0 and
 * position 1. None of the three setters checks its range, so the validator gets the stored values
 * as they are.
 */
package com.belvovio.editor.internal.c.a.t;

public class ByYearWeekDayRepetition extends YearlyRepetitionBase {
    private int month;
    private int position;
    private int weekDay;

    public ByYearWeekDayRepetition() {
        this.setWeekDay(1);
        this.setMonth(0);
        this.setPosition(1);
    }

    public final int getMonth() {
        return this.month;
    }

    public final void setMonth(int value) {
        this.month = value;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    @Override
    RecurrenceValidator createValidator(Calendar schedule) {
        return new YearWeekDayValidator(schedule, this.getPosition(), this.getWeekDay(), this.getMonth());
    }

    public final int getWeekDay() {
        return this.weekDay;
    }

    public final void setWeekDay(int value) {
        this.weekDay = value;
    }
}
