/*
 * Passes each recurrence step on to its YearlyRepetitionBase. The calculator, the validator and
 * the fallback calendar all come from the repetition, so setRepetition must be called before any
 * of them.
 */
package com.belvovio.editor.internal.c.a.t;

/** 
 Represents a yearly recurrence pattern.
*/
public class YearlyRecurrencePattern extends RecurrencePatternBase
{

	private YearlyRepetitionBase repetition;

	@Override
	RecurrenceCalculator getCalculatorFor(Calendar baseCalendar, Duration duration)
	{
		return getRepetition().getCalculator(baseCalendar, duration.Clone());
	}

	@Override
	Calendar adjustCalendar(Calendar baseCalendar)
	{
		Calendar calendar = baseCalendar;

		// When no base calendar is given, the repetition's default calendar is used instead. A
		// calendar that is passed in is returned unchanged.
		if (calendar == null)
		{
			calendar = getRepetition().getDefaultCalendar();
		}

		return calendar;
	}

	/** 
	 Gets or sets the Repetition defining this yearly recurrence. 
	*/
	public final YearlyRepetitionBase getRepetition()
	{
		return repetition;
	}
	public final void setRepetition(YearlyRepetitionBase value)
	{
		repetition = value;
	}

	@Override
	RecurrenceValidator getValidatorFor(Calendar calendar)
	{
		return getRepetition().getValidator(calendar);
	}
}
