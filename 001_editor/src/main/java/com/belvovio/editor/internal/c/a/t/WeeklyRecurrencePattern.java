package com.belvovio.editor.internal.c.a.t;

/**
 * Represents weekly recurring pattern. This class provides access to settings definition.
 */
public class WeeklyRecurrencePattern extends RecurrencePatternBase {
    private WeeklyRepetitionBase repetition;

    /**
     * Initializes a new instance of the WeeklyRecurrencePattern class.
     */
    public WeeklyRecurrencePattern() {
        setRepetition(new WeeklyRepetition());
        getRepetition().setRepetitionInterval(1);
    }

    /**
     * Builds the schedule for the specified local start time.
     *
     * @param localTime Local start time.
     * @param duration Duration.
     * @return The recurrence calculator.
     */
    @Override
    RecurrenceCalculator buildScheduleFor(Calendar localTime, Duration duration) {
        return this.getRepetition().getCalculator(localTime, duration.Clone());
    }

    /**
     * Adjusts the specified calendar.
     *
     * @param calendar The calendar.
     * @return The taken calendar or the repetition's current calendar, if the specified calendar is null.
     */
    @Override
    Calendar adjustCalendar(Calendar calendar) {
        Calendar localCalendar = calendar;
        if (localCalendar == null) {
            localCalendar = this.getRepetition().getCurrentCalendar();
        }
        return localCalendar;
    }

    /**
     * Repetition settings.
     */
    public final WeeklyRepetitionBase getRepetition() {
        return repetition;
    }

    public final void setRepetition(WeeklyRepetitionBase value) {
        repetition = value;
    }

    /**
     * Returns recurrence validator for the specified local start time.
     *
     * @param localTime Local start time.
     * @return The recurrence validator.
     */
    @Override
    RecurrenceValidator buildOccurrencesFor(Calendar localTime) {
        return this.getRepetition().getValidator(localTime);
    }
}
