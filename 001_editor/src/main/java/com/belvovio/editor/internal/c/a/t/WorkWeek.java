package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

/** 
 A named date range with a collection of information about which days of a week are working days.
*/
public class WorkWeek {
	
	private DateTime fromDate = new DateTime();
	private DateTime toDate = new DateTime();
	private WeekDayCollection weekDays;
	private String name;
	
	/** 
	 Initializes a new instance of the {@link WorkWeek} class.
	 
	 @param parentCalendar Not used.
	*/	
	@Deprecated
	public WorkWeek(Calendar parentCalendar) {
		setWeekDays(new WeekDayCollection());
	}

	/** 
	 Returns the first date on which this {@link WorkWeek} takes effect.
	*/
	public final java.util.Date getFromDate() {
		return DateTime.toDateTime(getFromDateValue());
	}
	public final void setFromDate(java.util.Date value) {
		setFromDateValue(DateTime.fromDate(value));
	}

	/** 
	 Returns a copy of the first date on which this {@link WorkWeek} takes effect.
	*/
	DateTime getFromDateValue() {
		return fromDate.copy();
	}
	void setFromDateValue(DateTime value) {
		fromDate = value.copy();
	}

	/** 
	 The name of this {@link WorkWeek}. At most 255 characters long.
	*/
	public final String getName() {
		return name;
	}
	public final void setName(String value) {
		if (value != null && value.length() > 255) {
			throw new ArgumentException(dfi.a(new byte[]{}), dfi.a(new byte[]{}));
		}
		this.name = value;
	}

	/** 
	 Returns the last date on which this {@link WorkWeek} takes effect.
	*/
	public final java.util.Date getToDate() {
		return DateTime.toDateTime(getToDateValue());
	}
	public final void setToDate(java.util.Date value) {
		setToDateValue(DateTime.fromDate(value));
	}

	/** 
	 Returns a copy of the last date on which this {@link WorkWeek} takes effect.
	*/
	DateTime getToDateValue() {
		return toDate.copy();
	}
	void setToDateValue(DateTime value) {
		toDate = value.copy();
	}

	
	/** 
	 Returns an instance of the {@link WeekDayCollection} class containing information about which days of a week are working days.
	*/
	public final WeekDayCollection getWeekDays() {
		return weekDays;
	}
	private void setWeekDays(WeekDayCollection value) {
		weekDays = value;
	}
}
