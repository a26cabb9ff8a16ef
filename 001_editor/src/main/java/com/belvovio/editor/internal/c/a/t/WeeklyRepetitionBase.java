package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Base class providing repetition interval logic.
 */
public abstract class WeeklyRepetitionBase implements ICalculatorSource, IRecurrenceProvider
{
    private int repetitionInterval;

    /**
     * Initializes a new instance of the WeeklyRepetitionBase class.
     */
    protected WeeklyRepetitionBase()
    {
        this.setRepetitionInterval(1);
    }

    /**
     * Returns calculator for the specified settings.
     *
     * @param startDate The start date.
     * @param duration The duration.
     * @return The recurrence calculator.
     **/
    @Override
    public final RecurrenceCalculator getCalculator(Calendar startDate, Duration duration)
    {
        return this.createCalculator(startDate, duration.Clone());
    }

    /**
     * Creates RecurrenceCalculator for the specified settings.
     *
     * @param startDate Start date.
     * @param duration The duration.
     * @return Calculator for specified settings.
     */
    abstract RecurrenceCalculator createCalculator(Calendar startDate, Duration duration);

    /**
     * Gets current calendar to adjust for calculator.
     *
     * @return The calendar to adjust.
     **/
    final Calendar getCurrentCalendar()
    {
        return Calendar.createAllDaysCalendar();
    }

    /**
     * Gets the repetition interval in weeks.
     *
     * @return The repetition interval.
     **/
    public final int getRepetitionInterval()
    {
        return this.repetitionInterval;
    }

    /**
     * Sets a repetition interval in weeks.
     *
     * @param value The repetition interval.
     * @throws ArgumentOutOfRangeException if the repetition interval is not positive.
     **/
    public final void setRepetitionInterval(int value)
    {
        if (value <= 0)
        {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        }

        this.repetitionInterval = value;
    }

    /**
     * Returns RecurrenceValidator for the specified settings.
     *
     * @param startDate Start date.
     * @return RecurrenceValidator for the specified settings.
     */
    @Override
    public final RecurrenceValidator getValidator(Calendar startDate)
    {
        return this.createValidator(startDate);
    }

    /**
     * Creates RecurrenceValidator for the specified settings.
     *
     * @param startDate Start date.
     * @return RecurrenceValidator for the specified settings.
     */
    abstract RecurrenceValidator createValidator(Calendar startDate);
}
