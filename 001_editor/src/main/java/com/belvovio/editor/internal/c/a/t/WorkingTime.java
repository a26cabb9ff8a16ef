package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.TickMath;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.TimeSpan;

/** 
 Represents a day working time period(s), i.e. the working hours of a day.
*/
public class WorkingTime
{

	private static final DateTime ticksPerDay = new DateTime(864000000000L);

	private DateTime fromTime, toTime;

	/** 
	 Initializes a new WorkingTime on extraction of the time parts of the passed Date values.
	*/
	public WorkingTime(java.util.Date fromTime, java.util.Date toTime)
	{
		this(DateTime.fromDate(fromTime), DateTime.fromDate(toTime));
	}

	public WorkingTime()
	{
		this.fromTime = new DateTime();
		this.toTime = new DateTime();


		ticksPerDay.copyTo(this.toTime);
	}

	WorkingTime(DateTime fromTime, DateTime toTime)
	{
		this.fromTime = new DateTime();
		this.toTime = new DateTime();

		setToTimeSpan(toTime.copy());
		setFromTimeSpan(fromTime.copy());
	}

	WorkingTime(TimeSpan fromTime, TimeSpan toTime)
	{
		this.fromTime = new DateTime();
		this.toTime = new DateTime();

		if (TimeSpan.isBefore(toTime, fromTime))
		{
			throw new ArgumentException(dfi.a(new byte[]{}), dfi.a(new byte[]{}));
		}

		if (TimeSpan.isLessThan(TimeSpan.difference(toTime, fromTime), TimeSpanConstants.minimumDuration))
		{
			throw new ArgumentException(dfi.a(new byte[]{}));
		}


		setToTimeSpan(DateTime.add(DateTime.MIN_VALUE, toTime).copy());
		setFromTimeSpan(DateTime.add(DateTime.MIN_VALUE, fromTime).copy());
	}


	/** 
	 Rounds the value to the nearest minute and keeps only the time of day.
	*/
	private DateTime roundToNearestMinute(DateTime value)
	{
		long roundingOffset = value.getTicks() % 600000000;
		if (roundingOffset >= (600000000 / 2))
		{
			roundingOffset = roundingOffset - 600000000;
		}

		long result = (value.getTicks() - roundingOffset) % ticksPerDay.getTicks();

		return new DateTime(result);
	}


	/** 
	 Returns a value indicating whether the object being passed is a WorkingTime with the same From and To time values as this WorkingTime object.
	 
	 @param obj The object being compared.
	 @return Whether the object equals this instance.
	*/
	@Override public boolean equals(Object obj)
	{
		WorkingTime wt = TypeResolver.tryCast(obj, WorkingTime.class);
		return wt != null && wt.getFromTimeSpan().getTicks() == this.getFromTimeSpan().getTicks() && wt.getToTimeSpan().getTicks() == this.getToTimeSpan().getTicks();
	}

	/** 
	 Combines the date part of the passed value with the start time of this working time.
	 */
	final DateTime applyFromTime(DateTime value)
	{
		return new DateTime(value.getTicks() - (value.getTicks() % ticksPerDay.getTicks()) + this.getFromTimeSpan().getTicks());
	}

	/** 
	 The time of day the working time starts at. Has both date and time parts, where only the time part is significant.
	*/
	public final java.util.Date getFromTime()
	{
		return DateTime.toDateTime(getFromTimeSpan());
	}
	public final void setFromTime(java.util.Date value)
	{
		setFromTimeSpan(DateTime.fromDate(value));
	}

	DateTime getFromTimeSpan()
	{
		return this.fromTime;
	}
	void setFromTimeSpan(DateTime value)
	{



		this.roundToNearestMinute(value.copy()).copyTo(this.fromTime);
		this.validateTimes();
	}


	/** 
	 Returns how long this working time overlaps the passed one.
	 
	 @param wt The other working time.
	 @return The length of the overlap, or zero if they do not overlap.
	*/
	final TimeSpan overlap(WorkingTime wt)
	{
		long alignedStart = TickMath.max(getFromTimeSpan().getTicks(), wt.getFromTimeSpan().getTicks());
		long alignedFinish = TickMath.min(getToTimeSpan().getTicks(), wt.getToTimeSpan().getTicks());

		return new TimeSpan(TickMath.max(alignedFinish - alignedStart, 0L));
	}

	/** 
	 Whether this WorkingTime represents a whole calendar day.
	*/
	final boolean isWholeDay()
	{
		return getDuration().getTicks() == ticksPerDay.getTicks();
	}

	/** 
	 Combines the date part of the passed value with the end time of this working time.
	 */
	final DateTime applyToTime(DateTime value)
	{
		return new DateTime(value.getTicks() - (value.getTicks() % ticksPerDay.getTicks()) + this.getToTimeSpan().getTicks());
	}

	/** 
	 The time when the entire working time ends within a day. Has both date and time parts, where only the time part is significant.
	*/
	public final java.util.Date getToTime()
	{
		return DateTime.toDateTime(getToTimeSpan());
	}
	public final void setToTime(java.util.Date value)
	{
		setToTimeSpan(DateTime.fromDate(value));
	}

	DateTime getToTimeSpan()
	{
		return this.toTime;
	}
	void setToTimeSpan(DateTime value)
	{


		this.roundToNearestMinute(value.copy()).copyTo(this.toTime);

		// Midnight as an end time means the end of the day.
		if (this.toTime.getTicks() == 0)
		{
			ticksPerDay.copyTo(this.toTime);
		}

		this.validateTimes();
	}

	final TimeSpan getDuration()
	{
		return DateTime.subtract(getToTimeSpan(), getFromTimeSpan());
	}

	/** 
	 Returns the hash code for this instance.
	 
	 @return A 32-bit signed integer that is the hash code for this instance.
	*/
	@Override public int hashCode()
	{
		int hash = 17;
		hash = hash * 31 + getFromTimeSpan().hashCode();
		hash = hash * 31 + getToTimeSpan().hashCode();
		return hash;
	}



	private void validateTimes()
	{
		if (DateTime.isAfter(this.fromTime, this.toTime))
		{
			throw new InvalidOperationException(dfi.a(new byte[]{}));
		}
	}
}
