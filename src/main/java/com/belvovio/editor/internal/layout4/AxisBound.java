package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

import java.util.Date;

/**
 * Specifies custom minimum or maximum value of axis value range.
 */
public final class AxisBound
{
	private double value;
	private boolean auto;
	/**
	 * Dates before this one or after maxDate are rejected by the date constructor.
	 */
	private static DateValue minDate = new DateValue(100, 1, 1);
	private static DateValue maxDate = DateValue.MAX_VALUE;

	/**
	 * A shared Auto instance; equals treats every Auto bound as the same.
	 */
	static AxisBound autoBound = new AxisBound();

	/**
	 * Creates instance of AxisBound corresponding to Auto value
	 */
	public AxisBound()
	{
		// value is left at 0.0, so all Auto bounds also hash alike.
		this.auto = true;
	}

	/**
	 * Creates instance of AxisBound from the specified double value
	 */
	public AxisBound(final double value)
	{
		this.value = value;
	}

	/**
	 * Creates instance of AxisBound from the specified date value
	 */
	private AxisBound(final DateValue date)
	{
		// Both bounds are inclusive; only dates strictly outside them throw.
		if (DateValue.lessThan(date, minDate) || DateValue.greaterThan(date, maxDate))
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: datetime");
		}
		this.value = date.toDoubleValue();
	}

	/**
	 * Creates instance of AxisBound from the specified date value
	 */
	public AxisBound(final Date date)
	{
		this(DateValue.fromDate(date));
	}

	@Override
	public final boolean equals(final Object obj)
	{
		if (MapUtil.referenceEquals(null, obj))
		{
			return false;
		}
		if (MapUtil.referenceEquals(this, obj))
		{
			return true;
		}
		if (obj.getClass() != AxisBound.class)
		{
			return false;
		}
		final AxisBound other = (AxisBound)obj;
		// Auto bounds compare equal whatever their value. Otherwise the doubles are compared with
		// ==, so NaN never equals itself, and a subclass instance never equals.
		return (auto == other.auto) && (auto || value == other.value);
	}

	@Override
    public final int hashCode()
	{
		return (HashUtil.hashBoolean(auto) * 397) ^ HashUtil.hashDouble(value);
	}

	@Override
	public final String toString()
	{
		if (auto)
			return "Auto";

		// Only values strictly inside this range also show their date; others print just the
		// number.
		if (value > -657435d && value < 2958466d)
		{
			return value + " (" + DateValue.fromDoubleValue(value) + ")";
		}

		return NumberFormatter.format(value);
	}

	/**
	 * Gets whether this AxisBound object corresponds to Auto value
	 */
	public final boolean isAuto()
	{
		return auto;
	}

	/**
	 * Gets value of AxisBound object.
	 */
	public final double getValue()
	{
		return value;
	}

	/**
	 * Values that cannot be converted give DateValue.DEFAULT_VALUE instead of an exception.
	 */
	private DateValue toDateTime()
	{
		try
		{
			return DateValue.fromDoubleValue(value);
		}
		catch (IllegalArgumentException e)
		{
			return DateValue.DEFAULT_VALUE;
		}
	}

	/**
	 * Gets value of AxisBound object as date. Returns a fallback date if the numeric value
	 * is not convertible to a date.
	 */
	public final Date getValueAsDate()
	{
		return DateValue.toDate(toDateTime());
	}

}
