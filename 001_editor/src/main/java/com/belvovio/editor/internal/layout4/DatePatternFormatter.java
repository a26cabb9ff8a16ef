/*
 * Turns a date pattern into text for one DateValue by walking the pattern from left to right and
 * appending each piece to a shared StringBuilder. formatDate picks a CalendarPatternHandler by
 * calendar type and builds either this class or the JapaneseCalendar subclass. formatPattern
 * toggles quoted literals, tries meridiem markers, and otherwise hands each run of a repeated
 * symbol to formatField. Numeric symbols are rendered by the calendar handler and the rest by
 * protected hooks, which the subclass may override. Each step returns how many pattern characters
 * it used, so the loop always moves forward.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.core.document.model.internal.CalendarText;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

class DatePatternFormatter
{
	protected DateValue source;
	private CalendarPatternHandler calendarHandler;
	/**
	 * Output of the current formatPattern call; it is cleared at the start of each call, so one
	 * instance can format several patterns in turn.
	 */
	private StringBuilder buffer;

	protected DatePatternFormatter(DateValue source)
	{
		this(source, new OrdinalDateRule());
	}

	private DatePatternFormatter(DateValue source, CalendarPatternHandler calendarHandler)
	{
		this.buffer = new StringBuilder();

		this.source = source;
		this.calendarHandler = calendarHandler;
	}

	/**
	 * Calendar types 0, 3 and 4 share OrdinalDateRule, 1 uses HijriDatePattern and 2 uses
	 * HebrewDateFormatter; any other value throws before a formatter is built.
	 */
	static String formatDate(String pattern, DateValue date, int options, int calendarType)
	{
		CalendarPatternHandler handler;

		switch (calendarType)
		{
			case 0:
			{
				handler = new OrdinalDateRule();
				break;
			}
			case 1:
			{
				handler = new HijriDatePattern();
				break;
			}
			case 2:
			{
				handler = new HebrewDateFormatter();
				break;
			}
			case 3:
			case 4:
			{
				handler = new OrdinalDateRule();
				break;
			}
			default:
			{
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: calendarType");
			}
		}

		DatePatternFormatter formatter;

		// When MapUtil.isSet reports option 17, the JapaneseCalendar subclass is built from the
		// date alone, so the handler chosen above is not given to it.
		if (MapUtil.isSet(options, 17))
		{
			formatter = new JapaneseCalendar(date);
		}
		else
		{
			formatter = new DatePatternFormatter(date, handler);
		}

		return formatter.formatPattern(pattern);
	}

	/**
	 * Zero-pads a one-digit day only when the field is at least two letters wide: day 7 gives "07"
	 * for "ee" and "7" for "e", and days from 10 up are never padded.
	 */
	protected String formatPaddedDay(int width, String format, int index)
	{
		int day;
		String text = Integer.toString(day = source.getDay());

		boolean padded;

		if (padded = width > 1 && day < 10)
		{
			return new StringBuilder("0").append(text).toString();
		}

		return text;
	}

	protected String formatPaddedYear(int width)
	{
		return formatYearNumber(source);
	}

	private static String formatYearNumber(DateValue date)
	{
		return CalendarText.padNumber(date.getDay(), 4);
	}

	protected String formatLiteralW()
	{
		return "w";
	}

	/**
	 * Day-of-week 0 maps to a fixed single character; every other value goes through
	 * CalendarText.toKanji.
	 */
	protected String formatDayName()
	{
		int dayOfWeek = source.getDayOfWeek();

		if (source.getDayOfWeek() == 0)
		{
			return "日";
		}

		return CalendarText.toKanji(dayOfWeek);
	}

	/**
	 * Echoes the symbol itself, so "aa" yields "aa" unless a subclass overrides this.
	 */
	protected String formatAbbreviatedDay(int width)
	{
		return StringFormatter.repeatChar('a', width);
	}

	protected String formatNoonMarker()
	{
		return DatePatternFormatter.noonText(source);
	}

	/**
	 * An apostrophe only toggles literal mode and is never output, so two apostrophes add nothing
	 * and an unclosed quote copies the rest of the pattern. Outside quotes a meridiem marker is
	 * tried first, and formatField runs only when none matches; formatField returns at least 1, so
	 * i always advances.
	 */
	private String formatPattern(String patternText)
	{
		boolean literalMode;

		literalMode = false;

		buffer.setLength(0);

		for (int i = 0; i < patternText.length(); )
		{
			int offset;
			char current;

			// Text between apostrophes is copied as is.
			if ((current = patternText.charAt(i)) == '\'')
			{
				literalMode = literalMode == false;

				++i;
			}
			else if (literalMode)
			{
				buffer.append(current);
				++i;
			}
			else
			{
				boolean matchedMeridiem;

				if (matchedMeridiem = (offset = matchMeridiem(patternText, i)) > 0)
				{
					i += offset;
				}
				else
				{
					i += formatField(patternText, i);
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Counts 1, 2 and 3 select the era letter, abbreviation and full name from JapaneseCalendar;
	 * any other count gives an empty string.
	 */
	private String formatEraName(int option)
	{
		String eraText;

		switch (option)
		{
			case 1:
			{
				eraText = JapaneseCalendar.getEraLetter(source);

				break;
			}
			case 2:
			{
				eraText = JapaneseCalendar.getEraAbbreviation(source);

				break;
			}
			case 3:
			{
				eraText = JapaneseCalendar.getEraName(source);

				break;
			}
			default:
			{
				eraText = "";

				break;
			}
		}

		return eraText;
	}

	/**
	 * Shifts the count up by one, so "G" gives the abbreviation and "GG" the full name.
	 */
	private String formatEraNameOffset(int option)
	{
		return formatEraName(option + 1);
	}

	/**
	 * Consumes up to maxFieldWidth copies of the symbol and lets the calendar handler render the
	 * symbol and its run length; for example "yyyyy" at width 4 uses four characters, and the
	 * fifth starts a new field.
	 */
	private int appendNumericField(String patternText, int index, int maxFieldWidth)
	{
		int count = countRepeatedChars(patternText, index, maxFieldWidth);
		String text = calendarHandler.formatPart(source, patternText.charAt(index), count, patternText, index);

		MapUtil.append(buffer, text);

		return count;
	}

	/**
	 * The remainder is uppercased, so matching ignores case. The first group is tried first and
	 * writes the date's "tt" calendar text; the second group writes formatNoonMarker instead.
	 */
	private int matchMeridiem(String patternText, int index)
	{
		String value = patternText.substring(index).toUpperCase();

		int matchedLength;

		if ((matchedLength = appendMeridiemMatch(value, new String[] {
			"AM/PM", "PM/AM", "A/P", "P/A", "TT"
		}, false)) > 0)
		{
			return matchedLength;
		}

		return appendMeridiemMatch(value, new String[] {
			"JAM/JPM", "JPM/JAM", "AMPM", "PMAM"
		}, true);
	}

	private int appendMeridiemMatch(String value, String[] candidates, boolean sourceChoice)
	{
		int matchedLength;

		if ((matchedLength = DatePatternFormatter.findLongestMatch(value, candidates)) > 0)
		{
			String text = sourceChoice ? formatNoonMarker() : source.getCalendarText("tt");

			MapUtil.append(buffer, text);
		}

		return matchedLength;
	}

	/**
	 * Returns the length of the first candidate, in array order, that StringFormatter.equalsWith
	 * reports as an ordinal match for the value, or 0 if none does.
	 */
	private static int findLongestMatch(String value, String[] candidates)
	{
		for (String candidate : candidates)
		{
			StringUtils.validate(candidate);

			if (StringFormatter.equalsWith(value, candidate, StringComparison2.ORDINAL))
			{
				return candidate.length();
			}
		}

		return 0;
	}

	private int formatField(String patternText, int index)
	{
		char symbol = patternText.charAt(index);
		int count;

		String text;

		switch (symbol)
		{
			case 'A':
			{
				appendDateText(source.getWeekdayName());

				break;
			}
			case 'C':
			{
				appendDateText(source.getCountValue());

				break;
			}
			case 'd':
			case 'y':
			case 'Y':
			{
				return appendNumericField(patternText, index, 4);
			}
			case 'R':
			{
				// A single R writes the CalendarText.toKanji text of the 24-hour hour. RR writes
				// the noon marker first and then the 12-hour value in digits; for example, hour 15
				// gives the second marker followed by "3".
				count = countRepeatedChars(patternText, index, 2);

				appendNoonIfNeeded(count);
				formatHourField(count);

				return count;
			}
			case 'H':
			case 'h':
			{
				return appendNumericField(patternText, index, 2);
			}
			case 'm':
			{
				return appendNumericField(patternText, index, 2);
			}
			case 's':
			{
				return appendNumericField(patternText, index, 2);
			}
			case 'S':
			{
				return appendNumericField(patternText, index, 2);
			}
			case 'e':
			{
				count = countRepeatedChars(patternText, index, 2);
				text = formatPaddedDay(count, patternText, index);

				MapUtil.append(buffer, text);

				return count;
			}
			case 'E':
			{
				// The width cap comes from the overridable defaultFieldLength, which is 4 here.
				count = countRepeatedChars(patternText, index, defaultFieldLength());
				text = formatPaddedYear(count);

				MapUtil.append(buffer, text);

				return count;
			}
			case 'O':
			{
				appendDateText(source.getZodiacName());

				break;
			}
			case 'a':
			{
				count = countRepeatedChars(patternText, index, 3);
				text = formatAbbreviatedDay(count);

				MapUtil.append(buffer, text);

				return count;
			}
			case 'g':
			{
				count = countRepeatedChars(patternText, index, 3);
				text = formatEraName(count);

				MapUtil.append(buffer, text);

				return count;
			}
			case 'G':
			{
				count = countRepeatedChars(patternText, index, 2);
				text = formatEraNameOffset(count);

				MapUtil.append(buffer, text);

				return count;
			}
			case 'D':
			{
				return appendNumericField(patternText, index, 4);
			}
			case 'M':
			{
				return appendNumericField(patternText, index, 4);
			}
			case 'W':
			{
				text = formatDayName();

				MapUtil.append(buffer, text);

				break;
			}
			case 'w':
			{
				text = formatLiteralW();

				MapUtil.append(buffer, text);

				break;
			}
			case 'r':
			{
				// Works like R, except the 12-hour value is always written through
				// CalendarText.toKanji; the marker appears only for "rr".
				count = countRepeatedChars(patternText, index, 2);

				appendNoonIfNeeded(count);
				formatHour12();

				return count;
			}
			case 'I':
			{
				appendDateText(source.getMeridiemName());

				break;
			}
			case 'n':
			{

				text = JapaneseCalendar.formatYear((count = countRepeatedChars(patternText, index, 2)), source, patternText, index);

				MapUtil.append(buffer, text);

				return count;
			}
			default:
			{
				buffer.append(symbol);

				break;
			}
		}

		return 1;
	}

	protected int defaultFieldLength()
	{
		return 4;
	}

	/**
	 * Counts the run of the start character: at least 1, never more than maxLength, and never past
	 * the end of the pattern.
	 */
	private static int countRepeatedChars(String patternText, int start, int maxLength)
	{
		char repeatedChar = patternText.charAt(start);

		int count = 1;
		int position = start + 1;

		while (count < maxLength && position < patternText.length() && patternText.charAt(position) == repeatedChar)
		{
			++count;
			++position;
		}

		return count;
	}

	private void appendDateText(int value)
	{
		MapUtil.append(buffer, CalendarText.toKanji(value));
	}

	private void formatHour12()
	{
		appendDateText(toHour12(source.getHour()));
	}

	/**
	 * Maps 0 and 12 to 12 and every other hour to hour mod 12; for example, 13 gives 1 and 23
	 * gives 11.
	 */
	private static int toHour12(int hour)
	{
		int value;

		if ((value = hour % 12) != 0)
		{
			return value;
		}

		return 12;
	}

	private void formatHourField(int count)
	{
		int hour = source.getHour();

		int converted;
		String text;

		if (count == 1)
		{
			text = CalendarText.toKanji(hour);
		}
		else
		{
			text = Integer.toString(converted = toHour12(hour));
		}

		MapUtil.append(buffer, text);
	}

	/**
	 * Only a doubled symbol writes the marker, and it is written before the hour itself.
	 */
	private void appendNoonIfNeeded(int count)
	{
		boolean extended = count > 1;

		if (extended)
		{
			MapUtil.append(buffer, noonText(source));
		}
	}

	/**
	 * Hours 0 to 11 give the first marker; 12 and above give the second.
	 */
	private static String noonText(DateValue date)
	{
		if (date.getHour() < 12)
		{
			return "上午";
		}

		return "下午";
	}
}
