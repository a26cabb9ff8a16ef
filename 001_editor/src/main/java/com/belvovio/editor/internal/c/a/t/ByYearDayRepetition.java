/*
 * Describes a yearly repetition on a given month and day of the month, with month defaulting to 0
 * and day to 1. Only the day is range-checked. createValidator reads the dayPosition field
 * directly and passes the schedule, day and month to a YearDayValidator, with no repetition
 * interval.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class ByYearDayRepetition extends YearlyRepetitionBase {
    private int month;
    private int dayPosition;

    public ByYearDayRepetition() {
        this.setMonth(0);
        this.setDayPosition(1);
    }

    public final int getDayPosition() {
        return this.dayPosition;
    }

    public final void setDayPosition(int value) {
        // Accepts 1 to 31; anything else throws and keeps the old value.
        if (value >= 1 && value <= 31) {
            this.dayPosition = value;
        } else {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
    }

    public final int getMonth() {
        return this.month;
    }

    public final void setMonth(int value) {
        // Stores any int unchecked, so the validator receives whatever month is set.
        this.month = value;
    }

    @Override
    RecurrenceValidator createValidator(Calendar schedule) {
        return new YearDayValidator(schedule, this.dayPosition, this.getMonth());
    }
}
