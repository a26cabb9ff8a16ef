package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Defines specific monthly repeating rules for {@link MonthlyRecurrencePattern}.
 */
public abstract class MonthlyRepetitionBase implements ICalculatorSource, IRecurrenceProvider {

    /**
     * Backing field.
     */
    private int repetitionInterval;

    /**
     * Creates new instance with a repetition interval of 1.
     */
    protected MonthlyRepetitionBase() {
        setRepetitionInterval(1);
    }

    /**
     * Gets the repetition interval value.
     *
     * @return The interval integer.
     */
    public final int getRepetitionInterval() {
        return repetitionInterval;
    }

    /**
     * Defines how often repetitions appear, using this interval value.
     *
     * @param value The interval integer to set; must be positive.
     */
    public final void setRepetitionInterval(int value) {
        if (value <= 0) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        repetitionInterval = value;
    }

    /**
     * Creates validator for the specified calendar.
     *
     * @param calendar The calendar to check against.
     * @return The {@link RecurrenceValidator} instance.
     * @see RecurrenceValidator
     */
    @Override
    public final RecurrenceValidator getValidator(Calendar calendar) {
        return createValidator(calendar);
    }

    abstract RecurrenceValidator createValidator(Calendar calendar);

    /**
     * Creates calculator bound by the calendar and the input time span object.
     *
     * @param input The calendar to handle.
     * @param span  The {@link Duration} object, which defines scope of the calculation.
     * @return {@link RecurrenceCalculator}
     * @see RecurrenceCalculator
     */
    @Override
    public final RecurrenceCalculator getCalculator(Calendar input, Duration span) {
        return new WeeklyCalculator(input, span.Clone());
    }

    final Calendar createDefaultCalendar() {
        return Calendar.createDefault();
    }
}
