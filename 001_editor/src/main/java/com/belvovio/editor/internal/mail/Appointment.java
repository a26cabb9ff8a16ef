/*
 * Holds one calendar appointment. Text fields live in small holder objects, dates are copied into
 * DateTime instances the appointment owns, and it also keeps attendees, reminders, attachments,
 * start and end time zones and a unique id stored in an ObjectIdentifier. Time zones are kept by
 * standard name in a dictionary that updateTimeZones prunes so only the current start and end
 * zones remain. toAlternateView writes the appointment through CalendarWriter into a memory stream
 * using ICS save options. It then wraps that stream in an AlternateView whose owner is this
 * appointment.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.LineSeparator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

public class Appointment {
    /**
     * Constructors and setters copy into these DateTime instances with copyTo. The start, end,
     * created and last-modified getters return the same instances, so changing a returned value
     * changes the appointment.
     */
    private DateTime created = new DateTime();
    private DateTime lastModified = new DateTime();
    private FlaggedText location = new FlaggedText();
    private TextContainer summary = new TextContainer();
    private TextFlagValue description = new TextFlagValue();
    final List<String> categories = new List();
    final List<DateTime> excludedDates = new List();
    private DateTime startTime = new DateTime();
    private DateTime endTime = new DateTime();
    private DateTime dismissedTime = new DateTime();
    /**
     * Unlike optionalAttendees this has no default, so it stays null after the no-argument
     * constructor or when a constructor is given null.
     */
    private MailAddressCollection requiredAttendees;
    MailAddressCollection optionalAttendees = new MailAddressCollection();
    private MailAddress organizer;
    String contact;
    private RecurrencePattern recurrence;
    private int sequenceNumber;
    int priority;
    /**
     * Reminders, attachments, timeZones and identifier are final and created in the no-argument
     * constructor, so they are never null and their getters hand out the live objects.
     */
    private final AppointmentReminderCollection reminders;
    private final AttachmentCollection attachments;
    private int flags;
    /**
     * Keys are zone standard names; after each updateTimeZones call only keys equal to
     * startTimeZone or endTimeZone remain, so at most two entries.
     */
    private final Dictionary<String, TimeZoneInfo> timeZones;
    private String startTimeZone;
    private String endTimeZone;
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private int fourthIndex;
    private int transparency;
    private int status;
    private String categoryName;
    long sequenceStamp;
    boolean allDay;
    Dictionary<PropertyDescriptor, Object> properties;
    IGenericList<ContentIdHeader> attendeeList;
    private final ObjectIdentifier identifier;
    private String rawUniqueId;

    /**
     * Null text holders become empty ones so the text getters never dereference null, while start
     * and end are copied and must be non-null. The recurrence is cleared and the unique id is
     * stored through the identifier.
     */
    Appointment(FlaggedText location, TextContainer summary, TextFlagValue description, DateTime start, DateTime end, MailAddress organizer, MailAddressCollection requiredAttendees, String uniqueId) {
        // Delegating to the no-argument constructor first creates the identifier and collections
        // that setUniqueId and the getters rely on.
        this();
        if (location == null) {
            location = new FlaggedText();
        }

        this.location = location;
        if (summary == null) {
            summary = new TextContainer();
        }

        this.summary = summary;
        if (description == null) {
            description = new TextFlagValue();
        }

        this.description = description;
        start.copyTo(this.startTime);
        end.copyTo(this.endTime);
        this.organizer = organizer;
        this.requiredAttendees = requiredAttendees;
        this.recurrence = null;
        this.setUniqueId(uniqueId);
        if (Tracing.isActive()) {
            Metered.recordOne();
        }

    }

    /**
     * Same steps as the constructor above, except that the given recurrence, possibly null, is
     * kept.
     */
    Appointment(FlaggedText location, TextContainer summary, TextFlagValue description, DateTime start, DateTime end, MailAddress organizer, MailAddressCollection requiredAttendees, String uniqueId, RecurrencePattern recurrence) {
        this();
        if (location == null) {
            location = new FlaggedText();
        }

        this.location = location;
        if (summary == null) {
            summary = new TextContainer();
        }

        this.summary = summary;
        if (description == null) {
            description = new TextFlagValue();
        }

        this.description = description;
        start.copyTo(this.startTime);
        end.copyTo(this.endTime);
        this.organizer = organizer;
        this.requiredAttendees = requiredAttendees;
        this.recurrence = recurrence;
        this.setUniqueId(uniqueId);
        if (Tracing.isActive()) {
            Metered.recordOne();
        }

    }

    Appointment() {
        this.reminders = new AppointmentReminderCollection();
        this.attachments = new AttachmentCollection();
        this.timeZones = new Dictionary();
        this.firstIndex = -1;
        this.secondIndex = -1;
        this.thirdIndex = -1;
        this.fourthIndex = -1;
        this.transparency = 2;
        this.status = 1;
        this.allDay = false;
        this.properties = new Dictionary();
        this.identifier = new ObjectIdentifier();
        this.priority = 2;
    }

    /**
     * Safe to dereference because every constructor leaves location non-null.
     */
    public final String getLocation() {
        return this.location.getText();
    }

    public final int getFirstIndex() {
        return this.firstIndex;
    }

    public final void setFirstIndex(int value) {
        this.firstIndex = value;
    }

    public final int getSecondIndex() {
        return this.secondIndex;
    }

    public final void setSecondIndex(int value) {
        this.secondIndex = value;
    }

    public final int getThirdIndex() {
        return this.thirdIndex;
    }

    public final void setThirdIndex(int value) {
        this.thirdIndex = value;
    }

    public final int getFourthIndex() {
        return this.fourthIndex;
    }

    public final void setFourthIndex(int value) {
        this.fourthIndex = value;
    }

    public final int getTransparency() {
        return this.transparency;
    }

    public final void setTransparency(int value) {
        this.transparency = value;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int value) {
        this.status = value;
    }

    public final String getSummary() {
        return this.summary.getText();
    }

    /**
     * Writes into the existing holder instead of replacing it, so the holder passed to a
     * constructor sees the change.
     */
    public final void setSummary(String value) {
        this.summary.setText(value);
    }

    public final String getDescription() {
        String text = this.description.getText();
        // A null description stays null; otherwise each occurrence of a stored separator sequence
        // is replaced with the platform newline.
        return text != null ? StringHelper.replace(text, StringDecoder.decode(new byte[]{}), LineSeparator.getNewLine()) : null;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final void setCategoryName(String value) {
        this.categoryName = value;
    }

    DateTime getStartTime() {
        return this.startTime;
    }

    DateTime getEndTime() {
        return this.endTime;
    }

    DateTime getDismissedTime() {
        // Unlike the start and end getters this returns a copy, so callers cannot change the
        // stored dismissed time through it.
        return this.dismissedTime.copy();
    }

    /**
     * Null drops the stored instance; any other value is copied into the existing instance.
     */
    void setDismissedTime(DateTime value) {
        if (value == null) {
            this.dismissedTime = null;
        } else {
            value.copyTo(this.dismissedTime);
        }

    }

    DateTime getCreated() {
        return this.created;
    }

    void setCreated(DateTime value) {
        value.copyTo(this.created);
    }

    DateTime getLastModified() {
        return this.lastModified;
    }

    void setLastModified(DateTime value) {
        value.copyTo(this.lastModified);
    }

    public final MailAddressCollection getRequiredAttendees() {
        return this.requiredAttendees;
    }

    public final MailAddressCollection getOptionalAttendees() {
        return this.optionalAttendees;
    }

    public final MailAddress getOrganizer() {
        return this.organizer;
    }

    public final RecurrencePattern getRecurrence() {
        return this.recurrence;
    }

    public final String getContact() {
        return this.contact;
    }

    final void setRawUniqueId(String value) {
        this.rawUniqueId = value;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int value) {
        this.priority = value;
    }

    public final AppointmentReminderCollection getReminders() {
        return this.reminders;
    }

    public final AttachmentCollection getAttachments() {
        return this.attachments;
    }

    /**
     * Returns early when the name already matches. Otherwise it resolves the zone, throws if
     * nothing is found, and stores the zone's standard name, which may differ from the name given.
     * Example: if alias X resolves to standard name Y, startTimeZone becomes Y, and a second call
     * with X does not match Y and resolves again.
     */
    public final void setStartTimeZone(String zoneName) {
        Preconditions.requireNonNull(zoneName, StringDecoder.decode(new byte[]{}));
        if (StringHelper.areEqual(this.startTimeZone, zoneName)) {
            return;
        }
        TimeZoneInfo tz = this.findTimeZone(zoneName);
        if (tz == null) {
            throw new AsposeException(StringDecoder.decode(new byte[]{}));
        } else {
            this.startTimeZone = tz.getStandardName();
            this.updateTimeZones(tz);
        }
    }

    /**
     * Mirror of setStartTimeZone for the end zone; the shared dictionary stores a zone used for
     * both start and end only once.
     */
    public final void setEndTimeZone(String zoneName) {
        Preconditions.requireNonNull(zoneName, StringDecoder.decode(new byte[]{}));
        if (StringHelper.areEqual(this.endTimeZone, zoneName)) {
            return;
        }
        TimeZoneInfo tz = this.findTimeZone(zoneName);
        if (tz == null) {
            throw new AsposeException(StringDecoder.decode(new byte[]{}));
        } else {
            this.endTimeZone = tz.getStandardName();
            this.updateTimeZones(tz);
        }
    }

    /**
     * Returns null when no start zone name is set or the name is absent from the dictionary.
     */
    final TimeZoneInfo getStartTimeZoneInfo() {
        return this.startTimeZone != null && this.timeZones.containsKey(this.startTimeZone) ? (TimeZoneInfo)this.timeZones.get_Item(this.startTimeZone) : null;
    }

    /**
     * Takes the zone object as given, skipping the name lookup in findTimeZone, and registers it
     * under its standard name.
     */
    final void setStartTimeZoneInfo(TimeZoneInfo tz) {
        Preconditions.requireNonNull(tz, StringDecoder.decode(new byte[]{}));
        if (StringHelper.areEqual(this.startTimeZone, tz.getStandardName())) {
            return;
        }
        this.startTimeZone = tz.getStandardName();
        this.updateTimeZones(tz);
    }

    final TimeZoneInfo getEndTimeZoneInfo() {
        return this.endTimeZone != null && this.timeZones.containsKey(this.endTimeZone) ? (TimeZoneInfo)this.timeZones.get_Item(this.endTimeZone) : null;
    }

    final void setEndTimeZoneInfo(TimeZoneInfo tz) {
        Preconditions.requireNonNull(tz, StringDecoder.decode(new byte[]{}));
        if (StringHelper.areEqual(this.endTimeZone, tz.getStandardName())) {
            return;
        }
        this.endTimeZone = tz.getStandardName();
        this.updateTimeZones(tz);
    }

    final void setSequenceNumber(int value) {
        this.sequenceNumber = value;
    }

    public final AlternateView toAlternateView() {
        return this.toAlternateView(0);
    }

    /**
     * Builds ICS options with action 0 and the given alarm offset; the no-argument overload passes
     * 0, which replaces the options default of -1.
     */
    public final AlternateView toAlternateView(int alarmOffset) {
        AppointmentIcsSaveOptions options = new AppointmentIcsSaveOptions();
        options.setAction(0);
        options.setAlarmOffset(alarmOffset);
        return this.buildIcsView(options);
    }

    /**
     * The appointment is written in full before the view is built. The calendar method comes from
     * the options' sequence, with CalendarMethod.DEFAULT_METHOD when fromValue finds no match, and
     * the method's MIME type feeds the media type. Transfer encoding 1 is set, the data reset, and
     * owner pointed at this appointment.
     */
    private AlternateView buildIcsView(AppointmentIcsSaveOptions options) {
        MemoryStream stream = new MemoryStream();
        CalendarWriter writer = new CalendarWriter(stream, options);
        writer.write(this);
        CalendarMethod method = CalendarMethod.fromValue(options.getSequence());
        if (method == null) {
            method = CalendarMethod.DEFAULT_METHOD;
        }

        String mediaType = formatValue(method.getMimeType(), StringDecoder.decode(new byte[]{}));
        AlternateView view = new AlternateView(stream, new ContentType(mediaType));
        view.setTransferEncoding(1);
        view.getData().reset();
        view.owner = this;
        return view;
    }

    static String formatValue(String value, String parameter) {
        return StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{});
    }

    /**
     * Looks in already registered zones first, then TimeZoneResolver.findZone, then its fallback
     * lookup; null comes back only when all three miss.
     */
    private TimeZoneInfo findTimeZone(String zoneName) {
        if (this.timeZones.containsKey(zoneName)) {
            return (TimeZoneInfo)this.timeZones.get_Item(zoneName);
        } else {
            TimeZoneInfo tz = TimeZoneResolver.findZone(zoneName);
            if (tz == null) {
                tz = TimeZoneResolver.findZoneWithFallback(zoneName);
            }

            return tz;
        }
    }

    // Registers the zone and drops every zone no longer used as start or end zone
    private void updateTimeZones(TimeZoneInfo tz) {
        // Registers before pruning; since callers have already set startTimeZone or endTimeZone to
        // this name, the new entry survives. Example: start A and end B, then setting start to C
        // adds C and removes A, leaving B and C.
        if (!this.timeZones.containsKey(tz.getStandardName())) {
            this.timeZones.addItem(tz.getStandardName(), tz);
        }

        // Stale keys are collected first and removed in a second loop, so the dictionary is not
        // changed while its key iterator is in use.
        List staleKeys = new List();
        Iterator iterator = this.timeZones.getKeys().iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            boolean inUse;
            if (!StringHelper.areEqual(this.startTimeZone, key) && !StringHelper.areEqual(this.endTimeZone, key)) {
                inUse = false;
            } else {
                inUse = true;
            }

            if (!inUse) {
                staleKeys.addItem(key);
            }
        }

        iterator = staleKeys.iterator();

        while(iterator.hasNext()) {
            String staleKey = (String)iterator.next();
            this.timeZones.removeItemByKey(staleKey);
        }

    }

    public final String getUniqueId() {
        // The unique id lives in the identifier under PropertyKeys.typeKey; rawUniqueId is a
        // separate field set only through setRawUniqueId.
        return this.getIdentifier().getValue(PropertyKeys.typeKey);
    }

    public final void setUniqueId(String value) {
        this.getIdentifier().setValue(PropertyKeys.typeKey, value);
    }

    final ObjectIdentifier getIdentifier() {
        return this.identifier;
    }
}
