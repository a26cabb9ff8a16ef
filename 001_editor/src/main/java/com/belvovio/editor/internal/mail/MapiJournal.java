/*
 * Converts between a MapiMessage and a journal item with description, log type, start and end
 * times, duration, version and four boolean flags. The source constructor reads these from named
 * properties after checking the subject suffix, and toMapiMessage writes them back under the
 * journal and time-range tokens. readFlags and writeFlags map the four booleans to bits 0x01
 * through 0x08 of the flags field, so a read followed by a write keeps them.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * 
 * Represents a journal item
 * 
 */
public final class MapiJournal extends MapiMessageItemBase {

	private static final String messageClass = StringDecoder.decode(new byte[]{});

	private String logType;
	private String description;
	/**
	 * Field initializers give the out-parameter reads in the source constructor an object to copy
	 * into.
	 */
	private DateTime startTime = new DateTime();
	private DateTime endTime = new DateTime();
	private TimeSpan2 duration = new TimeSpan2();
	private int flags;
	private int version;

	/**
	 * Initializes a new instance of the
	 * {@link com.belvovio.editor.internal.mail.MapiJournal} class
	 */
	public MapiJournal() {
		this.setProperty(MapiProperty.ofLong(0x340D0003L, 265849L));
		this.setProperty(MapiProperty.ofLong(0x0E070003L, 9L));

		// Both time properties are stamped with the current time converted to UTC.
		this.setProperty(MapiProperty.ofTime(0x30070040, DateTime.now().toUtc()));
		this.setProperty(MapiProperty.ofTime(0x30080040, DateTime.now().toUtc()));

		this.setMessageContents(messageClass, StringHelper.EMPTY, StringHelper.EMPTY);

		if (EvaluationLimits.isExceeded()) {
			Metered.recordOne();
		}
	}

	MapiJournal(MapiMessage source) {
		// The ternary keeps a null source from throwing here, so requireNonNull below reports it;
		// super then receives null.
		super(source == null ? null : source.getPropertyCollection());
		
		Preconditions.requireNonNull(source, StringDecoder.decode(new byte[]{}));

		this.setNamedPropertyStorage(source.getNamedPropertyStorage());

		// The source is accepted when its subject suffix passes either of two prefix checks;
		// otherwise ArgumentException is thrown.
		if (!StringHelper.hasPrefix(source.getSubjectSuffix(),
				StringDecoder.decode(new byte[]{}), (short) 5)
				&& !StringHelper.matchesPrefix(source.getSubjectSuffix(), StringDecoder.decode(new byte[]{}),
						(short) 5))
			throw new ArgumentException(
					StringDecoder.decode(new byte[]{}),
					StringDecoder.decode(new byte[]{}));

		// default properties
		this.setDescription(source.getStringValue(source.getNamedPropertyId(0x8712)));
		this.setLogType(source.getStringValue(source.getNamedPropertyId(0x8700)));

		// tryGetDateTime fills temp0[0], whose value is then copied into startTime through copyTo;
		// the end time uses the same pattern.
		DateTime[] temp0 = new DateTime[] { startTime };
		source.tryGetDateTime(source.getNamedPropertyId(0x8706), temp0);
		temp0[0].copyTo(startTime);

		DateTime[] temp1 = new DateTime[] { endTime };
		source.tryGetDateTime(source.getNamedPropertyId(0x8708), temp1);
		temp1[0].copyTo(endTime);

		int[] temp2 = new int[] { 0 };
		source.tryGetInt(source.getNamedPropertyId(0x8707), temp2);
		// The array is seeded with 0; a positive value is taken as minutes, while zero or less
		// falls back to end minus start in UTC. Example: 90 gives 1h30m; 0 with start 10:00 and
		// end 10:45 gives 45 minutes.
		int durationValue = temp2[0];

		(durationValue > 0 ? TimeSpan2.fromMinutes(durationValue) : getEndTime().subtract(getStartTime().toUtc()))
				.copyTo(duration);

		int[] temp3 = new int[] { 0 };
		source.tryGetInt(source.getNamedPropertyId(0x870c), temp3);
		version = temp3[0];

		// convert the flags, if any
		flags = readFlags(source);

		for (MapiAttachment attachment : source.getAttachments()) {
			MapiAttachment copy = attachment.copy();
			attachments.add(copy);
		}

		this.setSubjectPrefix(source.getSubjectPrefix());
	}

	public final void setLogType(String value) {
		this.logType = value;
	}

	public final void setDescription(String value) {
		this.description = value;
	}

	DateTime getStartTime() {
		return startTime;
	}

	DateTime getEndTime() {
		return endTime;
	}

	@Override
	MapiMessage toMapiMessage() {
		MapiMessage message = super.toMapiMessage();
		writeString(description, 0x8712, message);
		writeString(logType, 0x8700, message);
		// A start or end still at DateTime.MIN_VALUE is written as a fixed 1601-01-01 value; each
		// time is written twice, under the journal token and under the time-range token.
		DateTime startTime = DateTime.isEqual(this.startTime, DateTime.MIN_VALUE)
				? new DateTime(1601, 1, 1, 0, 0, 0, 1L)
				: this.startTime.toUtc();
		DateTime endTime = DateTime.isEqual(this.endTime, DateTime.MIN_VALUE) ? new DateTime(1601, 1, 1, 0, 0, 0, 1L)
				: this.endTime.toUtc();
		message.setTimeByIdInt(startTime.toUtc(), 0x8706, OleTokens.journalToken.getValue());
		message.setTimeByIdLong(startTime.toUtc(), 0x8516L, OleTokens.timeRangeToken.getValue());
		message.setTimeByIdInt(endTime.toUtc(), 0x8708, OleTokens.journalToken.getValue());
		message.setTimeByIdLong(endTime.toUtc(), 0x8517L, OleTokens.timeRangeToken.getValue());

		message.setDecimalById(TypeConverter.convert(duration.getTotalMinutes(), 14), 0x8707,
				OleTokens.journalToken.getValue());

		message.setIntegerById(version, 0x870c, OleTokens.journalToken.getValue());

		writeFlags(message);

		for (MapiAttachment attachment : attachments) {
			MapiAttachment copy = attachment.copy();
			message.getAttachments().add(copy);
		}

		return message;
	}

	private void writeString(String value, int propertyId, MapiMessage message) {
		message.setStringById(value, propertyId, OleTokens.journalToken.getValue());
	}

	/**
	 * Each named boolean falls back to false through asBoolean's default and sets one bit: 0x870E
	 * is 0x01, 0x870F is 0x02, 0x8710 is 0x04 and 0x8711 is 0x08. Example: only 0x870F and 0x8711
	 * true gives 0x0A.
	 */
	private int readFlags(MapiMessage message) {
		int flags = 0;
		if (TypeConverter
				.asBoolean(message.getBooleanValue(message.getNamedPropertyId(0x870F)), Boolean.valueOf(false)))
			flags |= 0x02;
		if (TypeConverter
				.asBoolean(message.getBooleanValue(message.getNamedPropertyId(0x8710)), Boolean.valueOf(false)))
			flags |= 0x04;
		if (TypeConverter
				.asBoolean(message.getBooleanValue(message.getNamedPropertyId(0x870E)), Boolean.valueOf(false)))
			flags |= 0x01;
		if (TypeConverter
				.asBoolean(message.getBooleanValue(message.getNamedPropertyId(0x8711)), Boolean.valueOf(false)))
			flags |= 0x08;
		return flags;
	}

	/**
	 * Writes all four properties every time, each as an 8-byte 1 or 0 with type 0x0B, using the
	 * same bit mapping as readFlags.
	 */
	private void writeFlags(MapiMessage message) {
		message.setNamedBytePropertyById(0x0B,
				(flags & 0x01) == 0x01 ? BitConverter.getBytesInt64(1) : BitConverter.getBytesInt64(0), 0x870EL,
				OleTokens.journalToken.getValue());
		message.setNamedBytePropertyById(0x0B,
				(flags & 0x02) == 0x02 ? BitConverter.getBytesInt64(1) : BitConverter.getBytesInt64(0), 0x870FL,
				OleTokens.journalToken.getValue());
		message.setNamedBytePropertyById(0x0B,
				(flags & 0x04) == 0x04 ? BitConverter.getBytesInt64(1) : BitConverter.getBytesInt64(0), 0x8710L,
				OleTokens.journalToken.getValue());
		message.setNamedBytePropertyById(0x0B,
				(flags & 0x08) == 0x08 ? BitConverter.getBytesInt64(1) : BitConverter.getBytesInt64(0), 0x8711L,
				OleTokens.journalToken.getValue());
	}
}
