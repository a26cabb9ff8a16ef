package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Profile creation date. Each field is filled from one big-endian UInt16, so every value lies in
 * 0..65535.
 */
class DateTime2 extends CloneableBase {

	int year;

	int month;

	int day;

	int hours;

	int minutes;

	int seconds;

	public DateTime2()
	{
	}

	/**
	 *  Outputs a field by field summary of this instance.
	 * 
	 *  @return A formatted string describing this instance.
	 */
	@Override
	public String toString()
	{
		TextBuilder2 builder = new TextBuilder2();
		builder.appendFormat("[Year={0};", this.year);
		builder.appendFormat(" Month={0};", this.month);
		builder.appendFormat(" Day={0};", this.day);
		builder.appendFormat(" Hours={0};", this.hours);
		builder.appendFormat(" Minutes={0}", this.minutes);
		builder.appendFormat(" Seconds={0}]", this.seconds);
		return builder.toString();
	}

	/**
	 * Overwrites all six fields of other, which must not be null. Every field is a primitive, so
	 * the copy shares nothing with this instance.
	 */
	public void copyTo(DateTime2 other)
	{
		other.year = this.year;
		other.month = this.month;
		other.day = this.day;
		other.hours = this.hours;
		other.minutes = this.minutes;
		other.seconds = this.seconds;
	}

	/**
	 *  Returns a copy of the current instance.
	 * 
	 *  @return A copy of the current instance.
	 */
	public DateTime2 copy()
	{
		DateTime2 result = new DateTime2();
		copyTo(result);
		return result;
	}

	private boolean fieldsEqual(DateTime2 other)
	{
		// Compares exactly the fields that hashCode reads, so equal instances always hash equally.
		return (other.year == this.year) && (other.month == this.month) && (other.day == this.day) && (other.hours == this.hours) && (other.minutes == this.minutes) && (other.seconds == this.seconds);
	}

	/**
	 *  Compares the current instance with an existing object.
	 * 
	 *  @param other The object with which to compare the current instance.
	 *  @return True if the current instance is field by field equal to the other object; otherwise false.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (other == this)
		{
			return true;
		}

		if (!(other instanceof DateTime2))
		{
			return false;
		}

		return fieldsEqual((DateTime2)other);
	}

	/**
	 *  Calculates the hash code for the current instance.
	 * 
	 *  @return A hash code for the current instance.
	 */
	@Override
	public int hashCode()
	{
		// Combines the fields with bitwise OR, not addition, so different dates can produce the
		// same hash.
		return (this.year * 366 * 24 * 360 | this.month * 31 * 24 * 360 | this.day * 24 * 360 | this.hours * 360 | this.minutes * 60 | this.seconds);
	}

	/**
	 *  Determines whether two specified DateTime2 instances are equal.
	 * 
	 *  @param value1 An DateTime2 instance.
	 *  @param value2 An DateTime2 instance.
	 *  @return true if value1 is field by field equal to value2; otherwise, false.
	 */
	public static boolean areEqual(DateTime2 value1, DateTime2 value2)
	{
		// value1 must not be null. value2 may be null, in which case the result is false.
		return value1.equals(value2);
	}

	/**
	 *  Creates a shallow copy of the current object.
	 * 
	 *  @return A shallow copy of the current object.
	 */
	@Override
	public Object Clone()
	{
		// Since all fields are primitives, this "shallow" copy is fully independent of the
		// original.
		return copy();
	}

	/**
	 *  Creates a shallow copy of the current object.
	 * 
	 *  @param clone An object to copy the current object properties to.
	 */
	@Override
	public void CloneTo(Object clone)
	{
		copyTo((DateTime2)clone);
	}
}
