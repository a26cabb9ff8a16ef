/*
 * Represents one alarm of an appointment: an action code, trigger, description, summary, duration,
 * lead time, attendees and attachments. The package-private constructor fills it from an
 * AlarmComponent by copying each property that is present. buildRecord goes the other way and
 * writes the fields into an OptionsContext that becomes a new AlarmComponent. The action is held
 * as an int from 0 to 4. toActionIndex maps an action's value to that int through its position in
 * actionCodeTable, and toActionKind maps the int back to an AlarmAction constant.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.shaded.lib.mail.internal.util.HeaderMapping;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class AppointmentReminder {

    /**
     * Both collections are created once and never replaced; buildRecord writes every entry of each
     * into the record.
     */
    private final ReminderAttendeeCollection attendees = new ReminderAttendeeCollection();
    private final ReminderAttachmentCollection attachments = new ReminderAttachmentCollection();
    /**
     * Defaults to 0, which toActionKind maps to ACTION_CODE_0. Any value outside 0..4 is accepted
     * here and only fails later, in buildRecord.
     */
    private int action;
    private ReminderTrigger trigger;
    private String description;
    private String summary;
    private ReminderDuration duration;
    /**
     * Kept non-negative by setLeadTime; 0 means no lead-time property is written.
     */
    private int leadTime;

    public AppointmentReminder() {

    }

    /**
     * Properties missing from vAlarm keep their defaults: action 0, null trigger, description,
     * summary and duration, and lead time 0. At most one attachment is taken from the component.
     */
    AppointmentReminder(AlarmComponent vAlarm) {
        this();

        // Fails before any property is read, so a null argument leaves nothing half-copied.
        ArgumentGuard.requireNonNull(vAlarm, StringDecoder.decode(new byte[]{}));

        if (vAlarm.getAttachment() != null) {
            attachments.addItem(new ReminderAttachment(vAlarm.getAttachment()));
        }

        if (vAlarm.getAction() != null) {
            // toActionIndex throws ArgumentException when the action's value sits outside
            // positions 0..4 of the table.
            setAction(toActionIndex(vAlarm.getAction()));
        }

        if (vAlarm.getTrigger() != null) {
            setTrigger(new ReminderTrigger(vAlarm.getTrigger()));
        }

        if (vAlarm.getDescription() != null) {
            setDescription(vAlarm.getDescription().getValue());
        }

        if (vAlarm.getSummary() != null) {
            setSummary(vAlarm.getSummary().getValue());
        }

        // Both the property and its value must be non-null; a duration property without a value is
        // skipped.
        if (vAlarm.getDuration() != null && vAlarm.getDuration().getValue() != null) {
            setDuration(new ReminderDuration(vAlarm.getDuration().getValue()));
        }

        if (vAlarm.getLeadTime() != null) {
            // Goes through setLeadTime, so a negative lead time in the component throws
            // InvalidOperationException.
            setLeadTime(vAlarm.getLeadTime().getValue());
        }
    }

    public final int getAction() {
        return action;
    }

    public final void setAction(int value) {
        action = value;
    }

    public final ReminderTrigger getTrigger() {
        return trigger;
    }

    public final void setTrigger(ReminderTrigger value) {
        trigger = value;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String value) {
        summary = value;
    }

    public final ReminderDuration getDuration() {
        return duration;
    }

    public final void setDuration(ReminderDuration value) {
        duration = value;
    }

    /**
     * Throws InvalidOperationException for a negative value and leaves the previous lead time
     * unchanged.
     */
    public final void setLeadTime(int value) {
        if (value < 0) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        leadTime = value;
    }

    /**
     * Properties are added in a fixed order: action, lead time, duration, description, summary,
     * trigger, then attendees and attachments. Only the action is always added, and an
     * out-of-range action throws here. Example: action 1, leadTime 15, a description and nothing
     * else set gives ACTION_CODE_1, a LeadTimeProperty(15) and a TextFlagValue.
     */
    final AlarmComponent buildRecord() {
        OptionsContext writer = new OptionsContext();

        writer.add(toActionKind(getAction()));

        // A lead time of 0 counts as unset.
        if (leadTime > 0) {
            writer.add(new LeadTimeProperty(leadTime));
        }

        if (getDuration() != null) {
            writer.add(new StringProperty2(getDuration().toDurationData()));
        }

        // Empty strings are skipped the same as null.
        if (!StringHelper.isNullOrEmpty(getDescription())) {
            writer.add(new TextFlagValue(getDescription()));
        }

        if (!StringHelper.isNullOrEmpty(getSummary())) {
            writer.add(new SummaryProperty(getSummary()));
        }

        if (getTrigger() != null) {
            writer.add(getTrigger().toTriggerData());
        }

        for (ReminderAttendee attendee : attendees) {
            writer.add(attendee.toMailAddress());
        }

        for (ReminderAttachment attachment : attachments) {
            writer.add(attachment.toAttachmentData());
        }

        return new AlarmComponent(writer);
    }

    /**
     * Example: 2 returns ACTION_CODE_2, while 5 or -1 throws ArgumentException.
     */
    private AlarmAction toActionKind(int action) {
        switch (action) {
            case 0:
                return AlarmAction.ACTION_CODE_0;
            case 1:
                return AlarmAction.ACTION_CODE_1;
            case 2:
                return AlarmAction.ACTION_CODE_2;
            case 3:
                return AlarmAction.ACTION_CODE_3;
            case 4:
                return AlarmAction.ACTION_CODE_4;
            default:
                throw new ArgumentException(StringHelper.concat(new String[]{}));
        }
    }

    /**
     * The caller only passes a non-null action. A value found at table position 3 yields 3, and
     * any position outside 0..4 throws ArgumentException.
     */
    private int toActionIndex(AlarmAction action) {
        String s = action.getValue();

        switch (actionCodeTable.indexOf(s)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw new ArgumentException(StringHelper.concat(new String[]{}));
        }
    }

    // Looks up the position of an alarm action value; the position is the action code.
    private static final HeaderMapping actionCodeTable = new HeaderMapping(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));
}
