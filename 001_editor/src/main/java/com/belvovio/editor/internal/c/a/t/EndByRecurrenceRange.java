/*
 * Produces the work units of a recurrence that ends on a fixed date. The finish is stored as an
 * internal DateTime and exposed as java.util.Date. getWorkUnits starts from the inherited start
 * value and walks the dates given by the schedule calculator. It keeps each date the occurrence
 * validator accepts, pairing it with that date's work start, until the date passes the finish.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

/**
 * End by date.
 */
public class EndByRecurrenceRange extends RecurrenceRangeBase
{
	/**
	 * Finish date, checked inclusively against each candidate date in getWorkUnits.
	 */
	private DateTime finishRaw = new DateTime();

	/** 
	 Get end date.
	*/
	public final java.util.Date getFinish()
	{
		return DateTime.toDate(this.getFinishRaw());
	}

	/** 
	 Set end date.
	*/
	public final void setFinish(java.util.Date value)
	{
		this.setFinishRaw(DateTime.fromDate(value));
	}

	/** 
	 Get end date.
	*/
	DateTime getFinishRaw()
	{
		return this.finishRaw.copy();
	}

	/** 
	 Set end date.
	*/
	void setFinishRaw(DateTime value)
	{
		this.finishRaw = value.copy();
	}

	/** 
	 Get all work units from this pattern.
	*/
	@Override
	IGenericEnumerable<WorkUnit> getWorkUnits()
	{
		List<WorkUnit> workUnits = new List<WorkUnit>();

		RecurrenceCalculator dates = getSchedule();
		DateTime workDate = this.getStartValue().copy();
		DateTime workStart = dates.getWorkStart(workDate.copy()).copy();

		RecurrenceValidator occurrences = getOccurrences();
		// The validator starts at the first date, then moveNext runs once per candidate, so it
		// stays in step with the schedule even for rejected dates.
		occurrences.begin(workDate.copy());

		// Inclusive bound: a date equal to the finish still yields a unit. A start after the
		// finish gives an empty list.
		while (DateTime.lessThanOrEqual(workDate, this.getFinishRaw()))
		{
			occurrences.moveNext();

			if (occurrences.accepts(workDate.copy()))
			{
				workUnits.addItem(new WorkUnit(workDate.copy(), workStart.copy()));
			}

			// Advance the date first, then derive its work start, since workStart depends on the
			// updated workDate.
			dates.getNextDate(workDate.copy()).copyTo(workDate);
			dates.getWorkStart(workDate.copy()).copyTo(workStart);
		}

		return workUnits;
	}
}
