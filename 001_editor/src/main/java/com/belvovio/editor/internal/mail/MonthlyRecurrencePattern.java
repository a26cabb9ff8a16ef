package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 Represent the monthly recurrence pattern.
 */
public class MonthlyRecurrencePattern extends RecurrencePattern {
	private int monthDay;

	public MonthlyRecurrencePattern() {
		monthDay = -1;
		startOffset = 0;
	}

	final int getMonthDayValue() {
		return monthDay;
	}

	/**
	 Month day of each occurrence.
	 */
	public final int getMonthDay() {
		return monthDay;
	}

	public final void setMonthDay(int value) {
		monthDay = value;
	}

	private int startOffset;

	public final int getStartOffset() {
		return startOffset;
	}

	/**
	 Accepts values from 1 to 31 only.
	 */
	public final void setStartOffset(int value) {
		if (value <= 31 && value >= 1) {
			startOffset = value;
		} else
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
	}

	private int startPosition = -1;

	/**
	 Start position of the recurrence period.
	 */
	public final int getStartPosition() {
		return startPosition;
	}

	public final void setStartPosition(int value) {
		startPosition = value;
	}
}
