/*
 * Renders a date/time as text using the current culture's format info and a custom pattern or a
 * one-letter standard pattern. The offset argument equal to TimeSpan2.MIN_VALUE means no offset
 * was given. format picks a default pattern when none is given, expands one-letter patterns
 * through expandStandardPattern, then hands over to formatPattern, which walks the pattern and
 * emits each field. Offsets for K and z fall back to the JVM default time zone when none is given.
 * Malformed patterns raise FormatException.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.core.lib.mail.internal.culture.DateFormatInfo;
import com.belvovio.editor.internal.core.lib.mail.internal.culture.DefaultCalendar;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.TimeZoneUtils;
import com.belvovio.editor.internal.core.lib.mail.internal.types.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

import java.util.TimeZone;

class DateTimeFormatter
{
	private static final String formatErrorMessage = StringDecoder.decode(new byte[]{});

	static String format(DateTime date, String pattern, TimeSpan2 utcOffset)
	{
		DateFormatInfo info = CultureInfo2.getCurrentCulture().getDateTimeFormat();

		if (StringHelper.isNullOrEmpty(pattern))
		{
			// With no offset an empty pattern stays empty, so the result is an empty string.
			// Otherwise it becomes short date, a space, long time and a further fixed suffix.
			if (TimeSpan2.areEqual(utcOffset, TimeSpan2.MIN_VALUE))
			{
				pattern = "";
			}
			else
			{
				pattern = StringHelper.concat(new String[]{info.getShortDatePattern(), " ", info.getLongTimePattern(), StringDecoder.decode(new byte[]{})});
			}
		}

		// Any one-character pattern is treated as a standard specifier; letters
		// expandStandardPattern does not know throw FormatException.
		if (pattern.length() == 1)
		{
			pattern = expandStandardPattern(pattern, info, utcOffset.copy());
		}

		return formatPattern(date.copy(), pattern, info, utcOffset.copy());
	}

	/**
	 * The digit count handed to the number formatter is capped at two, so runs like hhh format the
	 * same as hh.
	 */
	private static void appendPadded(TextBuilder2 output, int value, int digits)
	{
		if (digits > 2)
		{
			digits = 2;
		}

		output.appendString(IntUtils.toStringWithFormat(value, StringHelper.concat(new String[]{"", IntUtils.toStringInt(digits)})));
	}

	/**
	 * Returns the length of the run of chr beginning at start, never less than 1: for "yyyy-MM" at
	 * 0 with 'y' the loop stops at '-' and returns 4.
	 */
	private static int countRepeatedChars(String pattern, int start, char chr)
	{
		int end = start + 1;
		int len = pattern.length();
		for (end = start + 1; end < len && pattern.charAt(end) == chr; end++)
		{
		}

		return end - start;
	}

	/**
	 * Each case sets count to the number of pattern characters it consumed, and that advances i.
	 * emitContainsUTC starts true and is cleared once a day, month or year field is written. That
	 * changes how a later z resolves a missing offset.
	 */
	private static String formatPattern(DateTime date, String pattern, DateFormatInfo info, TimeSpan2 utcOffset)
	{
		int count = 0;
		boolean emitContainsUTC = true;
		TextBuilder2 output = new TextBuilder2();
		TextBuilder2 temp = null;

		// Number formats indexed by digit count minus one; counts 1 and 2 use "0" and "00".
		String[] constantsByLenght = new String[]
				{
						"0",
						"00",
						StringDecoder.decode(new byte[]{}),
						StringDecoder.decode(new byte[]{}),
						StringDecoder.decode(new byte[]{}),
						StringDecoder.decode(new byte[]{}),
						StringDecoder.decode(new byte[]{})
				};

		for (int i = 0; i < pattern.length(); i += count)
		{
			char ch = pattern.charAt(i);
			switch (ch)
			{
				// '/' and ':' are replaced by the culture's date and time separators rather than
				// copied.
				case 47:
					count = 1;
					output.appendString(info.getDateSeparator());
					break;

				case 58:
					count = 1;
					output.appendString(info.getTimeSeparator());
					break;


				// A quoted section is copied literally; count covers the text and both quotes.
				case 34:
				case 39:
					temp = new TextBuilder2();
					count = appendQuotedLiteral(pattern, i, temp);
					output.appendObject(temp);
					break;


				// '%' formats the single following character as its own nested custom pattern, so
				// it is not expanded as a standard specifier. A trailing '%' or "%%" throws.
				case 37:
					int nextChar = (i >= pattern.length() - 1) ? -1 : pattern.charAt(i + 1);
					if (nextChar < 0 || nextChar == '%')
					{
						throw new FormatException(formatErrorMessage);
					}
					output.appendString(formatPattern(date.copy(), CharHelper.formatChar((char) nextChar, (IFormatProvider) CultureInfo2.getInvariantCulture()), info, utcOffset.copy()));
					count = 2;
					break;


				// A backslash consumes itself and the following character; a backslash at the end
				// of the pattern throws.
				case 92:
					nextChar = (i >= pattern.length() - 1) ? -1 : pattern.charAt(i + 1);
					if (nextChar < 0)
					{
						throw new FormatException(formatErrorMessage);
					}
					output.appendInt(nextChar);
					count = 2;
					break;


				// Fraction of a second, at most seven characters. f always writes count digits. F
				// drops trailing zeros: FFF with 120 writes 12. A zero value writes nothing and
				// also deletes a '.' just before it in the output.
				case 70:
				case 102:
					count = countRepeatedChars(pattern, i, ch);
					if (count > 7)
					{
						throw new FormatException(formatErrorMessage);
					}
					long frac = (long) (date.getTicks() % 10000L * 1000L / MathHelper.pow(10.0, 7 - count));
					if (ch == 102)
					{
						output.appendString(IntUtils.toStringWithFormatAndProvider((int) frac, constantsByLenght[count - 1], CultureInfo2.getInvariantCulture()));
						break;
					}
					int kk = count;
					while (kk > 0 && (frac % 10) == 0)
					{
						frac /= 10;
						kk--;
					}
					if (kk > 0)
					{
						output.appendString(IntUtils.toStringWithFormatAndProvider((int) frac, constantsByLenght[kk - 1], CultureInfo2.getInvariantCulture()));
					}
					else if (output.charCount() > 0 && output.charAt(output.charCount() - 1) == '.')
					{
						output.remove(output.charCount() - 1, 1);
					}
					break;

				// 12-hour clock: hours 0 and 12 both print as 12, and 13 prints as 1.
				case 104:
					count = countRepeatedChars(pattern, i, ch);
					int hour = date.getHour();
					hour = hour % 12;
					if (hour == 0)
					{
						hour = 12;
					}
					appendPadded(output, hour, count);
					break;

				case 72:
					count = countRepeatedChars(pattern, i, ch);
					appendPadded(output, date.getHour(), count);
					break;

				case 109:
					count = countRepeatedChars(pattern, i, ch);
					appendPadded(output, date.getMinute(), count);
					break;

				case 115:
					count = countRepeatedChars(pattern, i, ch);
					appendPadded(output, date.getSecond(), count);
					break;

				// A single t writes only the first character of the AM or PM designator, or
				// nothing if that designator is empty. Longer runs write the whole designator;
				// hours below 12 count as AM.
				case 116:
					count = countRepeatedChars(pattern, i, ch);
					if (count == 1)
					{
						if (date.getHour() < 12)
						{
							if (info.getAmDesignator().length() >= 1)
							{
								output.appendChar(info.getAmDesignator().charAt(0));
							}
						}
						else
						{
							if (info.getPmDesignator().length() >= 1)
							{
								output.appendChar(info.getPmDesignator().charAt(0));
							}
						}
					}
					else
					{
						output.appendString((date.getHour() < 12 ? info.getAmDesignator() : info.getPmDesignator()));
					}
					break;

				// d and dd give the day of month, ddd the abbreviated day name, and four or more
				// the full day name.
				case 100:
					count = countRepeatedChars(pattern, i, ch);
					if (count <= 2)
					{
						appendPadded(output, info.getCalendar().getDayOfMonth(date.copy()), count);
					}
					else
					{
						int dayOfWeek = info.getCalendar().getDayOfWeek(date.copy());
						output.appendString((count == 3 ? info.getAbbreviatedDayName(dayOfWeek) : info.getDayName(dayOfWeek)));
					}
					emitContainsUTC = false;
					break;

				// M and MM give the month number, MMM the abbreviated month name, and four or more
				// the full name.
				case 77:
					count = countRepeatedChars(pattern, i, ch);
					int month = info.getCalendar().getMonth(date.copy());
					if (count <= 2)
					{
						appendPadded(output, month, count);
					}
					else
					{
						output.appendString((count == 3 ? info.getAbbreviatedMonthName(month) : info.getMonthName(month)));
					}
					emitContainsUTC = false;
					break;

				// y and yy give the year modulo 100, so 2024 prints as 24; longer runs format the
				// full year using the run length as the format.
				case 121:
					int year = info.getCalendar().getYear(date.copy());
					count = countRepeatedChars(pattern, i, ch);
					if (count <= 2)
					{
						appendPadded(output, (year % 100), count);
					}
					else
					{
						output.appendString(IntUtils.toStringWithFormatAndProvider(year, StringHelper.concat(new String[]{"", IntUtils.toStringInt(count)}), CultureInfo2.getInvariantCulture()));
					}
					emitContainsUTC = false;
					break;

				case 103:
					count = countRepeatedChars(pattern, i, ch);
					output.appendString(info.getEraName(info.getCalendar().getEra(date.copy())));
					break;

				// K always consumes one character and writes the offset as sign, hours and
				// minutes, or nothing in the cases appendZoneOffset skips.
				case 75:

					count = 1;
					appendZoneOffset(date.copy(), utcOffset.copy(), output);
					break;

				case 122:
					count = countRepeatedChars(pattern, i, ch);
					appendOffsetPattern(date.copy(), utcOffset.copy(), count, emitContainsUTC, output);
					break;


				// Any other character, including letters with no case here, is copied as it is.
				default:
					output.appendChar(ch);
					count = 1;
					break;
			}
		}

		return output.toString();
	}

	/**
	 * With no given offset, the default zone is asked for its offset at the current moment. That
	 * happens when no day, month or year has been written and the date has fewer than 864000000000
	 * ticks. Otherwise the offset is taken at the date itself, with a kind-1 date first re-marked
	 * as kind 2.
	 */
	private static void appendOffsetPattern(DateTime date, TimeSpan2 utcOffset, int digits, boolean emitContainsUTC, TextBuilder2 output)
	{
		if (TimeSpan2.areEqual(utcOffset, TimeSpan2.MIN_VALUE))
		{
			DateTime target = date.copy();

			if (emitContainsUTC && target.getTicks() < 864000000000L)
			{
				TimeZoneUtils.getTimeZoneOffset(TimeZone.getDefault(), DateTime.getNow().copy()).copyTo(utcOffset);
			}
			else
			{
				if (date.getKind() == 1L)
				{
					DateTime.specifyKind(date.copy(), 2L).copyTo(target);
				}

				TimeZoneUtils.getTimeZoneOffset(TimeZone.getDefault(), target.copy()).copyTo(utcOffset);
			}
		}

		// A non-negative offset gets '+'; a negative one gets '-' and is negated so hours and
		// minutes print without a sign.
		if (TimeSpan2.greaterOrEqual(utcOffset, TimeSpan2.ZERO))
		{
			output.appendChar('+');
		}
		else
		{
			output.appendChar('-');
			utcOffset.negate().copyTo(utcOffset);
		}

		// One z and two z each write only the hours, each with its own format; three or more also
		// append the minutes.
		if (digits <= 1)
		{
			output.appendFormatWith(CultureInfo2.getInvariantCulture(), StringDecoder.decode(new byte[]{}), utcOffset.getHours());
		}
		else
		{
			output.appendFormatWith(CultureInfo2.getInvariantCulture(), StringDecoder.decode(new byte[]{}), utcOffset.getHours());

			if (digits >= 3)
			{
				output.appendFormatWith(CultureInfo2.getInvariantCulture(), StringDecoder.decode(new byte[]{}), utcOffset.getMinutes());
			}
		}
	}

	/**
	 * With no given offset, kind 1 writes an empty string and kind 2 takes the default zone's
	 * offset at that date. Any other kind writes nothing at all. A resolved offset prints as sign,
	 * hours and minutes.
	 */
	private static void appendZoneOffset(DateTime date, TimeSpan2 utcOffset, TextBuilder2 output)
	{
		if (TimeSpan2.areEqual(utcOffset, TimeSpan2.MIN_VALUE))
		{
			switch ((int) date.getKind())
			{
				case 1:
					output.appendString("");
					return;

				case 2:
					TimeZoneUtils.getTimeZoneOffset(TimeZone.getDefault(), date.copy()).copyTo(utcOffset);
					break;

				default:
					return;
			}
		}

		if (TimeSpan2.greaterOrEqual(utcOffset, TimeSpan2.ZERO))
		{
			output.appendChar('+');
		}
		else
		{
			output.appendChar('-');
			utcOffset.negate().copyTo(utcOffset);
		}

		output.appendFormatWith(CultureInfo2.getInvariantCulture(), StringDecoder.decode(new byte[]{}), utcOffset.getHours(), utcOffset.getMinutes());
	}

	/**
	 * Maps a one-letter standard specifier to a full pattern from the culture info; some letters
	 * share one, such as R and r, which both give the RFC 1123 pattern.
	 */
	private static String expandStandardPattern(String format, DateFormatInfo info, TimeSpan2 utcOffset)
	{
		switch (format.charAt(0))
		{
			case 82:
			case 114:
				format = info.getRfc1123Pattern();
				break;

			case 68:
				format = info.getLongDatePattern();
				break;

			case 70:
				format = info.getFullDateTimePattern();
				break;

			case 84:
			case 71:
				format = info.getLongTimePattern();
				break;

			case 100:
				format = info.getShortDatePattern();
				break;

			case 103:
			case 116:
				format = info.getShortTimePattern();
				break;

			case 77:
			case 109:
				format = info.getMonthDayPattern();
				break;

			// U is refused when an offset is given. Otherwise the full date-time pattern is read
			// from a clone whose calendar is forced to DefaultCalendar, so the shared info keeps
			// its own calendar.
			case 85:
				if (TimeSpan2.areNotEqual(utcOffset, TimeSpan2.MIN_VALUE))
				{
					throw new FormatException(formatErrorMessage);
				}
				DateFormatInfo clone = (DateFormatInfo) info.deepClone();
				if (ObjectExtensions.getTypeInfo(clone.getCalendar()) != TypeConverter.typeOf(DefaultCalendar.class))
				{
					clone.setCalendar(new DefaultCalendar());
				}
				format = clone.getFullDateTimePattern();
				break;

			case 102:
				format = StringHelper.concat(new String[]{info.getLongDatePattern(), " ", info.getShortTimePattern()});
				break;

			case 115:
				format = info.getSortableDateTimePattern();
				break;

			case 117:
				format = info.getUniversalSortableDateTimePattern();
				break;

			case 121:
			case 89:
				format = info.getYearMonthPattern();
				break;

			case 79:
			case 111:
				format = StringDecoder.decode(new byte[]{});
				break;

			default:
				throw new FormatException(formatErrorMessage);
		}

		return format;
	}

	/**
	 * Copies text up to the matching closing quote, with a backslash escaping the next character,
	 * and returns the characters consumed including both quotes. For 'ab' at 0 it writes ab and
	 * returns 4. A missing closing quote or a trailing backslash throws.
	 */
	private static int appendQuotedLiteral(String pattern, int start, TextBuilder2 output)
	{
		int len = pattern.length();
		int index = start;
		char quotedChar = pattern.charAt(start++);
		boolean foundClosingQuote = false;
		while (start < len)
		{
			char iter = pattern.charAt(start++);
			if (iter == quotedChar)
			{
				foundClosingQuote = true;
				break;
			}
			else if (iter == '\\')
			{
				if (start < len)
				{
					output.appendChar(pattern.charAt(start++));
				}
				else
				{
					throw new FormatException(formatErrorMessage);
				}
			}
			else
			{
				output.appendChar(iter);
			}
		}
		if (!foundClosingQuote)
		{
			throw new FormatException(formatErrorMessage);
		}
		return start - index;
	}
}
