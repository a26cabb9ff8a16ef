/*
 * Describes a yearly date by month, a day rule and a time offset, and computes that date for a
 * given year. getDateInYear picks one of three rule shapes by the rule's operator, adds the
 * offset, and caches the result per year. The setters do not touch the cache. A month, rule or
 * offset changed after a lookup therefore leaves the years already computed at their old values.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

class RecurrenceRule
{
	private ComparisonFilter rule;
	public final ComparisonFilter getRule()
	{
		return this.rule;
	}

	final void copyRuleTo(ComparisonFilter value)
	{
		value.copyTo(this.rule);
	}

	private int month;
	public final int getMonth()
	{
		return month;
	}

	final void setMonth(int value)
	{
		month = value;
	}

	private TimeSpan2 offset;
	public final TimeSpan2 getOffset()
	{
		return offset;
	}

	final void setOffset(TimeSpan2 value)
	{
		value.copyTo(offset);
	}

	private int ordinal;
	public final int getOrdinal()
	{
		return ordinal;
	}

	final void setOrdinal(int value)
	{
		ordinal = value;
	}


	private final Dictionary<Integer, DateTime> cache;

	RecurrenceRule()
	{
		offset = new TimeSpan2();
		rule = new ComparisonFilter();
		month = 1;
		cache = new Dictionary<Integer, DateTime>();
	}

	public final DateTime getDateInYear(int year)
	{
		DateTime date = null;
		if (cache.containsKey(year))
		{
			date = cache.get_Item(year);
			return date;
		}
		else
		{
			date = new DateTime();
		}

		// Operator 0: a fixed day of the month, where value 0 means day 1.
		if (this.getRule().getOperator() == 0)
		{
			date = new DateTime(year, this.getMonth(), (this.getRule().getValue() == 0) ? 1 : this.getRule().getValue(), 0, 0, 0, 0);
		}
		else if (this.getRule().getOperator() == 3)
		{
			// Operator 3: searches backward from the last day of the month for the rule's weekday.
			// With a value other than -1 the day must also be at most that value, so value 7 finds
			// the last such weekday on or before the 7th.
			if (this.getRule().getValue() != -1)
			{
				DateTime temp = new DateTime(year, month, 1, 0, 0, 0, 0).addMonths(1).addDays(-1d).copy();
				while (temp.getDay() > this.getRule().getValue() || temp.getDayOfWeek() != this.getRule().getField())
				{
					temp.addDays(-1d).copyTo(temp);
				}

				temp.copyTo(date);
			}
			else
			{
				// Value -1 finds the last such weekday anywhere in the month.
				DateTime temp = new DateTime(year, month, 1, 0, 0, 0, 0).addMonths(1).addDays(-1d).copy();
				while (temp.getDayOfWeek() != this.getRule().getField())
				{
					temp.addDays(-1d).copyTo(temp);
				}

				temp.copyTo(date);
			}
		}
		else
		{
			// Other operators search forward for the weekday. The search starts at day value, or,
			// for zero or below, that many days before the next month's first day: in January, -7
			// starts at the 25th and 0 starts at February 1.
			DateTime temp;
			if (this.getRule().getValue() > 0)
			{
				temp = new DateTime(year, month, this.getRule().getValue(), 0, 0, 0, 0);
			}
			else
			{
				temp = new DateTime(year, month, 1, 0, 0, 0, 0).addMonths(1).addDays(this.getRule().getValue());
			}

			while (temp.getDayOfWeek() != this.getRule().getField())
			{
				temp.addDays(1d).copyTo(temp);
			}

			temp.copyTo(date);
		}

		if (DateTime.areNotEqual(date, DateTime.MIN_VALUE))
		{
			date.add(this.getOffset().copy()).copyTo(date);
		}

		// A copy is cached, so later changes to the returned value do not alter the cached date.
		cache.set_Item(year, date.copy());
		return date;
	}

	@Override
	public String toString()
	{
		int i = 0;
		// A month of 0 or below falls back to the first month name.
		if (this.getMonth() > 0)
		{
			i = this.getMonth() - 1;
		}
		return StringHelper.format(StringDecoder.decode(new byte[]{}),
				new Object[]{
						DateCalculator.MONTH_NAMES[i],
						this.getRule().toString(),
						this.getOffset().toString(),
						this.ordinalSuffix(this.getOrdinal())
				});
	}

	/**
	 * Accepts only 0, 1 or 2; any other ordinal throws ArgumentOutOfRangeException, and so does
	 * toString, which calls this.
	 */
	public final String ordinalSuffix(int ordinal)
	{
		switch (ordinal)
		{
			case 0:
				return "";
			case 1:
				return "";
			case 2:
				return "";
			default:
				throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
		}
	}

}
