/*
 * Describes a monthly repetition by position and week day, passed with the inherited repetition
 * interval to a MonthWeekDayValidator. Neither setter checks its range, position defaults to 1,
 * and weekDay keeps the int default of 0 unless set.
 */
package com.belvovio.editor.internal.c.a.t;

public class ByMonthWeekDayRepetition extends MonthlyRepetitionBase {
    private int position;
    private int weekDay;

    public ByMonthWeekDayRepetition() {
        this.setPosition(1);
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    @Override
    RecurrenceValidator createValidator(Calendar schedule) {
        return new MonthWeekDayValidator(schedule, this.getPosition(), this.getWeekDay(), this.getRepetitionInterval());
    }

    public final int getWeekDay() {
        return this.weekDay;
    }

    public final void setWeekDay(int value) {
        this.weekDay = value;
    }
}
