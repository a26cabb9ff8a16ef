/*
 * Converts appointments to and from calendar content (MessageContent). The constructor chosen sets
 * sourceKind, and getICalendar and getAppointment switch on it. Kind 0 builds content from the
 * held Appointment, kind 2 goes through the mapiCalendar field, and kind 3 parses the held
 * MessageContent. parseAppointment picks one event from the content, resolves its time zones,
 * attendees and coded options, and fills an Appointment. toICalendar goes the other way: it writes
 * event properties, time zone definitions from buildTimeZone, alarms and override events into a
 * new MessageContent. The valueLookup positions tie the coded values in both directions together.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.vendor.email.core.internal.helpers.HeaderMapping;
import com.belvovio.editor.internal.vendor.email.core.internal.helpers.TypeConverter;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

class AppointmentConverter {
    static final String DEFAULT_TEXT = StringDecoder.decode(new byte[] { });
    /**
     * Replaced only by a non-null, non-empty uid passed to the appointment constructor.
     * toICalendar writes it as a calendar-level property. parseAppointment uses its own local uid
     * instead.
     */
    private String uid = StringDecoder.decode(new byte[] { });
    /**
     * Written by toICalendar as a LongValue event property. Nothing in the parse path reads it.
     */
    private int sequence;
    /**
     * When non-null, parseAppointment uses this list as the time zone components and does not ask
     * the calendar for them.
     */
    private NamedItemList properties;
    /**
     * When non-null, parseAppointment takes its events from this list instead of from the
     * calendar.
     */
    private NamedItemList components;
    /**
     * Does two jobs. In parseAppointment a zero value lets the calendar's method property decide
     * the priority, and any other value becomes the priority itself. In toICalendar it is turned
     * into the MessageType written at calendar level.
     */
    private int busyStatus = 0;
    /**
     * When non-null, overrides the event index from loadOptions, so a caller can pick an event
     * without changing the shared options object.
     */
    private Integer eventIndex = null;
    /**
     * Product id given to parsed appointments when there is no calendar or the calendar has no
     * product id.
     */
    private String fallbackText = StringDecoder.decode(new byte[] { });
    protected MapiCalendar mapiCalendar;
    protected int sourceKind;
    protected Appointment appointment;
    protected MessageContent icalCalendar;
    /**
     * May be replaced by the second constructor with null. parseAppointment then swaps in a
     * default instance before any option is read.
     */
    protected AppointmentLoadOptions loadOptions = new AppointmentLoadOptions();
    protected PropertyRecord dataCache = null;
    protected byte[] rawData = null;

    /**
     * Lookup table read only through indexOf. The switches in parseAppointment match fixed
     * positions: 32 to 36 for the third and fourth options, 37 to 39 for the first, 40 and 41 for
     * transparency, and 42, 43 and 33 for status. Position 31 holds "0". Inserting, removing or
     * reordering any entry shifts all of these cases.
     */
    private static final HeaderMapping valueLookup = new HeaderMapping(
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            "0",
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }),
            StringDecoder.decode(new byte[] { }));


    public AppointmentConverter() {
    }

    /**
     * Sets up the appointment-to-calendar direction. Later, getICalendar builds fresh content from
     * aImpl and getAppointment returns aImpl as it was given.
     */
    public AppointmentConverter(Appointment aImpl, int aBusyStatus, int aSequence, String aUid) {
        sourceKind = 0;
        if (!StringHelper.isNullOrEmpty(aUid)) {
            uid = aUid;
        }

        appointment = aImpl;
        busyStatus = aBusyStatus;
        sequence = aSequence;
    }

    /**
     * Sets up the calendar-to-appointment direction. getICalendar returns aCalendar unchanged, and
     * getAppointment parses it. Passing null options is allowed because parseAppointment
     * substitutes defaults.
     */
    public AppointmentConverter(MessageContent aCalendar, AppointmentLoadOptions aLoadOptions) {
        sourceKind = 3;
        icalCalendar = aCalendar;
        loadOptions = aLoadOptions;
    }

    /**
     * Tries the concrete pattern types in a fixed order: daily, weekly, monthly, then yearly. It
     * returns the rule for the first cast that succeeds. A null pattern or any other subtype
     * yields null, and toICalendar then writes no recurrence property.
     */
    static RecurrenceRuleWrapper convertRecurrence(RecurrencePattern aPattern) {
        if (aPattern == null) {
            return null;
        }

        DailyRecurrencePattern dailyPattern = TypeConverter.tryCast(aPattern,
                DailyRecurrencePattern.class);
        if (dailyPattern != null) {
            return RecurrencePattern.toDailyRule(dailyPattern);
        }

        WeeklyRecurrencePattern weeklyPattern = TypeConverter.tryCast(aPattern,
                WeeklyRecurrencePattern.class);
        if (weeklyPattern != null) {
            return RecurrencePattern.toWeeklyRule(weeklyPattern);
        }

        MonthlyRecurrencePattern monthlyPattern = TypeConverter.tryCast(aPattern,
                MonthlyRecurrencePattern.class);
        if (monthlyPattern != null) {
            return RecurrencePattern.toMonthlyRule(monthlyPattern);
        }

        YearlyRecurrencePattern yearlyPattern = TypeConverter.tryCast(aPattern,
                YearlyRecurrencePattern.class);
        if (yearlyPattern != null) {
            return RecurrencePattern.toYearlyRule(yearlyPattern);
        }

        return null;
    }

    /**
     * Returns content according to how the converter was built. Kind 0 rebuilds the content on
     * every call, so dismissed-time defaults and generated ids are taken at call time. Kind 1
     * throws NotImplementedException. An unknown kind throws an out-of-range exception carrying
     * the value.
     */
    MessageContent getICalendar() {

        switch (sourceKind) {
            case 0:
                return convertAppointment();
            case 1:
                throw new NotImplementedException();
            case 2:
                return getMapiICalendar();
            case 3:
                return icalCalendar;
            default:
                throw new AsposeArgumentOutOfRangeException(
                        "Unexpected value is discovered: {0}",
                        sourceKind);
        }
    }

    /**
     * Mirror of getICalendar. Kinds 2 and 3 parse on every call, so each call returns a new
     * Appointment. Kind 0 returns the stored instance itself.
     */
    Appointment getAppointment() {
        switch (sourceKind) {
            case 0:
                return appointment;
            case 1:
                throw new NotImplementedException();
            case 2:
                return convertFromMapi();
            case 3:
                return convertICalendar();
            default:
                throw new AsposeArgumentOutOfRangeException(
                        "Unexpected value is discovered: {0}",
                        sourceKind);
        }
    }

    protected final Appointment convertICalendar() {
        return parseAppointment(icalCalendar);
    }

    /**
     * Serializes mapiCalendar with the default save options and parses the result like any other
     * calendar. It then copies the extended property value across as raw text when present. The
     * cast to String assumes that property always holds text.
     */
    private Appointment convertFromMapi() {
        MapiCalendarSaveOptions saveOptions = MapiCalendarSaveOptions.getDefault();
        Appointment result = parseAppointment(mapiCalendar.toCalendarContent(
                saveOptions));
        MapiProperty property = mapiCalendar.getProperty(
                KnownPropertyList.EXTENDED_VALUE);
        if (property != null) {
            result.getExtendedProperties().setRawValue((String)property.getValue());
        }

        return result;
    }

    /**
     * Turns a date property into a DateTime. A value flagged as UTC is given kind 1. A value that
     * carries a time zone parameter and is not kind 1 is first marked kind 2. It is then passed
     * through the zone found by the parameter's text, using the exact lookup first and the
     * fallback lookup second. A null property yields a default-constructed DateTime.
     */
    private DateTime toDateTime(DateProperty aDate) {
        DateTime result = new DateTime();

        if (aDate != null) {
            aDate.getDateValue().getDateTime().copyTo(result);
            if (aDate.isUtc()) {
                DateTime.specifyKind(result.copy(), 1)
                        .copyTo(result);
            }
            if (aDate.getTimeZoneParameter() != null &&
                    result.getKind() != 1) {
                DateTime.specifyKind(result.copy(), 2)
                        .copyTo(result);
                TimeZoneInfo info = TimeZoneResolver.findZone(aDate.getTimeZoneParameter().getText());
                if (info == null) {
                    info = TimeZoneResolver.findZoneWithFallback(aDate.getTimeZoneParameter().getText());
                }
                info.convertToLocal(result.copy()).copyTo(result);
            }
        } else {
            result = new DateTime();
        }

        return result;
    }

    private MessageContent getMapiICalendar() {
        return mapiCalendar.toCalendarContent(MapiCalendarSaveOptions.getDefault());
    }

    private MessageContent convertAppointment() {
        return toICalendar(appointment);
    }

    /**
     * Builds an Appointment from one event of aCalendar. The calendar may be null only if the
     * components field supplies the events, since an empty event list throws.
     */
    private Appointment parseAppointment(MessageContent aCalendar) {
        boolean isNullCalendar = aCalendar == null;
        // Stores the defaulted options back into the field. The event index, UTC conversion and
        // lenient address settings below are read from loadOptions, not from the local variable.
        AppointmentLoadOptions options = loadOptions;
        if (options == null) {
            options = new AppointmentLoadOptions();
        }
        loadOptions = options;

        // With no preset list and no calendar this ends as an empty list, so the time zone mapping
        // below stays empty.
        Iterable<ContentIdKey> timeZones = properties;
        if (timeZones == null) {
            timeZones = isNullCalendar
                    ?
                    null
                    : aCalendar.getComponents(StringDecoder.decode(new byte[] { }));
        }
        if (timeZones == null) {
            timeZones = new NamedItemList();
        }

        NamedItemList eventList = components;
        if (eventList == null) {
            eventList = isNullCalendar
                    ?
                    null
                    : aCalendar.getComponents(StringDecoder.decode(new byte[] { }));
        }
        if (eventList == null) {
            eventList = new NamedItemList();
        }

        // Without at least one event there is nothing to convert, so this fails early instead of
        // throwing an index error later.
        if (eventList.size() == 0) {
            throw new AsposeInvalidOperationException("Source does not contains VEvent component.");
        }

        // For example, with eventIndex unset, an options index of 2 and two events, 2 >= 2 throws.
        // Only the upper bound is checked here.
        int eventIndexValue = eventIndex != null
                ?
                eventIndex
                : loadOptions.getEventIndex();
        if (eventIndexValue >= eventList.size()) {
            throw new AsposeInvalidOperationException("Source does not contains VEvent with index: {0}.", eventIndexValue);
        }

        // For example, busyStatus 0 with a calendar takes the code of its method property.
        // busyStatus 3 gives priority 3 whatever the calendar says.
        int priority = aCalendar != null && busyStatus == 0
                ?
                MessageType.toCode(aCalendar.getMethodProperty())
                : busyStatus;

        // Maps each time zone definition the calendar carries to its zone id. A definition that
        // yields no TimeZoneInfo is skipped. Start and end parameters that the system lookups
        // cannot resolve are looked up here.
        Dictionary<String, TimeZoneInfo> timeZonesMapping = new Dictionary<String, TimeZoneInfo>();
        for (ContentIdKey obj : timeZones) {
            TimeZoneInfo tzi = TimeZoneInfo.fromDefinition((TimeZoneDefinition) obj);
            if (tzi != null) {
                timeZonesMapping.addItem(tzi.getId(), tzi);
            }
        }

        ContentIdHeader rawAppointment = (ContentIdHeader) eventList.get_Item(eventIndexValue);

        // An event without a uid gets an empty uid. Override events are later matched against this
        // value.
        String uid = rawAppointment.getUid() != null
                ?
                rawAppointment.getUid().getValue()
                : StringHelper.EMPTY;

        // The location and summary properties are passed in this order as the first two
        // Appointment constructor arguments.
        PropertyLocation subject = rawAppointment.getLocation();
        SummaryValue category = rawAppointment.getSummary();
        TextFlagValue location = null;
        // The description text is rewritten with a replacement, and the property's original
        // parameters are kept on the new value.
        if (rawAppointment.getDescription() != null) {
            String loc = StringHelper.replace(rawAppointment.getDescription().getValue(),
                    StringDecoder.decode(new byte[] { }),
                    StringDecoder.decode(new byte[] { }));
            location = new TextFlagValue(rawAppointment.getDescription().getParameters(),
                    loc);
        }

        DateOnlyProperty dateEnd = null;
        DateProperty2 dateStart = rawAppointment.getStart();
        // The end comes from a named property cast to DateOnlyProperty. If that property has
        // another type, the cast throws.
        dateEnd = (DateOnlyProperty) rawAppointment.getProperty(StringDecoder.decode(new byte[] { }));
        DateTime dtEnd = toDateTime(dateEnd).copy();
        DateTime dtStart = toDateTime(dateStart).copy();

        StringProperty2 organizer = rawAppointment.getDuration();

        // Fills in a missing end from the duration property. For example, a start of 10:00 with a
        // 1h30m span gives an end of 11:30. Without a duration span the end keeps the value it
        // compared equal to MIN_VALUE.
        if (DateTime.isEqual(dtEnd, DateTime.MIN_VALUE) &&
                DateTime.isNotEqual(dtStart, DateTime.MIN_VALUE)) {
            if (organizer != null &&
                    organizer.getSpan() != null) {
                organizer.getSpan().addTo(dtStart.copy())
                        .copyTo(dtEnd);
            }
        }

        // With no time zone definitions in the calendar, a start of any kind other than 0 forces
        // both start and end to kind 1. The end is changed even when its own kind differs from the
        // start's.
        if (timeZonesMapping.size() == 0 && dtStart.getKind() != 0) {
            DateTime.specifyKind(dtStart.copy(), 1)
                    .copyTo(dtStart);
            DateTime.specifyKind(dtEnd.copy(), 1)
                    .copyTo(dtEnd);
        }

        // An explicit property decides all-day status first, compared in upper case. Otherwise
        // both start and end must carry a parameter whose value matches the same fixed text under
        // the locale comparison. One missing parameter makes the event timed.
        boolean isAllDay = false;
        CalendarProperty property = rawAppointment.getProperty(StringDecoder.decode(new byte[] { }));
        if (property != null &&
                !StringHelper.isNullOrEmpty(property.getValue())) {
            isAllDay = StringDecoder.decode(new byte[] { }).equals(StringHelper.toUpperCase(property.getValue()));
        } else if (dateStart != null && dateEnd != null) {
            BaseValue timeSpan = dateStart.getParameter(StringDecoder.decode(new byte[] { }));
            BaseValue timeSpanEnd = dateEnd.getParameter(StringDecoder.decode(new byte[] { }));
            boolean isStartDateSpecified = timeSpan != null &&
                    StringHelper.matches(timeSpan.getValue(),
                            StringDecoder.decode(new byte[] { }),
                            LocaleHelper.getComparison());
            boolean isEndDateSpecified = timeSpanEnd != null &&
                    StringHelper.matches(timeSpanEnd.getValue(),
                            StringDecoder.decode(new byte[] { }),
                            LocaleHelper.getComparison());

            isAllDay = isStartDateSpecified &&
                    isEndDateSpecified;
        }

        // Resolves the start zone from the start's zone parameter in three steps: exact lookup,
        // fallback lookup, then the calendar's own definitions. An unspecified kind becomes kind 2
        // so the value counts as zone-relative. Without a parameter, a value that is not kind 1
        // falls back to the system zone. A kind 1 value keeps a null zone.
        TimeZoneInfo zoneStart = null;
        BaseValue startSpan = dateStart != null
                ?
                dateStart.getParameter(StringDecoder.decode(new byte[] { }))
                : null;
        if (startSpan != null) {
            TimeZoneInfo tempTzi = TimeZoneResolver.findZone(startSpan.getValue());
            if (tempTzi == null) {
                tempTzi = TimeZoneResolver.findZoneWithFallback(startSpan.getValue());
            }
            zoneStart = tempTzi;
            if (zoneStart == null) {
                zoneStart = timeZonesMapping.get_Item(startSpan.getValue());
            }
            if (dtStart.getKind() == 0) {
                DateTime.specifyKind(dtStart.copy(), 2)
                        .copyTo(dtStart);
            }
        } else if (dtStart.getKind() != 1) {
            zoneStart = TimeZoneResolver.getSystemZone();
        }

        // Same resolution as for the start, applied to the end date and its own parameter, so
        // start and end may end up in different zones.
        TimeZoneInfo zoneEnd = null;
        BaseValue endSpan = dateEnd != null
                ?
                dateEnd.getParameter(StringDecoder.decode(new byte[] { }))
                : null;
        if (endSpan != null) {
            TimeZoneInfo tempTzi = TimeZoneResolver.findZone(endSpan.getValue());
            if (tempTzi == null) {
                tempTzi = TimeZoneResolver.findZoneWithFallback(endSpan.getValue());
            }
            zoneEnd = tempTzi;
            if (zoneEnd == null) {
                zoneEnd = timeZonesMapping.get_Item(endSpan.getValue());
            }
            if (dtEnd.getKind() == 0) {
                DateTime.specifyKind(dtEnd.copy(), 2)
                        .copyTo(dtEnd);
            }
        } else if (dtEnd.getKind() != 1) {
            zoneEnd = TimeZoneResolver.getSystemZone();
        }

        // Each value that is not kind 1 is first brought to local time through its zone, or the
        // system zone when none was found. Both values are then converted to UTC through the
        // system zone. Both zone fields become the system zone, so the original zones are lost on
        // the result.
        if (loadOptions.isConvertToUtc()) {
            if (dtStart.getKind() != 1) {
                DateTime.specifyKind(dtStart.copy(), 2)
                        .copyTo(dtStart);
                (zoneStart != null ? zoneStart : TimeZoneResolver.getSystemZone())
                        .convertToLocal(dtStart.copy())
                        .copyTo(dtStart);
            }
            if (dtEnd.getKind() != 1) {
                DateTime.specifyKind(dtEnd.copy(), 2)
                        .copyTo(dtEnd);
                (zoneEnd != null ? zoneEnd : TimeZoneResolver.getSystemZone())
                        .convertToLocal(dtEnd.copy())
                        .copyTo(dtEnd);
            }
            zoneEnd =
                    zoneStart = TimeZoneResolver.getSystemZone();
            zoneStart.convertToUtc(dtStart.copy())
                    .copyTo(dtStart);
            zoneEnd.convertToUtc(dtEnd.copy())
                    .copyTo(dtEnd);
        }

        // Builds the organizer from the property value after removing a fixed text. The display
        // name is attached only when it differs from the address. The lenient option switches to
        // createLenient. An invalid address that has a non-empty name still gives an organizer
        // with an empty address. Otherwise the organizer stays null.
        MailAddress organizerAddress = null;
        if (rawAppointment.getOrganizer() != null) {
            BaseValue organizerName = rawAppointment.getOrganizer().getParameter("");
            String address = StringHelper.replace(
                    rawAppointment.getOrganizer().getValue(),
                    StringDecoder.decode(new byte[] { }),
                    "");
            if (AddressValidator.isValid(address)) {
                if (loadOptions.isLenientAddresses()) {
                    organizerAddress = (organizerName != null) && !StringHelper.areEqual(organizerName.getValue(),
                            address)
                            ? MailAddress.createLenient(address, organizerName.getValue()) : MailAddress.createLenient(address);
                } else {
                    organizerAddress = (organizerName != null) && !StringHelper.areEqual(organizerName.getValue(),
                            address)
                            ? new MailAddress(address, organizerName.getValue()) : new MailAddress(address);
                }
            } else if (organizerName != null && !StringHelper.isNullOrEmpty(organizerName.getValue())) {
                organizerAddress = new MailAddress(StringHelper.EMPTY, organizerName.getValue(),
                        true);
            }
        }

        // Attendee properties go through two text removals before validation. If the result is
        // invalid, a parameter value that does validate is used instead. An attendee is added even
        // when neither address validates.
        Iterable<CalendarProperty> iterator = rawAppointment.getProperties(StringDecoder.decode(new byte[] { }));
        MailAddressCollection required = new MailAddressCollection();
        MailAddressCollection optional = new MailAddressCollection();

        if (iterator != null) {
            for (CalendarProperty obj : iterator) {
                BaseValue dispNameValue = obj.getParameter("");
                String address = StringHelper.replace(
                        StringHelper.replace(obj.getValue(),
                                StringDecoder.decode(new byte[] { }),
                                ""),
                        StringDecoder.decode(new byte[] { }),
                        "");
                if (!AddressValidator.isValid(address)) {
                    BaseValue tempAddrValue = obj.getParameter(StringDecoder.decode(new byte[] { }));
                    if (tempAddrValue != null &&
                            AddressValidator.isValid(tempAddrValue.getValue())) {
                        address = tempAddrValue.getValue();
                    }
                }
                BaseValue roleValue = obj.getParameter(StringDecoder.decode(new byte[] { }));
                MailAddress addrItem = null;
                if (loadOptions.isLenientAddresses()) {
                    addrItem = (dispNameValue != null) && !StringHelper.areEqual(dispNameValue.getValue(), address)
                            ? MailAddress.createLenient(address, dispNameValue.getValue()) : MailAddress.createLenient(address);
                } else {
                    addrItem = (dispNameValue != null) && !StringHelper.areEqual(dispNameValue.getValue(), address)
                            ? new MailAddress(address, dispNameValue.getValue()) : new MailAddress(address);
                }

                // Copies every parameter of the source property onto the address. toICalendar
                // writes these back verbatim and skips its default attendee parameters when any
                // exist.
                for (BaseValue v : obj.getParameters().getItems()) {
                    addrItem.getCalendarParameters().add(v);
                }

                // Only a role equal to the fixed text counts as optional. A missing role or any
                // other role makes the attendee required.
                if (roleValue != null &&
                        StringDecoder.decode(new byte[] { }).equals(roleValue.getValue())) {
                    optional.add(addrItem);
                } else {
                    required.add(addrItem);
                }
            }
        }

        Appointment result = null;
        // A recurrence rule property selects the constructor that also takes the converted
        // recurrence pattern. A property of another type counts as no rule.
        RecurrenceRuleWrapper rec = TypeConverter.tryCast(rawAppointment.getProperty(StringDecoder.decode(new byte[] { })),
                RecurrenceRuleWrapper.class);
        if (rec == null) {
            result = new Appointment(
                    subject,
                    category,
                    location,
                    dtStart.copy(),
                    dtEnd.copy(),
                    organizerAddress,
                    required,
                    uid);
        } else {
            result = new Appointment(
                    subject,
                    category,
                    location,
                    dtStart.copy(),
                    dtEnd.copy(),
                    organizerAddress,
                    required,
                    uid,
                    RecurrenceRuleWrapper.toRecurrencePattern(rec));
        }
        result.allDay = true;

        // The calendar's product id is preferred, and fallbackText is used when the calendar or
        // its product id is missing.
        if (aCalendar != null && aCalendar.getProductId() != null) {
            result.setProductId(aCalendar.getProductId().getValue());
        } else {
            result.setProductId(fallbackText);
        }

        // Gathers every event that shares this event's uid and has a non-empty recurrence id, the
        // selected event included if it qualifies. toICalendar writes these events again after the
        // main event.
        List<ContentIdHeader> attendeeList = new List<ContentIdHeader>();

        for (ContentIdKey i : eventList) {
            ContentIdHeader ev = (ContentIdHeader) i;
            StringFormatterValue refUid = ev.getRecurrenceId();
            if (refUid != null &&
                    !StringHelper.isNullOrEmpty(refUid.getValue()) &&
                    ev.getUid() != null &&
                    StringHelper.areEqual(ev.getUid().getValue(), uid)) {
                attendeeList.addItem(ev);
            }
        }

        result.attendeeList = attendeeList;

        // Each excluded-date property may list several dates, and every date is added to the
        // result separately.
        iterator = rawAppointment.getProperties(CalendarProperty.EXCLUDED_DATES);
        if (iterator != null) {
            for (CalendarProperty temp1 : iterator) {
                for (CalendarValue temp2 : ((ExcludedDateProperty) temp1).getDates()) {
                    result.excludedDates.addItem(temp2.getDateTime().copy());
                }
            }
        }

        ListValue categories = TypeConverter.tryCast(rawAppointment.getProperty(CalendarProperty.CATEGORIES),
                ListValue.class);
        if (categories != null) {
            for (String categoryName : categories.getList().getItems()) {
                result.categories.addItem(categoryName);
            }
        }

        // If the property exists but is not a DateTimeProperty2, the cast throws. A missing
        // property leaves the dismissed time at MIN_VALUE, which toICalendar later replaces with
        // the current UTC time.
        DateTimeProperty2 dismissDateTime = (DateTimeProperty2) rawAppointment.getProperty(CalendarProperty.DISMISSED_TIME);
        result.setDismissedTime(dismissDateTime != null
                ?
                dismissDateTime.getDateValue().getDateTime()
                : DateTime.MIN_VALUE);

        // The value must parse as a long. For example, "42" sets sequenceStamp to 42 and contact
        // to "42". On failure seq[0] is still stored before the FormatException is thrown. The
        // single-element array receives the parsed value.
        property = rawAppointment.getProperty(CalendarProperty.STAMP);
        if (property != null) {
            long[] seq = { result.sequenceStamp };
            boolean parseError = !LongUtils.tryParse(property.getValue(), seq);
            result.sequenceStamp = seq[0];
            if (parseError) {
                throw new FormatException(
                        StringDecoder.decode(new byte[] { }));
            }
            result.contact = property.getValue();
        }

        // Three replacements run in sequence, so each one sees the output of the one before.
        // Reordering them can change the text produced.
        property = rawAppointment.getProperty(CalendarProperty.FORMATTED_TEXT);
        if (property != null &&
                !StringHelper.isNullOrEmpty(property.getValue())) {
            String tempStr = property.getValue();
            tempStr = StringHelper.replace(tempStr,
                    StringDecoder.decode(new byte[] { }),
                    StringDecoder.decode(new byte[] { }));
            tempStr = StringHelper.replace(tempStr,
                    StringDecoder.decode(new byte[] { }),
                    StringDecoder.decode(new byte[] { }));
            tempStr = StringHelper.replace(tempStr,
                    StringDecoder.decode(new byte[] { }),
                    StringDecoder.decode(new byte[] { }));
            result.setFormattedText(tempStr);
        }

        // Lowercases the value and maps lookup positions 32 to 36 to indexes 0 to 4. For example,
        // a value at position 34 gives 2. A missing or empty value gives -1, and any other text
        // throws.
        int thirdOption = -1;
        property = rawAppointment.getProperty(CalendarProperty.THIRD_OPTION);
        if (property != null &&
                !StringHelper.isNullOrEmpty(property.getValue())) {
            switch (valueLookup.indexOf(StringHelper.toLowerCase(property.getValue()))) {
                case 32:
                    thirdOption = 0;
                    break;
                case 33:
                    thirdOption = 1;
                    break;
                case 34:
                    thirdOption = 2;
                    break;
                case 35:
                    thirdOption = 3;
                    break;
                case 36:
                    thirdOption = 4;
                    break;
                default:
                    throw new AsposeArgumentOutOfRangeException(
                            "Unexpected value is discovered: {0}",
                            property.getValue());
            }
        }
        result.setThirdIndex(thirdOption);

        // Same mapping as the third option: positions 32 to 36 become 0 to 4, absence gives -1,
        // and unknown text throws.
        int fourthOption = -1;
        property = rawAppointment.getProperty(CalendarProperty.FOURTH_OPTION);
        if (property != null &&
                !StringHelper.isNullOrEmpty(property.getValue())) {
            switch (valueLookup.indexOf(StringHelper.toLowerCase(property.getValue()))) {
                case 32:
                    fourthOption = 0;
                    break;
                case 33:
                    fourthOption = 1;
                    break;
                case 34:
                    fourthOption = 2;
                    break;
                case 35:
                    fourthOption = 3;
                    break;
                case 36:
                    fourthOption = 4;
                    break;
                default:
                    throw new AsposeArgumentOutOfRangeException(
                            "Unexpected value is discovered: {0}",
                            property.getValue());
            }
        }
        result.setFourthIndex(fourthOption);

        // Only a NumberValue with non-empty text sets the second index. Otherwise the appointment
        // keeps its own default.
        NumberValue number = TypeConverter.tryCast(rawAppointment.getProperty(CalendarProperty.SECOND_OPTION),
                NumberValue.class);
        if (number != null &&
                !StringHelper.isNullOrEmpty(number.getValue())) {
            result.setSecondIndex( number.getNumber());
        }

        // Positions 37 to 39 map to 0 to 2. Unlike the other coded options, unknown text is
        // ignored here instead of throwing.
        property = rawAppointment.getProperty(CalendarProperty.FIRST_OPTION);
        if (property != null &&
                !StringHelper.isNullOrEmpty(property.getValue())) {
            switch (valueLookup.indexOf(StringHelper.toLowerCase(property.getValue()))) {
                case 37:
                    result.setFirstIndex(0);
                    break;
                case 38:
                    result.setFirstIndex(1);
                    break;
                case 39:
                    result.setFirstIndex(2);
                    break;
            }
        }

        // Position 40 gives 2 and position 41 gives 0. Unknown or missing text gives -1 without
        // throwing, which matches the 0 and 2 that toICalendar accepts.
        int transparencyType = -1;
        property = rawAppointment.getProperty(CalendarProperty.TRANSPARENCY);
        if (property != null &&
                !StringHelper.isNullOrEmpty(property.getValue())) {
            switch (valueLookup.indexOf(StringHelper.toLowerCase(property.getValue()))) {
                case 40:
                    transparencyType = 2;
                    break;
                case 41:
                    transparencyType = 0;
                    break;
            }
        }
        result.setTransparency(transparencyType);

        // Position 42 gives 0, 43 gives 2 and 33 gives 1. Position 33 is the same entry that the
        // option switches map to 1. Unknown text throws.
        int statusType = -1;
        property = rawAppointment.getProperty(CalendarProperty.STATUS);
        if (property != null &&
                !StringHelper.isNullOrEmpty(property.getValue())) {
            switch (valueLookup.indexOf(StringHelper.toLowerCase(property.getValue()))) {
                case 42:
                    statusType = 0;
                    break;
                case 43:
                    statusType = 2;
                    break;
                case 33:
                    statusType = 1;
                    break;
                default:
                    throw new AsposeArgumentOutOfRangeException(
                            "Unexpected value is discovered: {0}",
                            property.getValue());
            }
        }
        result.setStatus(statusType);

        // Flag bit 1 is what toICalendar checks to write the all-day form.
        if (isAllDay) {
            result.setFlags(1);
        }

        // An empty optional collection leaves the appointment's own collection in place.
        if (optional.size() != 0) {
            result.optionalAttendees = optional;
        }

        if (zoneStart != null) {
            result.setStartTimeZoneInfo(zoneStart);
        }
        if (zoneEnd != null) {
            result.setEndTimeZoneInfo(zoneEnd);
        }

        result.setPriority(priority);

        // Every alarm component is cast to Reminder and wrapped, so a component of another type
        // throws here.
        for (ContentIdKey i : rawAppointment.getAlarms()) {
            Reminder rem = (Reminder) i;
            result.getReminders().addItem(new AppointmentReminder(rem));
        }

        // Each attachment property is cast to AttachmentHolder. A property that yields no
        // Attachment is dropped.
        for (CalendarProperty i : rawAppointment.getProperties(StringDecoder.decode(new byte[] { }))) {
            AttachmentHolder calAtt = (AttachmentHolder) i;
            Attachment att = calAtt.toAttachment();
            if (att != null) {
                result.getAttachments().addItem(att);
            }
        }

        // Created and last-modified go through toDateTime, so any zone parameter on them is
        // converted the same way as the event dates.
        result.setCreated(
                toDateTime(rawAppointment.getCreated())
                        .copy());

        result.setLastModified(
                toDateTime(rawAppointment.getLastModified())
                        .copy());

        return result;
    }

    /**
     * Writes the appointment as one event, preceded by any needed time zone definitions and
     * followed by stored override events, inside new calendar content. It may assign the
     * appointment a generated unique id.
     */
    private MessageContent toICalendar(Appointment aImpl) {
        // Collects the event's properties in the order they are written. This local name hides the
        // field of the same name.
        OptionsContext properties = new OptionsContext();

        if (aImpl.categories.size() > 0) {
            QuotedStringList categoryList = new QuotedStringList();
            for (String value : aImpl.categories) {
                categoryList.add(value);
            }
            properties.add(new ListValue(categoryList));
        }

        // The organizer parameter carries the display name when it is non-empty, and the address
        // otherwise. The property value is formatted from the address.
        if (aImpl.getOrganizer() != null) {
            OrganizerValue valProp = new OrganizerValue();
            String value = aImpl.getOrganizer().getAddress();
            if (!StringHelper.isNullOrEmpty(aImpl.getOrganizer().getDisplayName())) {
                value = aImpl.getOrganizer().getDisplayName();
            }
            valProp.getParameters()
                    .add(new EncodedTextItem(value));
            valProp.setValue(StringHelper.format(
                    StringDecoder.decode(new byte[] { }),
                    new Object[] { aImpl.getOrganizer().getAddress() })
            );
            properties.add(valProp);
        }

        if (aImpl.getRequiredAttendees() != null) {
            for (MailAddress addr : aImpl.getRequiredAttendees()) {
                HeaderCollection atdProps = new HeaderCollection();

                // The three default parameters are added only for timed appointments whose address
                // has no stored parameters. Parsed attendees bring their own parameters.
                if (!aImpl.allDay && addr.getCalendarParameters().count() == 0) {
                    atdProps.add(EncodingKind.TYPE_2);
                    atdProps.add(ValueKind.KIND_1);
                    atdProps.add(ValueFlag.Strict);
                }

                for (BaseValue i : addr.getCalendarParameters().getItems()) {
                    atdProps.add(i);
                }

                atdProps.setCommonName(addr.getDisplayName().length() > 0
                        ?
                        new EncodedTextItem(addr.getDisplayName())
                        : new EncodedTextItem(addr.getAddress()));

                properties.add(new LooseTextValue(
                        atdProps,
                        StringHelper.format(
                                StringDecoder.decode(new byte[] { }), new Object[] { addr.getAddress() })
                ));
            }
        }

        // Optional attendees always get the same two fixed parameters plus a name parameter, and
        // stored calendar parameters are not written for them.
        if (aImpl.getOptionalAttendees() != null) {
            for (MailAddress addr : aImpl.getOptionalAttendees()) {
                HeaderCollection atdProps = new HeaderCollection();
                atdProps.add(EncodingKind.TYPE_3);
                atdProps.add(ValueFlag.Strict);
                atdProps.add(StringHelper.isNullOrEmpty(addr.getDisplayName())
                        ?
                        new EncodedTextItem(addr.getAddress())
                        : new EncodedTextItem(addr.getDisplayName()));
                properties.add(new LooseTextValue(
                        atdProps,
                        StringHelper.format(StringDecoder.decode(new byte[] { }), new Object[] { addr.getAddress() })
                ));
            }
        }

        properties.add(new TextFlagValue(aImpl.getDescription()));
        properties.add(new SummaryValue(aImpl.getSummary()));

        // With flag bit 1 set, start and end are written without zone parameters. Otherwise
        // applyTimeZone adds the zone id to any value that is not kind 1.
        if ((aImpl.getFlags() & 1) == 1) {
            properties.add(new AllDayMarker(StringDecoder.decode(new byte[] { })));
            DateProperty2 dtRec = new DateProperty2();
            dtRec.setDateValue(new CalendarValue(aImpl.getStartTime().copy()));
            properties.add(dtRec);

            DateOnlyProperty dtRecToDisplay = new DateOnlyProperty();
            dtRecToDisplay.setDateValue(new CalendarValue(aImpl.getEndTime().copy()));
            properties.add(dtRecToDisplay);
        } else {
            properties.add(applyTimeZone(
                    new DateProperty2(aImpl.getStartTime().copy()),
                    aImpl.getStartTimeZoneInfo()));
            properties.add(applyTimeZone(
                    new DateOnlyProperty(aImpl.getEndTime().copy()), aImpl.getEndTimeZoneInfo()));
        }

        // Written only when set. The boolean passed with the value records whether it is kind 1,
        // which is how UTC values are told apart.
        if (DateTime.isNotEqual(aImpl.getCreated(), DateTime.MIN_VALUE)) {
            BooleanWrapper temp = aImpl.getCreated().getKind() == 1
                    ?
                    new BooleanWrapper(aImpl.getCreated().copy(), true)
                    : new BooleanWrapper(aImpl.getCreated().copy(), false);
            properties.add(new CalendarTextProperty(temp));
        }

        if (DateTime.isNotEqual(aImpl.getLastModified(), DateTime.MIN_VALUE)) {
            BooleanWrapper temp = aImpl.getLastModified().getKind() == 1
                    ?
                    new BooleanWrapper(aImpl.getLastModified().copy(), true)
                    : new BooleanWrapper(aImpl.getLastModified().copy(), false);
            properties.add((new NamedItem(temp)));
        }

        // The generated id is stored on the appointment, so later conversions of the same
        // appointment reuse it.
        if (aImpl.getUniqueId() == null) {
            aImpl.setUniqueId(com.belvovio.editor.internal.vendor.email.core.internal.globalization.Guid.newGuid().toString());
        }
        properties.add(new RawUniqueIdValue(aImpl.getUniqueId()));

        // -1 means no classification property. Values 0 to 2 map to the three fixed values, and
        // anything else throws.
        if (aImpl.getFirstIndex() != -1) {
            switch (aImpl.getFirstIndex()) {
                case 0:
                    properties.add(AppointmentClassValue.VALUE_0);
                    break;
                case 1:
                    properties.add(AppointmentClassValue.VALUE_1);
                    break;
                case 2:
                    properties.add(AppointmentClassValue.VALUE_2);
                    break;
                default:
                    throw new AsposeArgumentOutOfRangeException(
                            "Unexpected value is discovered: {0}",
                            EnumExtensions.toString(AppointmentClass.class, aImpl.getFirstIndex()));
            }
        }

        // The same five-value encoding that parseAppointment decodes from lookup positions 32 to
        // 36. -1 skips the property.
        if (aImpl.getThirdIndex() != -1) {
            LabelToken labelProp = null;
            switch (aImpl.getThirdIndex()) {
                case 0:
                    labelProp = LabelToken.VALUE_0;
                    break;
                case 1:
                    labelProp = LabelToken.VALUE_1;
                    break;
                case 2:
                    labelProp = LabelToken.VALUE_2;
                    break;
                case 3:
                    labelProp = LabelToken.VALUE_3;
                    break;
                case 4:
                    labelProp = LabelToken.VALUE_4;
                    break;
                default:
                    throw new AsposeArgumentOutOfRangeException(
                            "Unexpected value is discovered: {0}",
                            aImpl.getThirdIndex());
            }
            properties.add(labelProp);
        }

        if (aImpl.getFourthIndex() != -1) {
            NamedStringProperty labelProp = null;
            switch (aImpl.getFourthIndex()) {
                case 0:
                    labelProp = NamedStringProperty.VALUE_0;
                    break;
                case 1:
                    labelProp = NamedStringProperty.VALUE_1;
                    break;
                case 2:
                    labelProp = NamedStringProperty.VALUE_2;
                    break;
                case 3:
                    labelProp = NamedStringProperty.VALUE_3;
                    break;
                case 4:
                    labelProp = NamedStringProperty.VALUE_4;
                    break;
                default:
                    throw new AsposeArgumentOutOfRangeException(
                            "Unexpected value is discovered: {0}",
                            aImpl.getFourthIndex());
            }
            properties.add(labelProp);
        }

        // -1 leaves out the numeric option. Any other value is written as is.
        if (aImpl.getSecondIndex() != -1) {
            properties.add(new NumberValue(aImpl.getSecondIndex()));
        }

        properties.add(new IntProperty(5));

        // An unset dismissed time is filled with the current UTC time, so two conversions of the
        // same appointment can differ here.
        DateTime dismissTime = (DateTime.isEqual(aImpl.getDismissedTime(), DateTime.MIN_VALUE))
                ?
                DateTime.now().toUniversalTime()
                : aImpl.getDismissedTime();
        properties.add(new DateTimeProperty2(dismissTime.copy()));

        // Only 0 and 2 have encodings. A value of 1 or any other non-negative value throws.
        if (aImpl.getTransparency() != -1) {
            TransparencyValue labelProp = null;
            switch (aImpl.getTransparency()) {
                case 0:
                    labelProp = TransparencyValue.VALUE_0;
                    break;
                case 2:
                    labelProp = TransparencyValue.VALUE_2;
                    break;
                default:
                    throw new AsposeArgumentOutOfRangeException(
                            "Unexpected value is discovered: {0}",
                            aImpl.getTransparency());
            }
            properties.add(labelProp);
        }

        // Statuses 0 to 2 are encoded, -1 is skipped, and anything else throws.
        if (aImpl.getStatus() != -1) {
            StatusValue labelProp = null;
            switch (aImpl.getStatus()) {
                case 0:
                    labelProp = StatusValue.VALUE_0;
                    break;
                case 1:
                    labelProp = StatusValue.VALUE_1;
                    break;
                case 2:
                    labelProp = StatusValue.VALUE_2;
                    break;
                default:
                    throw new AsposeArgumentOutOfRangeException(
                            "Unexpected value is discovered: {0}",
                            aImpl.getStatus());
            }
            properties.add(labelProp);
        }

        properties.add(new LongValue(sequence));
        properties.add(new PropertyLocation(aImpl.getLocation()));

        // Unsupported pattern subtypes make convertRecurrence return null, so no recurrence is
        // written.
        RecurrenceRuleWrapper recurrenceRuleProp = convertRecurrence(aImpl.getRecurrence());
        if (recurrenceRuleProp != null) {
            properties.add(recurrenceRuleProp);
        }

        // A category name is written only when non-empty, with one fixed header parameter.
        if (!StringHelper.isNullOrEmpty(aImpl.getCategoryName())) {
            HeaderCollection categoryHeaders = new HeaderCollection();
            categoryHeaders.add(new PictureHandler(
                            StringDecoder.decode(new byte[] { })));
            properties.add(
                    new ContactValue(categoryHeaders, aImpl.getCategoryName()));
        }

        for (Attachment i : aImpl.getAttachments()) {
            AttachmentHolder calAtt = i.toCalendarProperty();
            if (calAtt != null) {
                properties.add(calAtt);
            }
        }

        // Each excluded date becomes its own property holding a one-entry date list.
        for (DateTime dtime : aImpl.excludedDates) {
            DateList dateListValue = new DateList();
            dateListValue.addValue(new CalendarValue(dtime.copy()));
            properties.add(new ExcludedDateProperty(dateListValue));
        }

        OptionsContext contentProps = new OptionsContext();
        // A busyStatus with no matching message type falls back to the default type instead of
        // failing.
        MessageType tempMsgType = MessageType.fromCode(busyStatus);
        if (tempMsgType == null) {
            tempMsgType = MessageType.DEFAULT;
        }
        contentProps.add(tempMsgType);
        contentProps.add(new StringProperty(uid));
        contentProps.add(CalendarHeaderValue.DEFAULT);

        NamedItemList contentCollection = new NamedItemList();
        // Time zone definitions are placed before the event.
        if (aImpl.getStartTimeZoneInfo() != null &&
                DateTime.isNotEqual(aImpl.getStartTime(), DateTime.MIN_VALUE)) {
            contentCollection.addItem(buildTimeZone(aImpl.getStartTimeZoneInfo(),
                    aImpl.getStartTime().copy()));
        }
        // A separate end definition is added only when the end zone differs by id from the start
        // zone, so a shared zone is defined once.
        if (aImpl.getStartTimeZoneInfo() != null &&
                aImpl.getEndTimeZoneInfo() != null &&
                !StringHelper.areEqual(aImpl.getStartTimeZoneInfo().getId(),
                        aImpl.getEndTimeZoneInfo().getId()) &&
                DateTime.isNotEqual(aImpl.getEndTime(), DateTime.MIN_VALUE)) {
            contentCollection.addItem(buildTimeZone(
                    aImpl.getEndTimeZoneInfo(), aImpl.getEndTime().copy()));
        }

        NamedItemList alarms = new NamedItemList();
        for (AppointmentReminder reminderRec : aImpl.getReminders()) {
            alarms.addItem(reminderRec.buildRecord());
        }

        // The main event is added after the time zone definitions and before any override events.
        contentCollection.addItem(new ContentIdHeader(properties, alarms));

        if (aImpl.attendeeList != null) {
            for (ContentIdHeader attendeeEvent : aImpl.attendeeList) {
                // Update dates.
                applyTimeZone(attendeeEvent.getStart(), aImpl.getStartTimeZoneInfo());
                // The recurrence id gets the start zone, and the end gets the end zone.
                applyTimeZone(attendeeEvent.getRecurrenceId(), aImpl.getStartTimeZoneInfo());
                applyTimeZone(attendeeEvent.getEnd(), aImpl.getEndTimeZoneInfo());
                contentCollection.addItem(attendeeEvent);
            }
        }

        MessageContent result = new MessageContent(contentProps, contentCollection);
        // Logs the whole content's string form at debug level before returning it.
        DebugLog.logDebug(result.toString());
        return result;
    }

    /**
     * Adds a zone id parameter when the value is not kind 1 and a zone is given, then stores the
     * date back. Returns the same property object, so a call can be used directly as the argument
     * of properties.add.
     */
    private DateProperty applyTimeZone(DateProperty aProp, TimeZoneInfo aTimeZoneInfo) {
        DateTime dt = aProp.getDateValue().getDateTime().copy();

        if (dt.getKind() != 1 && aTimeZoneInfo != null) {
            aProp.getParameters().add(new ListHandler(aTimeZoneInfo.getId()));
        }

        aProp.setDateTime(dt.copy());
        return aProp;
    }

    /**
     * Finds or builds a time zone definition for aTimeZone as it stands at aDateTime. An
     * unspecified kind is treated as kind 2 before conversion to the zone's local time. That local
     * time selects the adjustment rule whose offsets drive the rest.
     */
    static TimeZoneDefinition buildTimeZone(TimeZoneInfo aTimeZone, DateTime aDateTime) {
        if (aDateTime.getKind() == 0) {
            DateTime.specifyKind(aDateTime.copy(), 2)
                    .copyTo(aDateTime);
        }

        DateTime dt = aTimeZone.convertToLocal(aDateTime.copy()).copy();

        TimeZoneInfo.AdjustmentResult rule = aTimeZone.findAdjustment(dt.copy()).copy();


        TimeSpan2 offsetCopy = rule.rule.getBaseOffset().copy();
        String searchText = StringDecoder.decode(new byte[] { });
        // Fills the text template with a sign and the two-digit base-offset hours, then parses it
        // into candidate definitions. For example, -5h becomes "-05". Minutes are dropped, so a
        // base offset of +5:30 searches with "+05".
        NamedItemList timeZoneProps = ObjectUtils.parseComponents(TimeSpan2.isLessThan(offsetCopy, TimeSpan2.ZERO)
                ? StringHelper.format(searchText,
                new Object[] { "-" + IntUtils.toStringWithFormat(offsetCopy.negate().getHours(), "00") })
                : StringHelper.format(searchText,
                new Object[] { "+" + IntUtils.toStringWithFormat(offsetCopy.getHours(), "00") }));
        // A candidate matches when its id equals the zone id, or when its id resolves to the same
        // zone through the direct or alias lookup. On an alias match the candidate's id is
        // rewritten to the zone's id. The first match is returned.
        for (int idx = 0; idx < timeZoneProps.size(); idx++) {
            TimeZoneDefinition tempValue = (TimeZoneDefinition) timeZoneProps.get_Item(
                    idx);
            searchText = tempValue.getIdProperty().getValue();
            if (StringHelper.areEqual(aTimeZone.getId(), searchText)) {
                return tempValue;
            }

            TimeZoneInfo tempLookup = TimeZoneResolver.findZone(searchText);
            if (tempLookup == null) {
                tempLookup = TimeZoneResolver.findZoneWithAliases(searchText, false);
            }

            if (tempLookup != null) {
                if (StringHelper.areEqual(tempLookup.getId(), aTimeZone.getId())) {
                    if (!StringHelper.areEqual(tempValue.getIdProperty().getValue(), aTimeZone.getId())) {
                        tempValue.getIdProperty().setValue(aTimeZone.getId());
                    }
                    return tempValue;
                }
            }
        }

        OptionsContext standardDefProp = new OptionsContext();
        OptionsContext daylightDefProp = new OptionsContext();

        TimeSpan2 daylightSpanValue = rule.rule.getBaseOffset().copy();
        TimeSpan2 standardSpanValue = rule.rule.getBaseOffset().copy();
        // With no predefined candidate, a standard and a daylight section are built. The daylight
        // offset is the base offset plus the rule's offset when that is non-zero, and plus the
        // computed delta otherwise. For example, base +01:00 with a 1h delta gives daylight
        // +02:00.
        TimeZoneInfo.DaylightTime offset = aTimeZone.computeDaylightTime(rule.copy(), dt.copy()).copy();
        if (TimeSpan2.isNotEqual(rule.offset, TimeSpan2.ZERO)) {
            TimeSpan2.combine(rule.rule.getBaseOffset(), rule.offset).copyTo(daylightSpanValue);
        } else {
            TimeSpan2.combine(rule.rule.getBaseOffset(), offset.delta).copyTo(daylightSpanValue);
        }

        // A missing transition start is written as 1 January 1601 so each section still has a
        // start date.
        DateTime tempDt = !DateTime.isEqual(offset.daylightStart, DateTime.MIN_VALUE)
                ?
                offset.daylightStart
                : new DateTime(1601, 1, 1, 0, 0, 0);
        daylightDefProp.add(new DateProperty2(tempDt.copy()
                .toString(StringDecoder.decode(new byte[] { }))));

        tempDt = !DateTime.isEqual(offset.standardStart, DateTime.MIN_VALUE)
                ?
                offset.standardStart
                : new DateTime(1601, 1, 1, 0, 0, 0);
        standardDefProp.add(new DateProperty2(tempDt.copy()
                .toString(StringDecoder.decode(new byte[] { }))));

        // The standard section gets the daylight offset as its ReferenceAttribute and the standard
        // offset as its ContentAttribute. The daylight section below swaps them, describing the
        // change in each direction.
        standardDefProp.add(
                new ReferenceAttribute(AppointmentConverter.formatUtcOffset(
                        daylightSpanValue.copy())));
        standardDefProp.add(
                new ContentAttribute(AppointmentConverter.formatUtcOffset(
                        standardSpanValue.copy())));

        daylightDefProp.add(
                new ReferenceAttribute(AppointmentConverter.formatUtcOffset(
                        standardSpanValue.copy())));
        daylightDefProp.add(
                new ContentAttribute(AppointmentConverter.formatUtcOffset(
                        daylightSpanValue.copy())));

        // The definition holds only the zone id and these two sections, standard first.
        StylePropertyBase standardDef = new StylePropertyBase(standardDefProp);
        NamedProperty daylightDef = new NamedProperty(daylightDefProp);

        OptionsContext tzProps = new OptionsContext();
        tzProps.add(new TimeZoneIdValue(aTimeZone.getId()));

        NamedItemList timeZoneProperties = new NamedItemList();
        timeZoneProperties.addItem(standardDef);
        timeZoneProperties.addItem(daylightDef);

        return new TimeZoneDefinition(tzProps, timeZoneProperties);
    }

    /**
     * Formats an offset as a sign followed by hours and minutes. For example, -5:30 becomes
     * "-0530" and zero becomes "+0000". A negative argument is negated in place, so callers pass a
     * copy.
     */
    private static String formatUtcOffset(TimeSpan2 aUtcOffset) {
        if (TimeSpan2.isLessThan(aUtcOffset, TimeSpan2.ZERO)) {
            aUtcOffset.negate().copyTo(aUtcOffset);
            return StringHelper.concat(new String[] {
                    "-",
                    IntUtils.toStringWithFormat(aUtcOffset.getHours(), "00"),
                    IntUtils.toStringWithFormat(aUtcOffset.getMinutes(), "00")
            });
        } else {
            return StringHelper.concat(new String[] {
                    "+",
                    IntUtils.toStringWithFormat(aUtcOffset.getHours(), "00"),
                    IntUtils.toStringWithFormat(aUtcOffset.getMinutes(), "00")
            });
        }
    }
}
