/*
 * Turns up to three time strings into display text: first gives the time, a later second replaces
 * it, and otherwise a third acts as an upper limit. The chosen time is formatted with the format
 * code when one is set, else as HH:mm:ss, and parseTime reads each string.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TimeFormat extends ControlBase
{
	public TimeFormat()
	{
		this.name = "time";
	}

	@Override
	String getText()
	{
		if (StringHelper.isNullOrEmpty(this.first))
		{
			return "";
		}
		else
		{
			DateTime value = parseTime(this.first);
			boolean startDate = true;
			if (!StringHelper.isNullOrEmpty(this.second))
			{
				DateTime endDate = parseTime(this.second);
				// Times compare as seconds since midnight, so 01:30:05 counts as 1 * 3600 + 30 *
				// 60 + 5 = 5405.
				if (value.getHour() * 3600 + value.getMinute() * 60 + value.getSecond() < endDate.getHour() * 3600 + endDate.getMinute() * 60 + endDate.getSecond())
				{
					startDate = false;
					value = endDate;
				}
			}

			if (startDate && !StringHelper.isNullOrEmpty(this.third))
			{
				DateTime endDate = parseTime(this.third);
				if (value.getHour() * 3600 + value.getMinute() * 60 + value.getSecond() > endDate.getHour() * 3600 + endDate.getMinute() * 60 + endDate.getSecond())
				{
					value = endDate;
				}
			}

			if (this.format != null)
			{
				// A code ending in AM/PM loses those five characters and surrounding spaces before
				// formatting, and AM or PM is appended from the hour: before 12 gives AM.
				String code = this.format.data == null ? null : this.format.data.code;
				if (!StringHelper.isNullOrEmpty(code))
				{
					if (code.endsWith("AM/PM"))
					{
						code = code.substring(0, 0 + (code.length() - 5)).trim();
						return DateFormatter.format(value, code) + (value.getHour() < 12 ? "AM" : "PM");
					}
					else
					{
						return DateFormatter.format(value, this.format.data.code);
					}
				}
			}

			return DateFormatter.format(value, "HH:mm:ss");
		}
	}

	// Reads a duration such as PT1H30M5S as a time of day
	static DateTime parseTime(String timePeriod)
	{
		if (StringHelper.isNullOrEmpty(timePeriod))
		{
			return new DateTime();
		}
		else
		{
			if (timePeriod.startsWith("PT"))
			{
				int hours = 0;
				int minutes = 0;
				int seconds = 0;
				int tokenLength = 0;

				for (int i = 2; i < timePeriod.length(); i++)
				{
				   // Digits and dots extend the current token; a unit letter parses the token
				   // ending just before it and truncates fractions: in PT1.5H, at H the token is
				   // 1.5, giving hour 1.
				   switch (timePeriod.charAt(i))
				   {
						case 'H':
							hours = (int)Float.parseFloat(timePeriod.substring(i - tokenLength, i - tokenLength + tokenLength));
							tokenLength = 0;
							break;
						case 'M':
							minutes = (int)Float.parseFloat(timePeriod.substring(i - tokenLength, i - tokenLength + tokenLength));
							tokenLength = 0;
							break;
						case 'S':
							seconds = (int)Float.parseFloat(timePeriod.substring(i - tokenLength, i - tokenLength + tokenLength));
							tokenLength = 0;
							break;
						default:
							if (timePeriod.charAt(i) >= '0' && timePeriod.charAt(i) <= '9' || timePeriod.charAt(i) == '.')
							{
								tokenLength++;
							}
					}
				}

				return new DateTime(2000, 1, 1, hours, minutes, seconds);
			}
			else
			{
				// Anything not starting with PT gives a default DateTime, as does a null or empty
				// string.
				return new DateTime();
			}
		}
	}
}
