/*
 * Holds a yearly recurrence: day of month, month, start offset and start position. A value of -1
 * marks an unset day of month or position, and month starts as the current month when the object
 * is created. A start offset can be set only while neither the day of month nor the position is
 * positive.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class YearlyRecurrencePattern extends RecurrencePattern {
    private int dayOfMonth = -1;
    private int month = (DateTime.getNow().getMonth());
    private int startOffset = 0;
    private int startPosition = -1;

    final int dayOfMonthValue() {
        return dayOfMonth;
    }

    public final int getDayOfMonth() {
        return dayOfMonth;
    }

    public final void setDayOfMonth(int value) {
        dayOfMonth = value;
    }

    public final int getStartOffset() {
        return startOffset;
    }

    public final void setStartOffset(int value) {
        // The offset must lie in 1 to 31. setDayOfMonth and setStartPosition do not check the
        // offset, so set the offset first: on a new object setStartOffset(5) succeeds, but after
        // setDayOfMonth(10) it throws.
        if (value > 31 || value < 1) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }

        // An offset is only allowed when neither a position nor a day of month is set
        if (startPosition <= 0 && dayOfMonth <= 0) {
            startOffset = value;
        } else {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
    }

    public final int getStartPosition() {
        return startPosition;
    }

    public final void setStartPosition(int value) {
        startPosition = value;
    }

    public final int getMonth() {
        return month;
    }

    public final void setMonth(int value) {
        this.month = value;
    }
}
