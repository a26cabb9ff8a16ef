/*
 * Holds an XMP date as a DateTime together with the pattern it was read with, and toXmpString
 * reuses that pattern so the value is written back at the precision it came in with. Text is tried
 * first against the fixed patterns in order, then by a general invariant-culture parse, and last
 * as a date part and a time part split apart. Every getter and setter copies the DateTime, so no
 * caller shares the stored instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.typedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;

import java.util.Date;

/**
 * Date value.
 */
public final class DateTimeValue extends XmpObjectBase
{
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final char dateTimeSeparator = 'T';
	private static final char dateSeparator = '-';
	public static final String empty = "";
	/**
	 * tryParse tries these in this order, and the first exact match becomes the format, so text
	 * matching yyyy-MM is written back with year and month only.
	 */
	private final String[] formats = { "yyyy", "yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss", empty, empty, empty, empty };
	private String format;
	private DateTime value = new DateTime();

	public DateTimeValue(Date date)
	{
		this(DateTime.fromDate(date));
	}

	private DateTimeValue(DateTime value)
	{
		this.setValue(value);
		// Values built from a DateTime or a Date are written as date only, without the time of
		// day.
		this.format = DATE_FORMAT;
	}

	public static DateTimeValue fromValue(DateTime value)
	{
		return new DateTimeValue(value);
	}

	public DateTimeValue(String dateString)
	{
		super();

		if (StringUtils.isNullOrEmpty(dateString))
		{
			throw new ArgumentNullException("dateString");
		}

		boolean useFallbackParser = true;
		DateTime value = new DateTime();
		DateTime[] valueHolder = new DateTime[] { value };
		// format is still null here; tryParse fills it with the matched pattern, with the empty
		// string after the general parse, or with null on failure, and the next lines store it
		// whatever the result.
		String[] formatHolder = new String[] { this.format };
		boolean tryParse = tryParse(dateString, valueHolder, formatHolder);
		valueHolder[0].copyTo(value);
		this.format = formatHolder[0];
		if (tryParse)
		{
			this.setValue(value.copy());
			useFallbackParser = false;
		}
		else if (StringUtils.contains(dateString, StringUtils.repeat(dateTimeSeparator, 1)))
		{
			// The text must split into exactly two parts, a date and a time, or it is rejected.
			String[] parts = StringUtils.split(dateString, new char[] {});
			if (parts.length == 2)
			{
				DateTime date = new DateTime();
				DateTime[] dateHolder = new DateTime[] { date };
				String[] datePartFormatHolder = new String[] { null };
				tryParse = tryParse(parts[0], dateHolder, datePartFormatHolder);
				dateHolder[0].copyTo(date);
				if (tryParse)
				{
					if (StringUtils.contains(parts[1], StringUtils.repeat(dateSeparator, 1)))
					{
						this.format = empty;
						String[] timeParsFormat = StringUtils.split(parts[1], new char[] {});
						if (timeParsFormat.length == 2)
						{
							TimeSpan2 time = new TimeSpan2();
							try
							{
								TimeSpan2.parse(timeParsFormat[1]).copyTo(time);
							}
							catch (RuntimeException wrong)
							{
							}
						}
					}
					else
					{
						// The time is added to the date as ticks; a time that TimeSpan2.parse
						// rejects throws its own exception here rather than the ArgumentException
						// below.
						this.setValue(date.addTicks(TimeSpan2.parse(parts[1]).getTicks()));
						useFallbackParser = false;
					}
				}
			}
		}

		// Still set only when no branch stored a value.
		if (useFallbackParser)
		{
			throw new ArgumentException(StringUtils.format("Invalid date format: {0}", new Object[] { dateString }), "dateString");
		}
	}

	public Date getDate()
	{
		return DateTime.toDate(this.getValue());
	}

	public DateTime getValue()
	{
		return this.value.copy();
	}

	public void setDate(Date value)
	{
		this.setValue(DateTime.fromDate(value));
	}

	void setValue(DateTime value)
	{
		this.value = value.copy();
	}

	public String getFormat()
	{
		return this.format;
	}

	@Override
	public String toXmpString()
	{
		// The date-and-time path of the string constructor leaves format null, so such values use
		// DateTime's default text.
		return this.format == null ? this.getValue().toString() : this.getValue().toString(this.format);
	}


	/**
	 * Try parse date.
	 * 
	 * @param dateString  The string representation of date
	 * @param value  Receives the parsed date.
	 * @param format  Not <c>null</c> if date was recognized. May be empty.
	 * @return <c>true</c> if <paramref name="dateString" /> recognized; otherwise <c>false</c>.
	 */
	private boolean tryParse(String dateString, DateTime[] value, String[] format)
	{
		// The outputs are reset first, so a failed parse leaves MinValue and a null format.
		DateTime.MinValue.copyTo(value[0]);
		format[0] = null;
		DateTime valueLocal = new DateTime();
		for (String f : this.formats)
		{
			DateTime[] valueLocalHolder = new DateTime[] { valueLocal };
			boolean failed = !DateTime.tryParseExact(dateString, f, CultureInfo2.invariantCulture(), 0, valueLocalHolder);
			valueLocal = valueLocalHolder[0];
			if (!failed)
			{
				format[0] = f;
				valueLocal.copyTo(value[0]);

				return true;
			}
		}

		try
		{
			// Reached only when no pattern matched exactly; any parse error means the text is not
			// a date.
			valueLocal = DateTime.parse(dateString, CultureInfo2.invariantCulture(), 128);
		}
		catch (RuntimeException wrong)
		{
			return false;
		}

		format[0] = empty;
		valueLocal.copyTo(value[0]);

		return true;
	}
}
