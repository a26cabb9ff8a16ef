package com.belvovio.editor.internal.c.a.t;

/**
 * Class providing partial implementation of weekly repetition.
 */
public class WeeklyRepetition extends WeeklyRepetitionBase {
    private int weekDays;

    /**
     * Creates weekly recurrence calculator and initializes new instance of WeeklyCalculator.
     *
     * @param localStartTime The start date time of the calculator.
     * @param duration Event or task duration.
     * @return The WeeklyCalculator object for the specified settings.
     */
    @Override
    RecurrenceCalculator createCalculator(Calendar localStartTime, Duration duration) {
        return new WeeklyCalculator(localStartTime, duration.Clone());
    }

    /**
     * Creates weekly recurrence validator and initializes new instance of WeeklyValidator.
     *
     * @param startDate The start date.
     * @return The WeeklyValidator object.
     */
    @Override
    RecurrenceValidator createValidator(Calendar startDate) {
        return new WeeklyValidator(startDate, this.getRepetitionInterval(), this.getWeekDays());
    }

    /**
     * Gets the week days this recurring pattern runs on.
     *
     * @return The week days.
     */
    public final int getWeekDays() {
        return weekDays;
    }

    /**
     * Sets the week days this recurring pattern runs on.
     *
     * @param value The week days.
     */
    public final void setWeekDays(int value) {
        weekDays = value;
    }
}
