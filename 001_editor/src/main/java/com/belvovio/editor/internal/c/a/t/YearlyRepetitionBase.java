/*
 * Supplies the parts that all yearly repetitions share: a WeeklyCalculator for the given calendar
 * and duration, a default calendar from createAllDaysCalendar, and a validator that each subclass
 * builds through createValidator.
 */
package com.belvovio.editor.internal.c.a.t;

/** 
 A base for all yearly repetitions.
*/
public abstract class YearlyRepetitionBase implements ICalculatorSource, IRecurrenceProvider
{

	protected YearlyRepetitionBase()
	{
	}

	@Override
	public final RecurrenceCalculator getCalculator(Calendar baseCalendar, Duration duration)
	{
		return new WeeklyCalculator(baseCalendar, duration.Clone());
	}

	final Calendar getDefaultCalendar()
	{
		return Calendar.createAllDaysCalendar();
	}

	@Override
	public final RecurrenceValidator getValidator(Calendar calendar)
	{
		return createValidator(calendar);
	}

	abstract RecurrenceValidator createValidator(Calendar calendar);
}
