/*
 * Converts an ObjectName duration into a TimeSpan2 plus a sign flag and back, writing the sign
 * onto every component.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

/**
 Represents a duration type reminder trigger.
*/
public class ReminderDuration
{
    private TimeSpan2 duration = new TimeSpan2();
    private boolean negative;

    /**
	 Initializes a new instance of the {@link ReminderDuration} class.
	 *
	 * @param data Reminder data prior to serialization.
	*/
    ReminderDuration(ObjectName data)
    {
        ArgumentGuard.check(data, StringDecoder.decode(new byte[]{}));
        // Nonzero weeks take precedence and become days, so 2 weeks gives 14 days; the day, hour,
        // minute and second fields are then ignored.
        if (data.getWeeks() != 0)
        {
            duration = new TimeSpan2(data.getWeeks() * 7, 0, 0, 0);
        }
        else
        {
            duration = new TimeSpan2(data.getDays(), data.getHours(), data.getMinutes(), data.getSeconds());
        }

        negative = data.isNegative();
    }

    final ObjectName toDurationData()
    {
        int days;
        int hours;
        int minutes;
        int seconds;

        // The sign is applied per component, so a negative 1 day 2 hours comes out as -1 days and
        // -2 hours; weeks are never written back.
        days =  (!negative) ? duration.getDays() : -duration.getDays();
        hours = (!negative) ? duration.getHours() : -duration.getHours();
        minutes = (!negative) ? duration.getMinutes() : -duration.getMinutes();
        seconds = (!negative) ? duration.getSeconds() : -duration.getSeconds();

        return new ObjectName(days, hours, minutes, seconds);
    }
}
