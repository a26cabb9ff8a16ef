/*
 * Produces a MapiTask from one of several sources, and the state field selects which one
 * resolveTask uses. The MessageContent constructor sets state 4, which builds the task from the
 * TASK calendar component. State 0 converts the task field, state 3 returns the stored mapiTask,
 * and state 5 first builds a MapiMessage from msgProps and data. The static propertyIds table
 * turns property names and status strings into indices, and the switch statements in buildMessage
 * and mapStatus branch on those indices.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.conversion.HeaderMapping;
import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class TaskConverter
{
    /**
     * Drives resolveTask; the no-argument constructor leaves it at 0 and the MessageContent
     * constructor sets it to 4.
     */
    protected int state;
    protected Task task;
    protected MapiTask mapiTask;
    protected MessageContent itemStore;
    /**
     * Used together with data by buildMessage, which returns null unless both are set.
     */
    protected PropertyRecord msgProps = null;
    protected byte[] data = null;
    /**
     * Lookup table whose index for a name picks the case in buildMessage and mapStatus; any index
     * not listed in a switch falls to its default.
     */
    private static final HeaderMapping propertyIds;

    /**
     * Leaves state at 0, so resolveTask converts the task field; that field must be assigned
     * first, because convertTask calls methods on it.
     */
    public TaskConverter()
    {
    }
    
    public TaskConverter(final MessageContent itemStore) {
        this.state = 4;
        this.itemStore = itemStore;
    }
    
    MapiTask resolveTask() {
        // States 1 and 2 throw NotImplementedException, and any value other than 0 to 5 throws an
        // out-of-range exception that carries the state.
        switch (this.state) {
            case 4: {
                return this.buildFromCalendar();
            }
            case 0: {
                return this.convertCurrentTask();
            }
            case 2: {
                throw new NotImplementedException();
            }
            case 1: {
                throw new NotImplementedException();
            }
            case 5: {
                return (MapiTask) this.buildMessage().vO();
            }
            case 3: {
                return this.mapiTask;
            }
            default: {
                throw new AsposeArgumentOutOfRangeException("Unexpected value is discovered: {0}", this.state);
            }
        }
    }
    
    private MapiMessage buildMessage() {
        // Each child property reads its value out of the shared data buffer, so both fields are
        // required.
        if (this.msgProps == null || this.data == null) {
            return null;
        }
        // Only a record whose name matches the expected root name is converted; any other name
        // yields null.
        if (StringDecoder.decode(new byte[] {}).equals(this.msgProps.getName())) {
            final MapiMessage message = new MapiMessage(1);
            message.a(KnownPropertyList.bmC, StringDecoder.decode(new byte[] {}));
            for (final PropertyRecord propertyRecord : this.msgProps.getChildren()) {
                // Child names are mapped through propertyIds. Indices 2, 3, 4, 9 and 10 carry
                // dates, 5 carries text, 8 an integer, and 6 a value parsed by HeaderValueParser;
                // every other child is skipped.
                switch (TaskConverter.propertyIds.indexOf(propertyRecord.getName())) {
                    case 2: {
                        final DateTime dateTime = propertyRecord.readDate(this.data).Sl();
                        message.a(KnownPropertyList.bbU, dateTime.Sl());
                        continue;
                    }
                    case 3: {
                        final DateTime dateTime = propertyRecord.readDate(this.data).Sl();
                        message.a(KnownPropertyList.bdE, dateTime.Sl());
                        continue;
                    }
                    case 4: {
                        final DateTime dateTime = propertyRecord.readDate(this.data).Sl();
                        if (DateTime.h(dateTime, DateTime.cHm)) {
                            message.a(KnownPropertyList.bmf, dateTime.Sl());
                            continue;
                        }
                        continue;
                    }
                    case 9: {
                        final DateTime dateTime = propertyRecord.readDate(this.data).Sl();
                        message.a(KnownPropertyList.bdG, dateTime.Sl());
                        continue;
                    }
                    case 10: {
                        final DateTime dateTime = propertyRecord.readDate(this.data).Sl();
                        message.a(KnownPropertyList.bdZ, dateTime.Sl());
                        continue;
                    }
                    case 5: {
                        message.a(KnownPropertyList.bro, propertyRecord.readText(this.data));
                        continue;
                    }
                    case 8: {
                        message.a(KnownPropertyList.boi, Integer.valueOf(propertyRecord.readInt(this.data)));
                        continue;
                    }
                    case 6: {
                        message.z(HeaderValueParser.parse(propertyRecord.readText(this.data)), 1);
                        continue;
                    }
                    default: {
                        continue;
                    }
                }
            }
            return message;
        }
        return null;
    }
    
    /**
     * Copies the subject, body and two dates into a new MapiTask, then adds the organizer, the
     * recipients and the attachments, each only when the source supplies it.
     */
    protected final MapiTask convertTask(final Task task) {
        final MapiTask mapiTask = new MapiTask(task.getSubject(), task.getBody(), task.oj().Sl(), task.ol().Sl());
        mapiTask.cr(TypeConverter.convert(task.zF(), 13));
        // Each optional part is guarded by its own null check, so a task without an organizer,
        // recipients or attachments still converts.
        if (task.or() != null) {
            mapiTask.xk().xm().setDisplayName(task.or().getDisplayName());
            mapiTask.xk().xm().ed(task.or().getAddress());
            mapiTask.xk().fr(task.or().getDisplayName());
        }
        if (task.on() != null) {
            for (final MailAddress mailAddress : task.on()) {
                mapiTask.xk().xn().f(mailAddress.getAddress(), mailAddress.getDisplayName(), 1);
            }
        }
        if (task.oy() != null) {
            for (final Attachment attachment : task.oy()) {
                // Each attachment gets its own 4096-byte buffer and MemoryStream; a null content
                // stream leaves read at 0, so an empty byte array is attached under the
                // attachment's name.
                final byte[] buffer = new byte[4096];
                final Stream stream = attachment.pw();
                final MemoryStream memoryStream = new MemoryStream();
                // Copy the attachment content until the source is exhausted
                int read = stream == null ? 0 : stream.read(buffer, 0, buffer.length);
                while (read > 0) {
                    memoryStream.write(buffer, 0, read);
                    read = stream.read(buffer, 0, buffer.length);
                }
                mapiTask.tA().c(attachment.getName(), memoryStream.toArray());
            }
        }
        return mapiTask;
    }
    
    private MapiTask convertCurrentTask() {
        return this.convertTask(this.task);
    }
    
    /**
     * Fills a new MapiTask from the TASK component of itemStore. Each calendar field is copied
     * only when present, so missing fields keep the defaults of the new MapiTask.
     */
    private MapiTask buildFromCalendar() {
        final MapiTask mapiTask = new MapiTask();
        final CalendarItem calendarItem = (CalendarItem) this.itemStore.getComponent(ContentIdKey.TASK);
        // A missing TASK component is treated as an error rather than as an empty task.
        if (calendarItem == null) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
        }
        if (calendarItem.getPercentComplete() != null) {
            mapiTask.cr(calendarItem.getPercentComplete().getValue());
        }
        // As with the later date fields, a value is copied only when both the property and its
        // date value exist.
        if (calendarItem.getStart() != null && calendarItem.getStart().getDateValue() != null) {
            mapiTask.e(calendarItem.getStart().getDateValue().toDateTime().Sl());
        }
        // A DUE value takes precedence; the DURATION branch runs only without one and adds the
        // duration to a date already held on the task, so it depends on the assignments made just
        // above.
        if (calendarItem.getDue() != null && calendarItem.getDue().getDateValue() != null) {
            mapiTask.f(calendarItem.getDue().getDateValue().toDateTime().Sl());
        }
        else if (calendarItem.getDuration() != null && calendarItem.getDuration().getDurationValue() != null && DateTime.h(mapiTask.oi(), DateTime.cHm)) {
            mapiTask.f(calendarItem.getDuration().getDurationValue().addTo(mapiTask.oi().Sl()).Sl());
        }
        if (calendarItem.getCompleted() != null && calendarItem.getCompleted().getDateValue() != null) {
            mapiTask.a(calendarItem.getCompleted().getDateValue().toDateTime().Sl());
        }
        // Stores the difference between two task dates in total minutes, converted with
        // TypeConverter, only when both dates pass the DateTime check.
        if (DateTime.h(mapiTask.oh(), DateTime.cHm) && DateTime.h(mapiTask.oi(), DateTime.cHm)) {
            mapiTask.ct(TypeConverter.convert(mapiTask.oh().O(mapiTask.oi().Sl()).Ss().getTotalMinutes(), 14));
        }
        // Integer arithmetic multiplies before dividing so that little is lost: 45 and 50 give
        // 2250 / 100 = 22, while dividing first would give 0.
        mapiTask.cs(mapiTask.xi() * mapiTask.xh() / 100);
        if (calendarItem.getLastModified() != null && calendarItem.getLastModified().getDateValue() != null) {
            mapiTask.b(calendarItem.getLastModified().getDateValue().toDateTime().Sl());
        }
        final byte[] pattern = MapiCalendarRecurrencePatternFactory.a(calendarItem, null, null, mapiTask);
        // Only a non-null byte result from the recurrence factory is converted and stored on the
        // task.
        if (pattern != null) {
            mapiTask.a(MapiCalendarRecurrencePatternFactory.F(pattern));
        }
        if (calendarItem.getOrganizer() != null) {
            final BaseValue parameter = calendarItem.getOrganizer().getParameter("");
            if (parameter != null) {
                mapiTask.xk().xm().setDisplayName(parameter.getValue());
            }
            // A fixed substring is removed from the organizer text, and the remainder is validated
            // and stored as the address.
            final String organizerAddress = StringHelper.replace(calendarItem.getOrganizer().getText(), StringDecoder.decode(new byte[] {}), StringHelper.EMPTY);
            if (mapiTask.xk().xm().vx() == null && AddressValidator.isValid(organizerAddress)) {
                mapiTask.xk().xm().ec("");
            }
            mapiTask.xk().xm().ed(organizerAddress);
        }
        final Iterable attendees = calendarItem.getProperties(CalendarProperty.ATTENDEE);
        if (attendees != null) {
            // Each attendee is cast to LooseTextValue; when the name parameter is missing or
            // empty, the cleaned address is also used as the display name.
            for (final CalendarProperty calendarProperty : (Iterable<CalendarProperty>) attendees) {
                final LooseTextValue looseTextValue = (LooseTextValue)calendarProperty;
                String s = StringHelper.EMPTY;
                final BaseValue nameParameter = looseTextValue.getParameter("");
                if (nameParameter != null) {
                    s = nameParameter.getValue();
                }
                final String address = StringHelper.replace(looseTextValue.getText(), StringDecoder.decode(new byte[] {}), StringHelper.EMPTY);
                mapiTask.xk().xn().f(address, StringHelper.isNullOrEmpty(s) ? address : s, 1);
            }
        }
        // Without a status property, the task status keeps its default value.
        if (calendarItem.getStatus() != null) {
            mapiTask.setStatus(mapStatus(calendarItem.getStatus()));
        }
        // computeFlags reads both the calendar status and the task, so it runs after those have
        // been filled in.
        mapiTask.a(computeFlags(mapiTask, calendarItem));
        // Summary and description become the subject and body only when they are present.
        if (calendarItem.getSummary() != null) {
            mapiTask.setSubject(calendarItem.getSummary().getText());
        }
        if (calendarItem.getDescription() != null) {
            mapiTask.setBody(calendarItem.getDescription().getText());
        }
        return mapiTask;
    }
    
    /**
     * Bit 0x1 is set when the status maps to 2, and bit 0x8 when mapiTask.xj() is not null; with
     * both conditions the result is 0x9.
     */
    private static int computeFlags(final MapiTask mapiTask, final CalendarItem calendarItem) {
        int n = 0;
        if (calendarItem.getStatus() != null && mapStatus(calendarItem.getStatus()) == 2) {
            n |= 0x1;
        }
        if (mapiTask.xj() != null) {
            n |= 0x8;
        }
        return n;
    }
    
    /**
     * The status text is looked up in propertyIds: index 12 gives 1, 13 gives 2, 14 gives 3 and 15
     * gives 4, and anything else gives 0.
     */
    private static int mapStatus(final NamedStringProperty namedStringProperty) {
        switch (TaskConverter.propertyIds.indexOf(namedStringProperty.getValue())) {
            case 15: {
                return 4;
            }
            case 12: {
                return 1;
            }
            case 14: {
                return 3;
            }
            case 13: {
                return 2;
            }
            default: {
                return 0;
            }
        }
    }
    
    static {
        // The position of each name in this list is the index the switches above match on, so
        // inserting or reordering entries shifts every case.
        propertyIds = new HeaderMapping(StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}));
    }
}
