/*
 * Models a reminder trigger that is either a relative ReminderDuration or an absolute time, read
 * from a FormattedValue and written back to one by toTriggerData.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 Represents a specific reminder trigger.
*/
public class ReminderTrigger
{
    private int triggerKind;
    private DateTime triggerTime;
    private ReminderDuration duration;

    /**
	 Initializes a new instance of the {@link ReminderTrigger} class.
	*/
    private ReminderTrigger()
    {
        // DateTime.MIN_VALUE marks that no absolute time is set; toTriggerData checks for it.
        triggerTime = DateTime.MIN_VALUE.cloneValue();
        triggerKind = 0;
    }

    ReminderTrigger(FormattedValue data)
    {
		triggerTime = DateTime.MIN_VALUE.cloneValue();
		triggerKind = 0;
        ArgumentGuard.check(data, StringDecoder.decode(new byte[]{}));
        // A parsed value means a relative trigger; otherwise the date value is copied into
        // triggerTime with cloneTo.
        if (data.getParsedValue() != null)
        {
            duration = new ReminderDuration(data.getParsedValue());
            triggerKind = 0;
        }
        else
        {
            data.getDateValue().getDateTime().cloneTo(triggerTime);
        }
    }

    final FormattedValue toTriggerData()
    {
        FormattedValue triggerData = new FormattedValue();

        // A duration wins over a time. triggerKind 0 adds DEFAULT_RELATION to the parameters, and
        // any other value adds ALTERNATE_RELATION.
        if (duration != null)
        {
            triggerData.setParsedValue(duration.toDurationData());
            if (triggerKind == 0)
            {
                triggerData.getParameters().add(BrushHandler.DEFAULT_RELATION);
            }
            else
            {
                triggerData.getParameters().add(BrushHandler.ALTERNATE_RELATION);
            }
        }
        else if (DateTime.notEquals(triggerTime, DateTime.MIN_VALUE))
        {
            // The absolute time is converted to universal time before wrapping.
            BooleanWrapper bw = new BooleanWrapper(triggerTime.toUniversalTime().cloneValue(), true);
            triggerData = new FormattedValue(bw);
        }
        else
        {
            // Having neither a duration nor a time set is an invalid state.
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        return triggerData;
    }
}
