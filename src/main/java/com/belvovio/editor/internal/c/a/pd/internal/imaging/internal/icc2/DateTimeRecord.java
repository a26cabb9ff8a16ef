/*
 * Holds six integer date and time fields as a mutable record that can be copied, cloned and
 * compared by value. copy builds a fresh instance and fills it through copyTo, and both clone and
 * Clone return that copy, so every copy path shares one field list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

class DateTimeRecord extends CloneableBase {
	/**
	 * Year.
	 */
	public int year;
	/**
	 * Month.
	 */
	public int month;
	/**
	 * Day.
	 */
	public int day;
	/**
	 * Hours.
	 */
	public int hours;
	/**
	 * Minutes.
	 */
	public int minutes;
	/**
	 * Seconds.
	 */
	public int seconds;


	@Override
	public String toString() {
		com.belvovio.editor.internal.encoding.TextBuilder2 sb =
				new com.belvovio.editor.internal.encoding.TextBuilder2();
		// Each call fills the single {0} placeholder from a one-element array and appends in
		// order, building text that starts with "[Year=" and ends with the seconds and "]".
		sb.appendFormat("[Year={0};", new Object[]{Integer.valueOf(year)});
		sb.appendFormat(" Month={0};", new Object[]{Integer.valueOf(month)});
		sb.appendFormat(" Day={0};", new Object[]{Integer.valueOf(day)});
		sb.appendFormat(" Hours={0};", new Object[]{Integer.valueOf(hours)});
		sb.appendFormat(" Minutes={0}", new Object[]{Integer.valueOf(minutes)});
		sb.appendFormat(" Seconds={0}]", new Object[]{Integer.valueOf(seconds)});
		return sb.toString();
	}

	/**
	 * Copies this instance to the provided DateTimeRecord.
	 *
	 * @param dateTimeNumber Target instance.
	 */
	public void copyTo(DateTimeRecord dateTimeNumber) {
		// The target must be non-null. Its fields are overwritten in place, so a new field has to
		// be added both here and in fieldsEqual to keep copies and equality in step.
		dateTimeNumber.year = year;
		dateTimeNumber.month = month;
		dateTimeNumber.day = day;
		dateTimeNumber.hours = hours;
		dateTimeNumber.minutes = minutes;
		dateTimeNumber.seconds = seconds;
	}

	/**
	 * Copies this instance.
	 *
	 * @return Copied DateTimeRecord instance.
	 */
	public DateTimeRecord copy() {
		DateTimeRecord clone = new DateTimeRecord();
		copyTo(clone);
		return clone;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean fieldsEqual(DateTimeRecord other) {
		return other.year == this.year && other.month == this.month && other.day == this.day &&
				other.hours == this.hours && other.minutes == this.minutes && other.seconds == this.seconds;
	}

	@Override
	public boolean equals(Object obj) {
		if (TypeResolver.referenceEquals(null, obj)) {
			return false;
		}

		if (TypeResolver.referenceEquals(this, obj)) {
			return true;
		}

		// instanceof also accepts subclasses, and only these six fields are compared.
		if (obj instanceof DateTimeRecord) {
			return fieldsEqual((DateTimeRecord) obj);
		}

		return false;
	}

	/**
	 * Checks for static equality of the two DateTimeRecord instances.
	 *
	 * @param first  First value.
	 * @param second Second value.
	 * @return If the equals, return true.
	 */
	public static boolean areEqual(DateTimeRecord first, DateTimeRecord second) {
		// first must be non-null or this throws NullPointerException; a null second gives false
		// through equals.
		return first.equals(second);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object obj) {
		// The cast throws ClassCastException for any object that is not a DateTimeRecord.
		copyTo((DateTimeRecord) obj);
	}
}
