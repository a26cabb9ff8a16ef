/*
 * Models a task item that converts both ways between typed fields and a MapiMessage property set.
 * The MapiMessage constructor reads each named property into a field through one-element out
 * arrays, keeping the field's initial value when the property is missing. toMapiMessage writes the
 * same ids back and fills some defaults only where the base message lacks them. Setters check
 * ranges and link state: 100 percent forces status 2, status 2 sets flag bit 0x1, and a non-null
 * recurrence pattern sets bit 0x8 and moves the due and start dates through updateReminder.
 * toEntity builds a calendar MessageContent from the same fields, users and attachments.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.TimeZoneUtils;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.TimeZone;

public class MapiTask extends MapiMessageItemBase {
	/**
	 * Message class text passed to setMessageContents by the default constructor and matched
	 * against the subject suffix when an existing MapiMessage is wrapped.
	 */
	private static final String messageClass = StringDecoder.decode(new byte[] {});

	/**
	 * Holds seven task booleans as bits 0x1 through 0x40, each tied to one named property by
	 * readTaskFlags and writeTaskFlags.
	 */
	private int taskFlags;
	/**
	 * Whole percent in 0..100; the message stores it as a fraction of one.
	 */
	private int percentComplete;
	private int totalEffort;
	private int actualEffort;
	private DateTime startDate = new DateTime();

	private DateTime dueDate = new DateTime();
	private DateTime dateCompleted = new DateTime();
	private DateTime dateCreated = new DateTime();
	/**
	 * Null means no recurrence; when set, toMapiMessage serializes it and toEntity adds a
	 * recurrence rule.
	 */
	private MapiCalendarRecurrencePattern recurrencePattern;
	private int taskMode;
	private MapiTaskUsers taskUsers;
	private int status;
	private int billingInformation;

	/**
	 * Starts at 1 and keeps that value when a wrapped message has no importance property, because
	 * tryGetInt leaves the seeded value in place.
	 */
	private int importance = 1;
	private int sensitivity;
	private boolean reminderSet;
	private DateTime reminderTime = new DateTime();
	private String companies;
	private int priority;

	/**
	 * Initializes a new instance of the class.
	 */
	public MapiTask() {
		super();
		// Runs only for tasks built from scratch. The MapiMessage constructor calls super
		// directly, so it gets neither this property, the empty task users nor the message
		// contents below.
		this.setLong(0x340D0003L, 0x00040E79L);
		this.taskUsers = new MapiTaskUsers();
		this.setMessageContents(messageClass, StringHelper.EMPTY, StringHelper.EMPTY);
		{
			// Records one usage for each default-constructed task, and only when the licensing
			// check reports metered mode.
			if (LicenseState.isMetered()) {
				Metered.recordOne();
			}
		}
	}

	/**
	 * Delegates to the default constructor first, so its defaults and metering apply before the
	 * subject, body and dates are set.
	 */
	MapiTask(String subject, String body, DateTime dueDate, DateTime startDate) {
		this();
		this.setSubject(subject);
		this.setBody(body);
		// Copies the dates into the field's own instances instead of keeping the caller's
		// references.
		dueDate.copyTo(this.dueDate);
		startDate.copyTo(this.startDate);
	}

	/**
	 * Initializes a new instance of the class.
	 * 
	 * @param message
	 *            The message.
	 */
	MapiTask(MapiMessage message) {
		// call base constructor
		super((message == null) ? null : message.getPropertyCollection());

		// The null check can only come after the super call; by then a null message has already
		// passed null to the base constructor.
		ArgumentGuard.notNull(message, StringDecoder.decode(new byte[] {}));

		// Accepts a subject suffix that equals or starts with the message class, with both calls
		// using compare mode 5. Any other suffix raises ArgumentException.
		if (StringHelper.areEqual(message.getSubjectSuffix(), MapiTask.messageClass, (short) 5) == false
				&& !StringHelper.startsWith(message.getSubjectSuffix(), MapiTask.messageClass, (short) 5)) {
			String strMessage = StringHelper.format(StringDecoder.decode(new byte[] {}),
					new Object[] { MapiTask.messageClass });
			throw new ArgumentException(strMessage, StringDecoder.decode(new byte[] {}));
		}

		this.setNamedPropertyStorage(message.getNamedPropertyStorage());
		// Percent complete is stored as a fraction and scaled back, so 0.75 becomes 75. The int
		// cast truncates. A stored fraction above 1 makes setPercentComplete throw, which aborts
		// construction.
		byte[] tmpPercentComplete = message.getBytes(message.getNamedPropertyId(0x00008102));

		// Because this goes through the setter, a value of 100 sets status 2 here. The status read
		// further down replaces it when the message has one.
		this.setPercentComplete((tmpPercentComplete != null)
				? (int) (BitConverter.toDouble(tmpPercentComplete, 0) * (double) 100) : 0);

		// Each tryGet call takes a one-element array seeded with the current field value and
		// overwrites it only when the property is found, so a missing property keeps the initial
		// value.
		int[] totalEffortValue = new int[] { totalEffort };
		message.tryGetInt(message.getNamedPropertyId(0x00008110), totalEffortValue);
		totalEffort = totalEffortValue[0];
		int[] actualEffortValue = new int[] { actualEffort };
		message.tryGetInt(message.getNamedPropertyId(0x00008111), actualEffortValue);
		actualEffort = actualEffortValue[0];
		DateTime[] startDateValue = new DateTime[] { startDate };
		message.tryGetDateTime(message.getNamedPropertyId(0x00008105), startDateValue);
		// copyTo writes the array element back into the existing field instance; when nothing was
		// found, the element is that same instance.
		startDateValue[0].copyTo(startDate);

		DateTime[] dueDateValue = new DateTime[] { dueDate };
		message.tryGetDateTime(message.getNamedPropertyId(0x00008104), dueDateValue);
		dueDateValue[0].copyTo(dueDate);
		DateTime[] dateCompletedValue = new DateTime[] { dateCompleted };
		message.tryGetDateTime(message.getNamedPropertyId(0x0000810F), dateCompletedValue);
		dateCompletedValue[0].copyTo(dateCompleted);

		DateTime[] dateCreatedValue = new DateTime[] { dateCreated };
		message.tryGetDateTime(message.getNamedPropertyId(0x00008115), dateCreatedValue);
		dateCreatedValue[0].copyTo(dateCreated);

		// Recurrence bytes are parsed only when present. Otherwise the pattern stays null and
		// taskFlags bit 0x8 comes solely from the stored flag property.
		byte[] recurrence = message.getBytes(message.getNamedPropertyId(0x00008116));
		if (recurrence != null) {
			this.recurrencePattern = MapiCalendarRecurrencePatternFactory.fromBytes(recurrence);
		}

		int[] taskModeValue = new int[] { taskMode };
		message.tryGetInt(message.getNamedPropertyId(0x0000811A), taskModeValue);
		this.taskMode = taskModeValue[0];

		// Task users are rebuilt from the message, because this constructor never creates the
		// empty instance the default constructor makes.
		this.taskUsers = new MapiTaskUsers(message);

		// Status is assigned directly, which skips setStatus validation and its flag update. If
		// the message has no status, the value setPercentComplete set above is kept.
		int[] statusValue = new int[] { this.status };
		message.tryGetInt(message.getNamedPropertyId(0x00008101), statusValue);
		this.status = statusValue[0];
		int[] lid = new int[] { billingInformation };
		message.tryGetInt(message.getNamedPropertyId(0x00008518), lid);
		this.billingInformation = lid[0];

		int[] importanceValue = new int[] { importance };
		message.tryGetInt(message.getNamedPropertyId(0x00008113), importanceValue);
		this.importance = importanceValue[0];

		int[] sensitivityValue = new int[] { sensitivity };
		message.tryGetInt(message.getNamedPropertyId(0x0000812A), sensitivityValue);
		sensitivity = sensitivityValue[0];

		// A missing reminder property gives null, which is treated as false.
		Boolean tmpReminderSet = message.getBooleanValue(message.getNamedPropertyId(0x00008503));

		this.reminderSet = (tmpReminderSet != null ? tmpReminderSet : false);
		DateTime[] reminderTimeValue = new DateTime[] { reminderTime };
		message.tryGetDateTime(message.getNamedPropertyId(0x00008502), reminderTimeValue);
		reminderTimeValue[0].copyTo(reminderTime);
		String[] companiesValue = new String[] { companies };
		message.tryGetString(message.getNamedPropertyId(0x0000851F), companiesValue);
		companies = companiesValue[0];

		// Replaces taskFlags wholesale, so a bit that setStatus set while percent complete was
		// applied is lost unless the message's own flag property is true.
		taskFlags = this.readTaskFlags(message);

		// add attachments
		for (MapiAttachment att : message.getAttachments()) {
			// Attachments are copied so the task and the source message do not share attachment
			// objects.
			this.attachments.add(att.copy());
		}

		this.setSubjectPrefix(message.getSubjectPrefix());
	}

	/**
	 * Gets the completed percentage.
	 * 
	 * @return Completion percentage.
	 */
	public final int getPercentComplete() {
		return percentComplete;
	}

	/**
	 * Sets the completed percentage.
	 * 
	 * @param value
	 *            Completion percentage.
	 */
	public final void setPercentComplete(int value) {
		// Accepts 0..100 inclusive. A value of 100 also calls setStatus(2) before storing, and
		// lowering the percent later does not reset the status.
		if (value < 0 || value > 100) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}

		if (value == 100) {
			this.setStatus(2);
		}
		percentComplete = value;
	}

	/**
	 * Sets TotalEffort.
	 * 
	 * @param value
	 *            Total Effort.
	 */
	public final void setTotalEffort(int value) {
		// Negative effort is rejected and the upper bound is exclusive; setActualEffort uses the
		// same limit.
		if (value < 0 || value >= 0x5AE980DF) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}

		totalEffort = value;
	}

	/**
	 * Gets the actual hours spent by the user to complete this task.
	 * 
	 * @return Actual Effort.
	 */
	public final int getActualEffort() {
		return actualEffort;
	}

	/**
	 * Sets the actual hours spent by the user to complete this task.
	 */
	public final void setActualEffort(int value) {
		if (value < 0 || value >= 0x5AE980DF) {
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}

		actualEffort = value;
	}

	/**
	 * Gets StartDate.
	 * 
	 * @return Start date.
	 */
	DateTime getStartDate() {
		return startDate;
	}

	/**
	 * Sets StartDate.
	 * 
	 * @param value
	 *            Start date.
	 */
	void setStartDate(DateTime value) {
		value.copyTo(this.startDate);
	}

	/**
	 * Gets the DueDate of this task.
	 * 
	 * @return Due date.
	 */
	DateTime getDueDate() {
		return dueDate;
	}

	/**
	 * Sets DueDate.
	 * 
	 * @param value
	 *            Due date.
	 */
	void setDueDate(DateTime value) {
		value.copyTo(this.dueDate);
	}

	/**
	 * Sets DateCompleted.
	 * 
	 * @param value
	 *            Date completed.
	 */
	void setDateCompleted(DateTime value) {
		value.copyTo(this.dateCompleted);
	}

	/**
	 * Sets DateCreated.
	 * 
	 * @param value
	 *            Date created.
	 */
	void setDateCreated(DateTime value) {
		value.copyTo(this.dateCreated);
	}

	/**
	 * Gets RecurrencePattern.
	 * 
	 * @return Recurrence Pattern.
	 */
	public final MapiCalendarRecurrencePattern getRecurrencePattern() {
		return recurrencePattern;
	}

	/**
	 * Sets RecurrencePattern.
	 */
	public final void setRecurrencePattern(MapiCalendarRecurrencePattern value) {
		// Assigning null only clears the field and leaves bit 0x8 and the dates as they were. A
		// non-null pattern is stored and flagged before updateReminder validates it, so a rejected
		// pattern is still assigned when the exception propagates.
		this.recurrencePattern = value;
		if (this.recurrencePattern != null) {
			this.taskFlags |= 0x00000008;
			// Update other properties

			this.updateReminder();
		}
	}

	/**
	 * Gets Assignee and Owner of the task.
	 * 
	 * @return Task Users.
	 */
	public final MapiTaskUsers getTaskUsers() {
		return taskUsers;
	}

	/**
	 * Gets the status of a MapiTask.
	 * 
	 * @return Task Status.
	 */
	public final int getStatus() {
		return status;
	}

	/**
	 * Sets the status of a MapiTask.
	 * 
	 * @param value
	 *            Task Status
	 */
	public final void setStatus(int value) {
		// Accepts only values registered by MapiTaskStatus (0 through 4). Status 2 sets taskFlags
		// bit 0x1, and nothing here clears that bit.
		if (com.belvovio.editor.internal.c.a.e.system.Enum.isDefinedValue(TypeConverter.typeOf(MapiTaskStatus.class),
				value)) {
			status = value;
			if (value == 2) {
				this.taskFlags |= 0x00000001;
			}
			return;
		}
		throw new InvalidEnumArgumentException(StringDecoder.decode(new byte[] {}));
	}

	/**
	 * Gets the priority of a task, which indicates its importance compared with other
	 * tasks.
	 * 
	 * @return Priority.
	 */
	public final int getPriority() {
		return priority;
	}

	/**
	 * Sets TaskFlags.
	 * 
	 * @param value
	 *            Task flags.
	 */
	final void setTaskFlags(int value) {
		// Overwrites every bit, including those set by setStatus and setRecurrencePattern.
		this.taskFlags = value;
	}

	/**
	 * Converts this task serialized to a MapiMessage.
	 * 
	 * @return MapiMessage.
	 */
	@Override
	MapiMessage toMapiMessage() {
		// Starts from the base class message and adds task properties; the later contains checks
		// only fill gaps the base message left.
		MapiMessage message = super.toMapiMessage();

		// Percent is written as a double fraction, so 40 becomes 0.4, which the MapiMessage
		// constructor multiplies back by 100.
		message.setNamedBytePropertyById(5, BitConverter.getBytesDouble((double) percentComplete / (double) 100),
				33026L, OleTokens.TASK.toGuid());

		message.setIntByIdInt(totalEffort, 0x00008110, OleTokens.TASK.toGuid());

		message.setIntByIdInt(actualEffort, 0x00008111, OleTokens.TASK.toGuid());

		// Dates still at MIN_VALUE count as unset and are left out, so reading the message back
		// keeps the defaults.
		if (DateTime.areNotEqual(startDate, DateTime.MIN_VALUE)) {
			message.setTimeByIdInt(startDate.copy(), 0x00008105, OleTokens.TASK.toGuid());
		}

		if (DateTime.areNotEqual(dueDate, DateTime.MIN_VALUE)) {
			message.setTimeByIdInt(dueDate.copy(), 0x00008104, OleTokens.TASK.toGuid());
		}

		if (DateTime.areNotEqual(dateCompleted, DateTime.MIN_VALUE)) {
			message.setTimeByIdInt(dateCompleted.copy(), 0x0000810F, OleTokens.TASK.toGuid());
		}

		{
			// The created date is always written; an unset value is replaced by a fixed
			// constructed DateTime instead of MIN_VALUE.
			message.setTimeByIdInt((DateTime.areEqual(dateCreated, DateTime.MIN_VALUE)
					? new DateTime(1601, 1, 1, 0, 0, 0, 1L)
					: dateCreated.copy()), 0x00008115, OleTokens.TASK.toGuid());
		}

		message.setIntByIdInt(taskMode, 0x0000811A, OleTokens.TASK.toGuid());
		message.setIntByIdInt(status, 0x00008101, OleTokens.TASK.toGuid());
		message.setIntByIdInt(billingInformation, 0x00008518, OleTokens.COMMON.toGuid());
		message.setIntByIdInt(importance, 0x00008113, OleTokens.TASK.toGuid());

		message.setIntByIdInt(sensitivity, 0x0000812A, OleTokens.TASK.toGuid());

		message.setBooleanByIdInt(reminderSet, 0x00008503, OleTokens.COMMON.toGuid());

		// The reminder time uses the same substitution and is written under two ids from one
		// value, each id getting its own copy.
		DateTime reminderTimeNonZero = (DateTime.areEqual(reminderTime, DateTime.MIN_VALUE)
				? new DateTime(1601, 1, 1, 0, 0, 0, 1L)
				: reminderTime.copy());
		message.setTimeByIdInt(reminderTimeNonZero.copy(), 0x00008502, OleTokens.COMMON.toGuid());
		message.setTimeByIdInt(reminderTimeNonZero.copy(), 0x00008560, OleTokens.COMMON.toGuid());
		message.setLongByIdInt(0L, 0x00008501, OleTokens.COMMON.toGuid());

		// The two booleans and the text are written only for a non-empty companies string; null or
		// empty writes none of them.
		if (!StringHelper.isNullOrEmpty(companies)) {
			message.setBooleanByIdInt(true, 0x0000851E, OleTokens.COMMON.toGuid());
			message.setBooleanByIdInt(true, 0x0000851C, OleTokens.COMMON.toGuid());
			message.setStringByIdInt(companies, 0x0000851F, OleTokens.COMMON.toGuid());
		}

		// These defaults are written only when absent, so values already in the base message are
		// kept.
		if (!message.getPropertyCollection().contains(0x0E070003L)) {
			message.setLong(0x0E070003L, 1L);
		}

		// search key: low 32 bits of the subject hash followed by the due date ticks
		if (!message.getPropertyCollection().contains(0x300B0102L)) {
			// Produces 16 bytes. The mask zeroes the upper four of the hash's eight bytes, and a
			// null or empty subject contributes zero.
			message.setBytes(0x300B0102L,
					MapiPropertyHelper.concat(
							BitConverter.getBytesInt64(
									(!StringHelper.isNullOrEmpty(this.getSubject())
											? HashFactory.create(0L, 0L).hash(this.getSubject())
											: 0L) & 0x00000000FFFFFFFFL),
							BitConverter.getBytesInt64(this.getDueDate().getTicks())));
		}

		// Both time stamps take the current time at conversion when the base message has none.
		if (!message.getPropertyCollection().contains(0x30070040L)) {
			message.setDateTime(0x30070040L, DateTime.now().copy());
		}

		if (!message.getPropertyCollection().contains(0x30080040L)) {
			message.setDateTime(0x30080040L, DateTime.now().copy());
		}

		// All seven flag ids are written every time, true or false, regardless of what the base
		// message held.
		writeTaskFlags(message);

		if (taskUsers != null) {
			taskUsers.writeTo(message);
		}

		if (recurrencePattern != null) {
			// Missing pattern bounds fall back to task dates: the start uses the due date and the
			// end uses the start date, each copied before serialization.
			DateTime patternStart = DateTime.areNotEqual(recurrencePattern.getStartDate(), DateTime.MIN_VALUE)
					? recurrencePattern.getStartDate() : this.getDueDate().copy();

			DateTime patternEnd = DateTime.areNotEqual(recurrencePattern.getEndDate(), DateTime.MIN_VALUE)
					? recurrencePattern.getEndDate() : this.getStartDate().copy();
			byte[] recurrence = MapiCalendarRecurrencePatternFactory.toBytes(this.recurrencePattern,
					patternStart.copy(), patternEnd.copy(), DateTime.MIN_VALUE.copy(), DateTime.MIN_VALUE.copy(),
					DateTime.MIN_VALUE.copy(), DateTime.MIN_VALUE.copy(), null, false);
			// Nothing is written when serialization returns null.
			if (recurrence != null) {
				message.setBytesByIdInt(recurrence, 0x00008116, OleTokens.TASK.toGuid());
			}
		}

		// attachments
		for (MapiAttachment att : this.attachments) {
			// Attachments already in the base message stay, and this task's attachments are
			// appended as copies.
			message.getAttachments().add(att.copy());
		}

		// The attachment property and flag bit 0x10 are set only when the final list, base
		// attachments included, is non-empty.
		if (message.getAttachments().size() != 0) {
			message.setLong(0x0E1B000BL, 1L);
			message.setFlags(message.getFlags() | 0x10L);
		}

		message.setLong(0x0E1F000BL, 1L);
		return message;
	}

	/**
	 * Reads task flags from MapiMessage.
	 * 
	 * @param mapiMessage
	 *            MapiMessage.
	 * @return Task Flags.
	 */
	final int readTaskFlags(MapiMessage mapiMessage) {
		// Maps seven boolean named properties to bits 0x1, 0x2, 0x4, 0x8, 0x10, 0x20 and 0x40 in
		// order; a missing or false property leaves its bit clear. For example, only the first and
		// fourth true gives 0x9.
		ArgumentGuard.notNull(mapiMessage, StringDecoder.decode(new byte[] {}));
		int flags = 0;
		if (TypeConverter.coalesce(mapiMessage.getBooleanValue(mapiMessage.getNamedPropertyId(0x0000811C)),
				Boolean.valueOf(false)).booleanValue()) {
			flags |= 0x00000001;
		}

		if (TypeConverter.coalesce(mapiMessage.getBooleanValue(mapiMessage.getNamedPropertyId(0x00008108)),
				Boolean.valueOf(false)).booleanValue()) {
			flags |= 0x00000002;
		}

		if (TypeConverter.coalesce(mapiMessage.getBooleanValue(mapiMessage.getNamedPropertyId(0x0000811B)),
				Boolean.valueOf(false)).booleanValue()) {
			flags |= 0x00000004;
		}

		if (TypeConverter.coalesce(mapiMessage.getBooleanValue(mapiMessage.getNamedPropertyId(0x00008126)),
				Boolean.valueOf(false)).booleanValue()) {
			flags |= 0x00000008;
		}

		if (TypeConverter.coalesce(mapiMessage.getBooleanValue(mapiMessage.getNamedPropertyId(0x00008119)),
				Boolean.valueOf(false)).booleanValue()) {
			flags |= 0x00000010;
		}

		if (TypeConverter.coalesce(mapiMessage.getBooleanValue(mapiMessage.getNamedPropertyId(0x00008109)),
				Boolean.valueOf(false)).booleanValue()) {
			flags |= 0x00000020;
		}

		if (TypeConverter.coalesce(mapiMessage.getBooleanValue(mapiMessage.getNamedPropertyId(0x00008107)),
				Boolean.valueOf(false)).booleanValue()) {
			flags |= 0x00000040;
		}

		return flags;
	}

	/**
	 * Writes task flags.
	 * 
	 * @param message
	 *            MapiMessage.
	 */
	private void writeTaskFlags(MapiMessage message) {
		// Mirrors readTaskFlags with the same ids and bits, comparing each masked value to the bit
		// itself: taskFlags 0x9 writes true for the first and fourth ids and false for the rest.
		// The namespace comes from a decoded string instead of OleTokens.TASK.
		Guid2 lid = new Guid2(StringDecoder.decode(new byte[] {}));
		message.setBooleanByIdInt((taskFlags & 0x00000001) == 1, 0x0000811C, lid.toGuid());
		message.setBooleanByIdInt((taskFlags & 0x00000002) == 2, 0x00008108, lid.toGuid());
		message.setBooleanByIdInt((taskFlags & 0x00000004) == 4, 0x0000811B, lid.toGuid());
		message.setBooleanByIdInt((taskFlags & 0x00000008) == 8, 0x00008126, lid.toGuid());
		message.setBooleanByIdInt((taskFlags & 0x00000010) == 16, 0x00008119, lid.toGuid());
		message.setBooleanByIdInt((taskFlags & 0x00000020) == 32, 0x00008109, lid.toGuid());
		message.setBooleanByIdInt((taskFlags & 0x00000040) == 64, 0x00008107, lid.toGuid());
	}

	/**
	 * Moves the due and start dates to the recurrence pattern's first date.
	 */
	private void updateReminder() {
		// Throws before any date changes when the pattern's end settings are incomplete.
		this.validateRecurrence();

		// Get the time difference between start date and due date
		TimeSpan2 duration = DateTime.subtract(this.getStartDate(), this.getDueDate()).copy();
		// The gap computed above is start minus due and is later added to the new due date. For
		// example, start on day 1 and due on day 5 give minus four days, so a new due date on day
		// 10 puts the start on day 6.
		if (this.recurrencePattern == null) {
			return;
		}

		// Tries three strategies in order: an explicit pattern start date, a yearly or monthly day
		// of month, or weekly rule generation. A pattern that fits none leaves the dates
		// unchanged.
		if (DateTime.areNotEqual(this.recurrencePattern.getStartDate(), DateTime.MIN_VALUE)) {
			// If the pattern has a start date, use it as the due date
			DateTime tempReminder = this.recurrencePattern.getStartDate().copy();
			// Each strategy skips the update when its candidate date falls before a set completion
			// date.
			if (!this.isBeforeCompleted(tempReminder.copy())) {
				this.setDueDate(tempReminder.copy());
				this.setStartDate(this.getDueDate().add(duration.copy()).copy());
			}

			return;
		}

		MapiCalendarYearlyAndMonthlyRecurrencePattern r = TypeConverter.tryCast(this.recurrencePattern,
				MapiCalendarYearlyAndMonthlyRecurrencePattern.class);
		if (r != null) {
			// The day of month must be 1 to 30 here; otherwise the dates stay as they are.
			if (r.getDayOfMonth() <= 0 || r.getDayOfMonth() >= 31) {
				return;
			}
			// Keeps the due date's year, month, hour, minute and second and replaces only the day.
			// Due on day 10 at 09:00 with day 3 becomes day 3 at 09:00 of the same month, even
			// though that is earlier.
			DateTime temp = new DateTime(this.getDueDate().getYear(), this.getDueDate().getMonth(),
					(int) r.getDayOfMonth(), this.getDueDate().getHour(), this.getDueDate().getMinute(),
					this.getDueDate().getSecond(), 1L);
			if (!this.isBeforeCompleted(temp.copy())) {
				this.setDueDate(temp.copy());
				this.setStartDate(this.getDueDate().add(duration.copy()).copy());
			}

			return;
		}

		MapiCalendarWeeklyRecurrencePattern w = TypeConverter.tryCast(this.recurrencePattern,
				MapiCalendarWeeklyRecurrencePattern.class);
		if (w == null) {
			return;
		}

		// remaining recurrence pattern
		RecurrenceRuleBuilder rule = w.toRuleBuilder();
		// The weekly pattern is turned into rule text, parsed, and expanded starting from the
		// current due date.
		RecurrenceRule ruleObj = RecurrenceRule.parse(
				StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { rule }));

		CalendarRecurrence recurrence = new CalendarRecurrence();
		recurrence.getRules().add(ruleObj);
		recurrence.setStartDate(this.getDueDate().copy());
		DateCollection dates;

		// The end type decides how many dates are generated: up to the end date, a fixed
		// occurrence count, a single date, or all dates for any other value.
		switch (w.getEndType()) {
			case 8225: {
				dates = recurrence.generateUntil(w.getEndDate().copy());
				break;
			}
			case 8226: {
				dates = recurrence.generate((int) w.getOccurrenceCount());
				break;
			}
			case 8227: {
				dates = recurrence.generate(1);
				break;
			}
			default: {
				dates = recurrence.generateAll();
				break;
			}
		}

		// If there are any occurrences
		if (dates != null && dates.size() > 0) {
			// First occurrence of tasks
			TimeSpan2 utsTimeSpan = TimeZoneUtils.getUtcOffset(TimeZone.getDefault(), DateTime.now().copy())
					.copy();
			// The first generated date is shifted by the local UTC offset at the current moment.
			// The start then becomes the new due date plus the original gap plus that offset once
			// more.
			DateTime firstOccurrence = dates.get_Item(0).add(utsTimeSpan.copy())
					.copy();
			if (!this.isBeforeCompleted(firstOccurrence.copy())) {
				this.setDueDate(firstOccurrence.copy());
				this.setStartDate(this.getDueDate().add(duration.copy()).add(utsTimeSpan.copy())
						.copy());
			}
		}

	}

	private boolean isBeforeCompleted(DateTime date) {
		// Returns false whenever no completion date is set, so such tasks accept every candidate;
		// a date equal to the completion date is not before it.
		return (DateTime.areNotEqual(dateCompleted, DateTime.MIN_VALUE) && DateTime.isLessThan(date, dateCompleted));
	}

	/**
	 * Validates the recurrence pattern.
	 */
	private void validateRecurrence() {
		// Rejects a count-ended pattern without a positive count and a date-ended pattern whose
		// end date is unset; other end types pass.
		if (this.recurrencePattern != null) {
			if (this.recurrencePattern.getEndType() == 8226
					&& this.recurrencePattern.getOccurrenceCount() <= 0) {
				throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
			}
			if (this.recurrencePattern.getEndType() == 8225
					&& DateTime.areEqual(this.recurrencePattern.getEndDate(), DateTime.MIN_VALUE)) {
				throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
			}
		}
	}

	/**
	 * Converts MapiTask to MessageContent
	 * 
	 * @param localeUtilization
	 *            The locale utilization.
	 * @return The message content.
	 */
	final MessageContent toEntity(LocaleUtilization localeUtilization) {
		OptionsContext messageOptions = new OptionsContext();

		// A null locale falls back to the default.
		messageOptions.add((localeUtilization == null) ? LocaleUtilization.DEFAULT : localeUtilization);

		String messageId = StringDecoder.decode(new byte[] {});
		messageOptions.add(new StringProperty(messageId));

		messageOptions.add(VCardStructuredText.DEFAULT);
		OptionsContext taskOptions = new OptionsContext();
		// The owner's display name is preferred over the email for the item text, while the email
		// is still formatted into the property.
		if (this.getTaskUsers() != null && this.getTaskUsers().getOwner() != null) {
			BaseValue organizerItemValue = new BaseValue();

			String organizer = this.getTaskUsers().getOwner().getEmailAddress();
			if (!StringHelper.isNullOrEmpty(this.getTaskUsers().getOwner().getDisplayName())) {
				organizer = this.getTaskUsers().getOwner().getDisplayName();
			}

			organizerItemValue.add(new EncodedTextItem(organizer));
			taskOptions.add(new OrganizerProperty(organizerItemValue,
					StringHelper.format(StringDecoder.decode(new byte[] {}),
							new Object[] { this.getTaskUsers().getOwner().getEmailAddress() })));
		}

		// Each assignee becomes a separate entry, using the same display-name-over-email rule as
		// the owner.
		for (MapiRecipient assignee : this.getTaskUsers().getAssignees()) {
			BaseValue attendeeItemValue = new BaseValue();
			attendeeItemValue.add(NumberHandler.Strict);

			String attendee = assignee.getEmailAddress();
			if (!StringHelper.isNullOrEmpty(assignee.getDisplayName())) {
				attendee = assignee.getDisplayName();
			}

			attendeeItemValue.add(new EncodedTextItem(attendee));
			taskOptions.add(new LooseTextValue(attendeeItemValue,
					StringHelper.format(StringDecoder.decode(new byte[] {}),
							new Object[] { assignee.getEmailAddress() })));
		}

		BaseValue taskContentValue = new BaseValue();
		taskOptions.add(new TextFlagValue(taskContentValue, this.getBody()));
		taskOptions.add(new SubjectProperty(this.getSubject()));
		taskOptions.add(ClassificationValue.Primary);
		taskOptions.add(this.getPriorityLevel());
		taskOptions.add(new DateTimeProperty2(DateTime.now().copy()));
		// Status is written as the name of its MapiTaskStatus constant.
		taskOptions.add(new NamedStringProperty(EnumExtensions.toString(MapiTaskStatus.class, this.getStatus())));

		// The suffix and keyword lists add an entry only when non-empty.
		if (this.getSubjectSuffixes() != null && this.getSubjectSuffixes().length > 0) {
			QuotedStringList categories = new QuotedStringList();

			for (String subjectSuffix : this.getSubjectSuffixes()) {
				categories.add(subjectSuffix);
			}

			taskOptions.add(new ListValue(categories));
		}

		if (this.getKeywords() != null && this.getKeywords().length > 0) {
			QuotedStringList notes = new QuotedStringList();

			for (String note : this.getKeywords()) {
				notes.add(note);
			}

			taskOptions.add(new BuilderItem(notes));
		}

		if (!StringHelper.isNullOrEmpty(this.getNoteText())) {
			taskOptions.add(new TextItem(this.getNoteText()));
		}

		if (!StringHelper.isNullOrEmpty(this.getTitle())) {
			taskOptions.add(new TitleProperty(this.getTitle()));
		}

		taskOptions.add(new IntegerProperty(this.getPercentComplete()));

		// Attachments without binary data are skipped. The name falls back from long file name to
		// file name to display name and can still end up null. A null converted property is not
		// added.
		for (MapiAttachment attachment : this.getAttachments()) {
			if (attachment.getBinaryData() == null) {
				continue;
			}

			String fileName = attachment.getLongFileName();
			if (fileName == null) {
				fileName = attachment.getFileName();
			}

			if (fileName == null) {
				fileName = attachment.getDisplayName();
			}

			AttachmentHolder convertedAttachment = new Attachment(
					new MemoryStream(attachment.getBinaryData()),
					fileName).toProperty();
			if (convertedAttachment != null) {
				taskOptions.add(convertedAttachment);
			}
		}

		// One system time zone property is shared by both date properties.
		SenderStateOrProvinceField systemTimeZoneProperty = new SenderStateOrProvinceField(
				TimeZoneResolver
						.getSystemZone());

		if (DateTime.areNotEqual(this.getDueDate(), DateTime.MIN_VALUE)) {
			// Dates whose kind is not 2 are converted with toLocalTime before they are written;
			// unset dates are left out.
			DateTime dueDate = (this.getDueDate().getKind() != 2
					? this.getDueDate().toLocalTime() : this.getDueDate())
							.copy();
			DateProperty2 dueDateProperty2 = new DateProperty2(
					systemTimeZoneProperty);

			dueDateProperty2.add(new CalendarValue(dueDate.copy()));
			dueDateProperty2.getParameters()
					.add(new ListHandler(TimeZoneResolver.getSystemZone().getId()));
			taskOptions.add(dueDateProperty2);
		}

		if (DateTime.areNotEqual(this.getStartDate(), DateTime.MIN_VALUE)) {
			DateTime startDate = (this.getStartDate().getKind() != 2
					? this.getStartDate().toLocalTime() : this.getStartDate())
							.copy();
			DateTimeProperty startDateProperty = new DateTimeProperty(
					systemTimeZoneProperty);

			startDateProperty.add(new CalendarValue(startDate.copy()));
			startDateProperty.getParameters()
					.add(new ListHandler(TimeZoneResolver.getSystemZone().getId()));
			taskOptions.add(startDateProperty);
		}

		if (this.recurrencePattern != null) {
			RecurrenceRuleBuilder recurrence = this.getRecurrencePattern().toRuleBuilder();
			taskOptions.add(new RecurrenceRuleWrapper(recurrence));
		}

		// All task fields go into a single calendar item, and the message-level options plus that
		// item make up the returned content.
		CalendarItem event = new CalendarItem(taskOptions);

		NamedItemList taskComponents = new NamedItemList();
		taskComponents.addItem(event);

		return new MessageContent(messageOptions, taskComponents);
	}

	private IntProperty getPriorityLevel() {
		// Priority -1, 0 and 1 map to NINE, ONE and FIVE, and any other value maps to ZERO.
		switch (this.getPriority()) {
			case -1:
				return IntProperty.NINE;
			case 0:
				return IntProperty.ONE;
			case 1:
				return IntProperty.FIVE;
			default:
				return IntProperty.ZERO;
		}
	}
}
