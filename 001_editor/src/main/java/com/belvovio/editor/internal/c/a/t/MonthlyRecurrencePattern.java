package com.belvovio.editor.internal.c.a.t;

/**
 * Monthly recurrence pattern whose calculations are delegated to
 * its {@link MonthlyRepetitionBase} repetition.
 */
public class MonthlyRecurrencePattern extends RecurrencePatternBase {
    /**
     * Backing field.
     */
    private MonthlyRepetitionBase repetition;

    /**
     * Gets repetition provider of this instance.
     * @return {@link MonthlyRepetitionBase}
     * The repetition object.
     */
    public final MonthlyRepetitionBase getRepetition() {
        return repetition;
    }

    /**
     * Sets associated {@link MonthlyRepetitionBase} instance.
     * @param value Associated {@link MonthlyRepetitionBase} instance.
     */
    public final void setRepetition(MonthlyRepetitionBase value) {
        repetition = value;
    }

    @Override
    Calendar adjustCalendar(Calendar initial) {
        Calendar result = initial;

        if (result == null) {
            result = getRepetition().createDefaultCalendar();
        }
        return result;
    }

    @Override
    RecurrenceCalculator buildScheduleFor(Calendar input, Duration span) {
        return getRepetition().getCalculator(input, span.Clone());
    }

    @Override
    RecurrenceValidator buildOccurrencesFor(Calendar calendar) {
        return getRepetition().getValidator(calendar);
    }
}
