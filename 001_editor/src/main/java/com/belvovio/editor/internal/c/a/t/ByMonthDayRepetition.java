/*
 * Describes a monthly repetition on a fixed day of the month, 1 to 31, defaulting to 1.
 * createValidator passes that day and the inherited repetition interval to a MonthDayValidator for
 * the given calendar.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class ByMonthDayRepetition extends MonthlyRepetitionBase {
    private int dayPosition;

    public ByMonthDayRepetition() {
        this.setDayPosition(1);
    }

    public final int getDayPosition() {
        return this.dayPosition;
    }

    public final void setDayPosition(int value) {
        // Out-of-range input such as 0 or 32 throws ArgumentOutOfRangeException and leaves the
        // previous day unchanged.
        if (value >= 1 && value <= 31) {
            this.dayPosition = value;
        } else {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    RecurrenceValidator createValidator(Calendar schedule) {
        return new MonthDayValidator(schedule, this.getDayPosition(), this.getRepetitionInterval());
    }
}
