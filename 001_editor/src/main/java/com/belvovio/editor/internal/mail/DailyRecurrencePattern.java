/*
 * Subclasses RecurrencePattern and forwards the interval to its constructor.
 */
package com.belvovio.editor.internal.mail;

public class DailyRecurrencePattern extends RecurrencePattern {
    private int interval2 = 1;

    public DailyRecurrencePattern(int interval) {
        super(interval);

    }

    DailyRecurrencePattern() {

    }
}
