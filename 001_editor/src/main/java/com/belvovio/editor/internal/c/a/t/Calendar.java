package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.Struct;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Guid;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.TimeSpan;

import java.util.Date;
import java.util.Iterator;

/**
 * Represents a calendar.
 */
public class Calendar
{
	/**
	 * Work week of the calendar.
	 */
	private WorkWeekCollection workWeeks;
	/**
	 * Name of the calendar.
	 */
	private String name;
	/**
	 * Exceptions for the calendar.
	 */
	private final CalendarExceptionStore exceptions;
	/**
	 * Base calendar for the calendar.
	 */
	private Calendar baseCalendar;
	/**
	 * Week days of the calendar.
	 */
	private WeekDayCollection weekDays;
	/**
	 * Gets the exception days cache.
	 */
	private ExceptionDayCache exceptionDays;
	/**
	 * Nesting depth of the enabled working time cache.
	 */
	private int calculationDepth;
	/**
	 * Baseline flag for a baseline of a project.
	 */
	private NullableBool baselineFlag;

	/**
	 * Unique identifier for a calendar.
	 */
	private int uid;
	/**
	 * Resource of the calendar.
	 */
	private Resource resource;

	private int resourceUid;
	/**
	 * Gets generated globally unique identifier (GUID).
	 */
	private String guid;

	private Guid context = new Guid();
	/**
	 * Parent Project for a calendar.
	 */
	private Project parentProject;
	/**
	 * Cached flag indicating if all week days are working 24 hours.
	 */
	private Boolean allDaysWorking;
	/**
	 * The calculator
	 */
	private final CalendarTimeCalculator timeCalculator;
	/**
	 * The calculation cache
	 */
	private IKeyValueCache<DateTime, WorkingTimeCollection> workingTimeCache;
	/// <summary>
	/// Default constructor
	/// </summary>
	Calendar()
	{
		this.baselineFlag = new NullableBool(false,false);
		this.setWeekDays(new WeekDayCollection());
        this.exceptions = new  CalendarExceptionStore(this);
		this.timeCalculator = new CalendarTimeCalculator(this);
		this.setWorkWeeks(new WorkWeekCollection(this));
		setGuid(GuidFormatter.format(Guid.newGuid().copy()));
		setContext(Guid.newGuid().copy());
		this.setResourceUid(-1);
	}
	/// <summary>
	/// Constructor with uid
	/// </summary>
	/// <param name="uid">unique identifier</param>
	Calendar(int uid)
	{
		this();
		this.setUid(uid);
	}
	/// <summary>
	/// Sets the working times for an exception.
	/// </summary>
	/// <param name="exceptionDate">The exception date.</param>
	/// <param name="workingTimes">The working times.</param>
	final void setExceptionWorkingTimes( DateTime exceptionDate, WorkingTimeCollection workingTimes)
	{
		if (this.exceptionDays == null)
			this.exceptionDays = new ExceptionDayCache();
		this.exceptionDays.setWorkingTimes(exceptionDate.copy(),workingTimes);
	}
	/// <summary>
	/// Computes the working times for a date.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>The working times.</returns>
	private WorkingTimeCollection computeWorkingTimes( DateTime date)
	{
		CalendarException e = findException(date.copy());
		if (e != null)
		{
			return e.getDayWorking() ? e.getWorkingTimes() : WorkingTimeCollection.getEmpty();
		}
		WeekDay w = findWeekDay(date.copy());
		if (w != null)
		{
			return w.getWorkingTimes();
		}
		if (!this.isBaseCalendar())
		{
			return this.getBaseCalendar().getWorkingTimesForDate(date.copy());
		}
		return WorkingTimeCollection.getEmpty();
	}
	/// <summary>
	/// Gets the work weeks
	/// </summary>
	/// <param name="date">date</param>
	/// <returns></returns>
	private WeekDay findWorkWeekDay( DateTime date)
	{
		DateTime normDate = date.getDate().copy();
		for (int i = 0, s = this.getWorkWeeks().size(); i < s; ++i)
		{
			WorkWeek ws = this.getWorkWeeks().getWeek(i);
			if (DateTime.isLessOrEqual(normDate, ws.getToDateValue().getDate()) && DateTime.isGreaterOrEqual(normDate, ws.getFromDateValue()))
				return ws.getWeekDays().getDayOfType(WeekDay.castToDayType(date.getDayOfWeek()));
		}
		return null;
	}
	/// <summary>
	/// Finds the exception for a given time.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>The exception, if found.</returns>
	final CalendarException findException( DateTime date)
	{
		CalendarException c = null;
		if (this.exceptionDays != null)
		{
			if (this.exceptionDays.isRemoved(date.copy()))
			{
				return null;
			}
			c = this.exceptionDays.getException(date.copy());
			if (c != null)
				return c;
		}
		if (this.exceptions.size() > 0) {
			CalendarException[] tempVarReference = new CalendarException[]{ c };
			boolean tempVar = this.exceptions.tryGetException(date.copy(), tempVarReference);
			c = tempVarReference[0];
			if (tempVar)
				return c;
		}
		if (this.getBaseCalendar() != null)
			return this.getBaseCalendar().findException(date.copy());
		return null;
	}
	/// <summary>
	/// Gets week day for day of week.
	/// </summary>
	/// <param name="dayOfWeek">The day of the week.</param>
	/// <returns>The week day.</returns>
	private WeekDay getWeekDay(int dayOfWeek)
	{
		if (this.getWeekDays().size() == 0 && this.isBaseCalendar())
			return null;
		WeekDay w = this.getWeekDays().getDayOfType(dayOfWeek);
		if (w != null)
			return w;
		return !this.isBaseCalendar() ? this.getBaseCalendar().getWeekDay(dayOfWeek) : null;
	}
	/// <summary>
	/// Deletes this calendar
	/// </summary>
	public final void delete()
	{
		getParentProject().getCalendars().remove(this);
	}
	@Override
	public boolean equals(Object obj)
	{
		Calendar calendar = TypeResolver.safeCast(obj, Calendar.class);
		if (calendar == null)
			return false;
		return this.getUid() == calendar.getUid();
	}
	/// <summary>
	/// Gets or sets parent calendar.
	/// </summary>
	public final Calendar getBaseCalendar()
	{
		return this.baseCalendar;
	}
	public final void setBaseCalendar(Calendar value)
	{
		if (value != null && value.getUid() == this.getUid())
            throw new ArgumentException(StringFormatter.format(StringDecoder.decode(new byte[]{}), new Object[]{value.getUid(), this.getUid()}));
		this.baseCalendar = value;
	}
	/// <summary>
	/// Gets the next working time start.
	/// </summary>
	/// <param name="afterDate">After date.</param>
	/// <returns>The next working time start.</returns>
	final DateTime getNextWorkingTimeStart( DateTime afterDate)
	{
		WorkingTimeCollection workingTimes = this.getWorkingTimesForDate(afterDate.copy());
		if (workingTimes.getFirst() != null)
		{
			WorkingTime w = workingTimes.getFirst();
           return new DateTime(afterDate.getYear(), afterDate.getMonth(),afterDate.getDay(), w.getFromTimeSpan().getHour(),w.getFromTimeSpan().getMinute(), w.getFromTimeSpan().getSecond());
		}
		 DateTime next = afterDate.copy();
		if (this.isWorkingDay(next.copy()))
			return this.adjustToWorkingTime(next.getDate().copy());
		return afterDate.add(this.getParentProject().getDateTime(Prj.DEFAULT_START_TIME).getTimeOfDay().copy());
	}
	/// <summary>
	/// Gets the duration of work from the specified start date and time to the end of the working day.
	/// </summary>
	/// <param name="startDate">The start date and time to calculate the duration from.</param>
	/// <returns>The duration of work.</returns>
	final  TimeSpan getWorkDuration( DateTime startDate)
	{
		 TimeSpan dur =  TimeSpan.ZERO.copy();
		WorkingTimeCollection times = this.getWorkingTimesForDate(startDate.copy());
		times.sortTimes();
		for (int i = 0, s = times.size(); i < s; ++i)
		{
			WorkingTime time = times.getAt(i);
			if ( TimeSpan.isEqual(time.getDuration(), TimeSpanConstants.MINIMUM_SPAN))
                return  TimeSpan.subtract(startDate.getTimeOfDay(), time.getFromTimeSpan().getTimeOfDay());
			if (i == 0 &&  TimeSpan.isLessOrEqual(startDate.getTimeOfDay(), time.getFromTimeSpan().getTimeOfDay()))
				return dur;
			if ( TimeSpan.isGreaterOrEqual(DateTime.subtract(time.getToTimeSpan(), DateTime.MIN_VALUE).copy(), startDate.getTimeOfDay()) &&  TimeSpan.isLessOrEqual(time.getFromTimeSpan().getTimeOfDay(), startDate.getTimeOfDay()))
				return  TimeSpan.sum( TimeSpan.subtract(startDate.getTimeOfDay(), time.getFromTimeSpan().getTimeOfDay()), dur);
			 TimeSpan.sum(dur, time.getDuration()).copyTo(dur);
		}
		return dur;
	}
	/// <summary>
	/// Gets the collection of exceptions for the calendar.
	/// </summary>
	public final CalendarExceptionCollection getExceptions()
	{
		return this.exceptions;
	}
	/// <summary>
	/// Adds duration to start date including exact flags
	/// </summary>
	/// <param name="startDate">Date/time to add the duration to</param>
	/// <param name="duration">Duration to add to start date</param>
	/// <param name="isStart"/>true if start of task is being adjusted</param>
	/// <returns>End date</returns>
	final DateTime addDurationWithFlags( DateTime startDate, Duration duration, boolean isStart, boolean isPercentWork)
	{
		return addWorkWithFlags(startDate.copy(), duration.toTimeSpan().copy(), isStart, isPercentWork);
	}
	final DateTime addWorkWithFlags( DateTime startDate,  TimeSpan duration, boolean isStart, boolean isPercentWork)
	{
		boolean useCache = duration.getTotalHours() >= 72.0d;
		if (useCache)
			this.setCacheEnabled(true);
		DateTime dx = this.timeCalculator.addWork(startDate.copy(), duration.copy(), isStart, isPercentWork);
		DateTime date = dx.copy();
		if (useCache)
			this.setCacheEnabled(false);
		return date;
	}
	/// <summary>
	/// Adds duration to start date
	/// </summary>
	/// <param name="fromDate">Date/time to add the duration to</param>
	/// <param name="duration">Duration to add to start date</param>
	/// <returns>End date</returns>
	public final Date getFinishDateByStartAndWork(Date fromDate, Duration duration)
	{
		return DateTime.toJava(addDuration(DateTime.fromJava(fromDate), duration));
	}
	/// <summary>
	/// Adds units of work(in hours) to start date
	/// </summary>
	/// <param name="fromDate">Date/time to add the duration to</param>
	/// <param name="value">Units of work(hours) to add to start date</param>
	/// <returns>End date</returns>
	public final Date getFinishDateByStartAndWork(Date fromDate, double value)
	{
		 TimeSpan work =  TimeSpan.fromHours(value);
		return DateTime.toJava(addWork(DateTime.fromJava(fromDate), work));
	}
	/// <summary>
	/// Adds units of time to start date including working/non-working hours
	/// </summary>
	/// <param name="fromDate">Date/time to add the duration to</param>
	/// <param name="work">Units of work(hours) to add to start date (0&lt;=days => inf)</param>
	/// <param name="calendar">The calendar to use for the finish date calculation</param>
	/// <returns>End date</returns>
	final DateTime addWorkInCalendar( DateTime fromDate,  TimeSpan work, Calendar calendar)
	{
		return this.timeCalculator.addWork(fromDate.copy(), work.copy(), calendar);
	}
	/// <summary>
	/// Adds duration to start date
	/// </summary>
	/// <param name="startDate">Date/time to add the duration to</param>
	/// <param name="duration">Duration to add to start date</param>
	/// <returns>End date</returns>
	 DateTime addDuration( DateTime startDate, Duration duration)
	{
		return addWork(startDate.copy(), duration.toTimeSpan().copy());
	}
	/// <summary>
	/// Adds units of time to start date
	/// </summary>
	/// <param name="startDate">Date/time to add the work units to</param>
	/// <param name="work">Units of work(hours) to add to start date (0&lt;=days => inf)</param>
	DateTime addWork( DateTime startDate,  TimeSpan work)
	{
		DateTime date = this.timeCalculator.addWork(startDate.copy(), work.copy());
		return date;
	}
	/// <summary>
	/// Returns closest working date/time together with calendar exceptions
	/// </summary>
	/// <param name="startDate">Date from which recalculation incorporating exceptions and resource availability will be made</param>
	/// <param name="duration">Duration of work</param>
	/// <param name="t">The task</param>
	/// <returns>Returns working date/time</returns>
	final DateTime addTaskDuration(Task t, DateTime startDate, Duration duration)
	{
		return this.timeCalculator.addTaskDuration(t, startDate.copy(), duration.Clone());
	}
	final DateTime addTaskWork(Task t, DateTime startDate,  TimeSpan work)
	{
		DateTime dx = this.timeCalculator.addTaskWork(t, startDate.copy(), work.copy());
		DateTime date = dx;
		return date;
	}
	/// <summary>
	/// Gets or sets generated globally unique identifier (GUID).
	/// </summary>
	final String getGuid()
	{
		return this.guid;
	}
	final void setGuid(String value)
	{
		this.guid = value;
		if (this.resource != null)
			this.resource.set(Rsc.GUID.Clone(), value);
	}
	/// <summary>
	/// Gets flag which indicates if calendar has work on all 7 week days 24 hours per day.
	/// </summary>
	final boolean is24HourCalendar()
	{
		if (this.allDaysWorking != null)
			return this.allDaysWorking;
		if (!this.isBaseCalendar())
			return this.getBaseCalendar().is24HourCalendar();
		if (this.getWeekDays() == null)
			return false;
		int count = 0;
        Iterator iterator = this.getWeekDays().iterator();
        try
        {
            while (iterator.hasNext())
            {
                WeekDay weekDay = (WeekDay) iterator.next();
                if (weekDay.getDayType() == 0)
                    continue;
                if (MathHelper.abs(weekDay.computeWorkingTime().getTotalHours() - 24.0) < Double.MIN_VALUE)
                    count++;
                else
                    break;
            }
        }
        finally
        {
            if (TypeResolver.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        this.allDaysWorking = count == 7;
		return this.allDaysWorking;
	}
	/// <summary>
	/// Gets or sets name of the calendar.
	/// </summary>
	public final String getName()
	{
		return this.name;
	}

	public final void setName(String value)
	{
		this.name = value;
	}
	/// <summary>
	/// Gets the start of work on the day after the given date.
	/// </summary>
	/// <param name="fromDate">The date.</param>
	/// <returns>The time that work is expected to start on the following day.</returns>
	 final DateTime getWorkEndOfDay( DateTime fromDate)
	{
		return getWorkEndAfter(fromDate.copy(), fromDate.getTimeOfDay().copy());
	}
	/// <summary>
	/// Gets the start of work on the day after the given date.
	/// </summary>
	/// <param name="fromDate">The date.</param>
	/// <param name="periodStart"/>The time of day used when the following day has no working time.</param>
	/// <returns>The time that work is expected to start on the following day.</returns>
	 final DateTime getWorkEndAfter( DateTime fromDate,  TimeSpan periodStart)
	{
		 DateTime endDate = fromDate.addDays(1.0d).copy();
		WorkingTime firstWorkingTime = this.getWorkingTimesForDate(endDate.copy()).getFirst();
		if (firstWorkingTime != null)
			return firstWorkingTime.applyFromTime(endDate.copy());
		return endDate.getDate().add(periodStart.copy());
	}
	/// <summary>
	/// Gets date/time of start of first working time after supplied date/time
	/// </summary>
	/// <param name="date">Date to calculate next working day time after</param>
	/// <returns>Date/time of start of next working day/time</returns>
	public final Date getNextWorkingDayStart(Date date)
	{
		return DateTime.toJava(this.getNextWorkingDay(DateTime.fromJava(date)));
	}
	/// <summary>
	/// Gets date/time of start of first working time after supplied date/time
	/// </summary>
	/// <param name="date">Date to calculate next working day time after</param>
	/// <returns>Date/time of start of next working day/time</returns>
	 DateTime getNextWorkingDay( DateTime date)
	{
		if (DateTime.isEqual(date, DateTime.MIN_VALUE))
			return DateTime.MAX_VALUE;
		 DateTime next = date.copy();
		for (int i = 0; i <= 366; ++i)
		{
			next.addDays(1.0d).getDate().copyTo(next);
			WorkingTime workingTime = this.getWorkingTimesForDate(next.copy()).getFirst();
			if (workingTime != null)
				return next.getDate().add(workingTime.getFromTimeSpan().getTimeOfDay().duration());
		}
		return DateTime.MAX_VALUE.copy();
	}
	/// <summary>
	/// Gets number of non-working days in the week according to this calendar
	/// </summary>
	/// <returns>Number of days</returns>
	final int countNonWorkingDays()
	{
		int count = 0;
		for (int i : DaysOfWeek.getValues())
		{
			WeekDay weekDay = this.getWeekDay(i);
			if (weekDay != null && !weekDay.getDayWorking())
				++count;
		}
		return count;
	}
	/// <summary>
	/// Gets or sets the baseline flag.
	/// </summary>
	final NullableBool getBaselineFlag()
	{
		return this.baselineFlag;
	}
	final void setBaselineFlag(NullableBool value)
	{
		 value.CloneTo(this.baselineFlag);
	}
	/// <summary>
	/// Gets or sets the parent project.
	/// </summary>
	public final Project getParentProject()
	{
		return this.parentProject;
	}
	final void setParentProject(Project value)
	{
		this.parentProject = value;
	}
	/// <summary>
	/// Gets the end of the previous working time before supplied date/time
	/// </summary>
	/// <param name="date">Date to calculate previous working time before</param>
	/// <returns>Date/time of end of the previous working time</returns>
	final DateTime getPreviousWorkingTime( DateTime date)
	{
		if (DateTime.isEqual(date, DateTime.MIN_VALUE))
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		WorkingTimeCollection times = this.getWorkingTimesForDate(date.copy());
		if (times.size() > 1)
			times.sortTimes();
		 DateTime dd =  new  DateTime().addHours(date.getHour()).addMinutes(date.getMinute()).addSeconds(date.getSecond()).copy();
		for (int i = times.size() - 1; i > 0; --i)
		{
			WorkingTime wt = times.getAt(i);
			WorkingTime pt = times.getAt(i - 1);
			 DateTime pStart = new  DateTime().addHours(wt.getToTimeSpan().getHour()).addMinutes(wt.getToTimeSpan().getMinute()).addSeconds(wt.getToTimeSpan().getSecond()).copy();
			 DateTime pEnd = new  DateTime().addHours(wt.getFromTimeSpan().getHour()).addMinutes(wt.getFromTimeSpan().getMinute()).addSeconds(wt.getFromTimeSpan().getSecond()).copy();
			if (DateTime.isGreater(pStart, dd) && DateTime.isLessOrEqual(pEnd, dd))
				return new DateTime(date.getYear(), date.getMonth(), date.getDay(), pt.getToTimeSpan().getHour(),pt.getToTimeSpan().getMinute(), pt.getToTimeSpan().getSecond());
		}
		return this.getPreviousWorkingDay(date.copy());
	}
	/// <summary>
	/// Gets date/time of end of last working time before supplied date/time
	/// </summary>
	/// <param name="date">Date to calculate previous working day time before</param>
	/// <returns>Date/time of end of previous working day/time</returns>
	public final Date getPreviousWorkingDayEnd(Date date)
	{
		return DateTime.toJava(this.getPreviousWorkingDay(DateTime.fromJava(date)));
	}
	/// <summary>
	/// Gets date/time of end of last working time before supplied date/time
	/// </summary>
	/// <param name="date">Date to calculate previous working day time before</param>
	/// <returns>Date/time of end of previous working day/time</returns>
	 DateTime getPreviousWorkingDay( DateTime date)
	{
		if (DateTime.isEqual(date.getDate(), DateTime.MIN_VALUE))
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		 DateTime next = date.copy();
		for (int i = 0; i <= 366; ++i)
		{
			next.addDays(-1.0d).copyTo(next);
			WorkingTime workingTime = this.getWorkingTimesForDate(next.copy()).getLast();
			if (workingTime == null)
				continue;
			if ( TimeSpan.isEqual(workingTime.getToTimeSpan().getTimeOfDay(), TimeSpan.ZERO))
				next.addDays(1.0d).copyTo(next);
			return next.getDate().add(workingTime.getToTimeSpan().getTimeOfDay().duration());
		}
		return DateTime.MIN_VALUE;
	}
	/// <summary>
	/// Gets or sets resource.
	/// </summary>
	final Resource getResource()
	{
		return this.resource;
	}
	final void setResource(Resource value)
	{
		this.resource = value;
		if (value != null)
			this.setResourceUid(value.get(Rsc.UID.Clone()).intValue());
	}
	final int getResourceUid()
	{
		return this.resourceUid;
	}
	final void setResourceUid(int value)
	{
		this.resourceUid = value;
	}
	/// <summary>
	/// Subtracts a unit of time from an end date to find the start date.
	/// </summary>
	/// <param name="startDate">Date/time to subtract units of work from</param>
	/// <param name="duration">Units of work to subtract from the end date (0&lt;=days => inf)</param>
	/// <param name="calendar">The calendar to use for the finish date calculation</param>
	/// <returns></returns>
	final DateTime addDurationInCalendar( DateTime startDate, Duration duration, Calendar calendar)
	{
		return this.subtractWorkInCalendar(startDate.copy(), duration.toTimeSpan().copy(), calendar);
	}
	final DateTime subtractWorkInCalendar( DateTime fromDate,  TimeSpan work, Calendar calendar)
	{
		return this.timeCalculator.subtractWork(fromDate.copy(), work.copy(), calendar);
	}
	/// <summary>
	/// Subtracts a unit of time from an end date to find the start date.
	/// </summary>
	/// <param name="finishDate">Date to subtract time from</param>
	/// <param name="work">Units of work to subtract from the end date (0&lt;=days => inf)</param>
	/// <returns>The start date</returns>
	final DateTime subtractWork( DateTime finishDate,  TimeSpan work)
	{
		return this.timeCalculator.subtractWork(finishDate.copy(), work.copy(), null);
	}
	/// <summary>
	/// Subtracts a duration from an end date to find the start date.
	/// </summary>
	/// <param name="finishDate">Date to subtract time from</param>
	/// <param name="duration">Units of work to subtract from the end date (0&lt;=days => inf)</param>
	/// <returns>The start date</returns>
	DateTime subtractDuration( DateTime finishDate, Duration duration)
	{
		return this.subtractWorkUnits(finishDate.copy(), duration.toTimeSpan().copy());
	}
	/// <summary>
	/// Subtracts a duration from an end date to find the start date.
	/// </summary>
	/// <param name="finishDate">Date to subtract time from</param>
	/// <param name="work">Units of work to subtract from the end date (0&lt;=days => inf)</param>
	/// <returns>The start date</returns>
	DateTime subtractWorkUnits( DateTime finishDate,  TimeSpan work)
	{
		return this.timeCalculator.subtractWork(finishDate.copy(), work.copy());
	}
	/// <summary>
	/// Subtracts a duration from an end date to find the start date.
	/// </summary>
	/// <param name="finishDate">Date to subtract time from</param>
	/// <param name="duration">Units of work to subtract from the end date (0&lt;=days => inf)</param>
	/// <param name="t">The task</param>
	/// <returns>The start date</returns>
	final DateTime subtractTaskDuration(Task t, DateTime finishDate, Duration duration)
	{
		return this.timeCalculator.subtractTaskDuration(t, finishDate.copy(), duration.Clone());
	}
	final DateTime subtractTaskWork(Task t, DateTime finishDate,  TimeSpan work)
	{
		return this.timeCalculator.subtractTaskWork(t, finishDate.copy(), work.copy());
	}
	/// <summary>
	/// Gets the start date for a given end date and duration.
	/// </summary>
	/// <param name="finishDate">The end date.</param>
	/// <param name="duration">The duration.</param>
	/// <returns>The start date.</returns>
	public final Date getStartDateFromFinishAndDuration(Date finishDate, Duration duration)
	{
		return DateTime.toJava(this.subtractDuration(DateTime.fromJava(finishDate), duration));
	}
	/// <summary>
	/// Gets the start date for a given end date and duration.
	/// </summary>
	/// <param name="finishDate">The end date.</param>
	/// <param name="duration">The duration.</param>
	/// <returns>The start date.</returns>
	public final Date getStartDateFromFinishAndDuration(Date finishDate, double duration)
	{
		return DateTime.toJava(this.subtractWorkUnits(DateTime.fromJava(finishDate), TimeSpan.fromHours(duration)));
	}
	/// <summary>
	/// Gets the finish date of a task for the given duration.
	/// </summary>
	/// <param name="task">The task</param>
	/// <param name="duration">Units of work to add</param>
	/// <returns>The finish date</returns>
	public final Date getTaskFinishDateFromDuration(Task task, double duration)
	{
		return DateTime.toJava(addTaskWorkOnly(task, TimeSpan.fromHours(duration)));
	}
	/// <summary>
	/// Adds a duration for the task.
	/// </summary>
	/// <param name="task">The task.</param>
	/// <param name="duration">The duration.</param>
	/// <returns>The end date and time.</returns>
	final DateTime addTaskDurationOnly(Task task, Duration duration)
	{
		return addTaskWorkOnly(task, duration.toTimeSpan().copy());
	}
	/// <summary>
	/// Adds work for the task.
	/// </summary>
	/// <param name="task">The task.</param>
	/// <param name="work">The work.</param>
	/// <returns>The end date and time.</returns>
	DateTime addTaskWorkOnly(Task task, TimeSpan work)
	{
		return this.timeCalculator.addTaskWork(task, work.copy());
	}
	/// <summary>
	/// Gets or sets unique id of a calendar.
	/// </summary>
	public final int getUid()
	{
		return uid;
	}

	public final void setUid(int value)
	{
		uid = value;
	}
	/// <summary>
	/// Gets or sets the context
	/// </summary>
	final Guid getContext()
	{
		return this.context.copy();
	}
	final void setContext(Guid value)
	{
		this.context = value.copy();
	}
	/// <summary>
	/// Finds the weekday for a given date.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>The weekday.</returns>
	private WeekDay findWeekDay( DateTime date)
	{
		WeekDay wd = null;
		if (this.getWorkWeeks().size() > 0 && (wd = this.findWorkWeekDay(date.copy())) != null)
			return wd;
		if (this.isBaseCalendar() && this.getWeekDays().size() == 0)
			return null;
		wd = this.getWeekDays().getDayByType(date.getDayOfWeek() + 1);
		if (wd != null)
			return wd;
		return !this.isBaseCalendar() ? this.getBaseCalendar().findWeekDay(date.copy()) : null;
	}
	/// <summary>
	/// Gets week days with working hours for the week.
	/// </summary>
	public final WeekDayCollection getWeekDays()
	{
		return this.weekDays;
	}
	final void setWeekDays(WeekDayCollection value)
	{
		this.weekDays = value;
	}
	/// <summary>
	/// This method calculates the work between two dates. If a calendar is specified this calendar will be used to calculate the working time.
	/// </summary>
	/// <param name="startDate">The start date and time.</param>
	/// <param name="endDate">The end date and time.</param>
	/// <param name="calendar">Calendar to use for calculating the value</param>
	/// <returns>The work between the start and date time.</returns>
	final  TimeSpan getWorkBetween( DateTime startDate, DateTime endDate, Calendar calendar)
	{
		return this.getWorkBetweenDates(startDate.copy(), endDate.copy(), calendar, true);
	}
	/// <summary>
	/// This method calculates the work between two dates. If a calendar is specified this calendar will be used to calculate the working time.
	/// </summary>
	/// <param name="startDate">The start date and time.</param>
	/// <param name="endDate">The end date and time.</param>
	/// <param name="calendar">Calendar to use for calculating the value</param>
	/// <param name="requiresPositivePeriod"/>True if should only return a positive result</param>
	/// <returns>The work between the start and date time.</returns>
	final  TimeSpan getWorkBetweenDates( DateTime startDate, DateTime endDate, Calendar calendar, boolean requiresPositivePeriod)
	{
		if ( DateTime.isEqual(startDate, DateTime.MIN_VALUE) || DateTime.isEqual(startDate, DateTime.MAX_VALUE))
			return  TimeSpan.ZERO;
		Calendar c = calendar;
		if (c == null)
			c = this;
		DateTime date = startDate.copy();
		 TimeSpan total =  TimeSpan.ZERO.copy();
		while ( DateTime.isLess(date, endDate))
		{
			 DateTime tok = DateTime.isEqual(date.getDate(), endDate.getDate()) ? endDate : date.getDate().addDays(1.0d);
			 TimeSpan dur = this.timeCalculator.getWorkBetween(date.copy(), tok.copy(), c,  !requiresPositivePeriod);
			 TimeSpan.sum(total, dur).copyTo(total);
			 DateTime next = date.getDate().addDays(1.0d).copy();
			date = next;
		}
		return total;
	}
	/// <summary>
	/// Adjusts a time to the closest working date/time.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>The date.</returns>
	final DateTime adjustToWorkingTime( DateTime date)
	{
		if (this.is24HourCalendar())
			return date;
		WorkingTimeIterator iterator = new  WorkingTimeIterator(this, date.copy());
		WorkingTime nextWorkingTime = iterator.nextWorkingTime();
		if (nextWorkingTime == null)
			return DateTime.MAX_VALUE;
		 DateTime zeroTime =  DateTime.plus(DateTime.MIN_VALUE, date.getTimeOfDay()).copy();
		 DateTime adjusted = iterator.getCurrentDate().copy();
		if (DateTime.isEqual(adjusted, date.getDate()) && DateTime.isGreaterOrEqual(zeroTime, nextWorkingTime.getFromTimeSpan()) && DateTime.isLess(zeroTime, nextWorkingTime.getToTimeSpan()))
			return date;
		return  DateTime.plus(adjusted, nextWorkingTime.getFromTimeSpan().getTimeOfDay());
	}
	/// <summary>
	/// Adjust a work start task to the closest working date/time taking account of the local calendar and the resource calendar's local and inherited work times.
	/// </summary>
	/// <param name="date">The date to adjust.</param>
	/// <param name="resourceCalendar"/>The resources calendar (null if not set).</param>
	/// <returns>The work start date.</returns>
	final DateTime adjustToCalendarWorkingTime( DateTime date, Calendar resourceCalendar)
	{
		if (resourceCalendar != null && !ObjectHelper.referenceEquals(this, resourceCalendar))
		{
			 DateTime iterator = date.copy();
			 TimeSpan dur = this.timeCalculator.getWorkBetween(iterator.copy(), iterator.addDays(1.0d).getDate().copy(), resourceCalendar).copy();
			while ( TimeSpan.isLessOrEqual(dur, TimeSpan.ZERO))
			{
				iterator.addDays(1.0d).getDate().copyTo(iterator);
				this.timeCalculator.getWorkBetween(iterator.copy(), iterator.addDays(1.0d).getDate().copy(), resourceCalendar).copyTo(dur);
			}
			return resourceCalendar.adjustToWorkingTime(iterator.copy());
		}
		return this.adjustToWorkingTime(date.copy());
	}
	/// <summary>
	/// Gets week days for the work week.
	/// </summary>
	public final WorkWeekCollection getWorkWeeks()
	{
		return this.workWeeks;
	}
	private void setWorkWeeks(WorkWeekCollection value)
	{
		this.workWeeks = value;
	}
	/// <summary>
	/// Gets the number of working days in the week according to this calendar
	/// </summary>
	/// <returns>Number of days</returns>
	final int countWorkingDays()
	{
		int count = 0;
		for (int i : DaysOfWeek.getValues())
		{
			WeekDay weekDay = this.getWeekDay(i);
			if (weekDay != null && weekDay.getDayWorking())
				++count;
		}
		return count;
	}
	/// <summary>
	/// Gets number of working days between start and finish dates.
	/// </summary>
	/// <param name="startDate">Start date.</param>
	/// <param name="finishDate">Finish date.</param>
	/// <returns>The working day count.</returns>
	final int countWorkingDaysBetween( DateTime startDate, DateTime finishDate)
	{
		int count = 0;
		 DateTime date = startDate.copy();
		 DateTime finish = finishDate.copy();
		for (; DateTime.isLess(date, finish); date.addDays(1.0d).copyTo(date))
		{
			if (this.isWorkingDay(date.copy()))
				++count;
		}
		return count;
	}
	/// <summary>
	/// Gets the total amount of working hours  configured for the day for a given date range.
	/// </summary>
	/// <param name="fromDate">The start date.</param>
	/// <param name="toDate">The finish date.</param>
	/// <returns>The total working hours.</returns>
	public final WorkUnit getWorkingHours(Date fromDate, Date toDate)
	{
		return this.getWorkUnit(DateTime.fromJava(fromDate), DateTime.fromJava(toDate));
	}
	/// <summary>
	/// Gets the total amount of working hours  configured for the day for a given date.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>The total hours in a day.</returns>
	public final double getWorkingHours(Date date)
	{
		return TimeSpan.toHours(this.getTotalWorkDuration(DateTime.fromJava(date)));
	}
	/// <summary>
	/// Gets work duration for phase
	/// </summary>
	/// <param name="start">Start date.</param>
	/// <param name="end">End date.</param>
	/// <returns>Work between the start and finish dates.</returns>
	 WorkUnit getWorkUnit( DateTime start, DateTime end)
	{
		if ( DateTime.isLessOrEqual(end, start))
			return new WorkUnit(start.copy(), start.copy(),  TimeSpan.ZERO.copy());
		if ( DateTime.isEqual(start, DateTime.MIN_VALUE) &&  DateTime.isNotEqual(end, DateTime.MIN_VALUE))
			return new WorkUnit(end.copy(), end.copy(),  TimeSpan.ZERO.copy());
		if (this.is24HourCalendar() && this.getExceptions().size() == 0)
			return new WorkUnit(start.copy(), end.copy(), DateTime.subtract(end, start).copy());
		 DateTime s = start.getDate().copy();
		 DateTime e = end.getDate().copy();
		 DateTime date = s;
		long totalTicks = 0;
		long minTicks = Long.MAX_VALUE;
		long maxTicks = Long.MIN_VALUE;
		if ( DateTime.isNotEqual(start, DateTime.MIN_VALUE))
			minTicks = start.getTicks();
		for (; DateTime.isLessOrEqual(date, e); date.addDays(1.0d).copyTo(date))
		{
			Iterator iterator = this.getWorkingTimesForDate(date.copy()).iterator();
			try
			{
				while (iterator.hasNext())
				{
					WorkingTime wt = (WorkingTime) iterator.next();
					 final long min = MathHelper.max(start.getTicks(), date.getTicks() + wt.getFromTimeSpan().getTicks());
					 final long max = MathHelper.min(end.getTicks(), date.getTicks() + wt.getToTimeSpan().getTicks());
					if (max > min)
					{
						totalTicks += max - min;
						minTicks = MathHelper.min(minTicks, min);
						maxTicks = MathHelper.max(maxTicks, max);
					}
				}
			}
			finally
			{
				if (TypeResolver.is(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}
		return totalTicks == 0 ? new WorkUnit(start.copy(), end.copy(),  TimeSpan.ZERO.copy()) : new WorkUnit(new DateTime(minTicks), new DateTime(maxTicks), new  TimeSpan(totalTicks));
	}
	/// <summary>
	/// Gets the total amount of working hours  configured for the day for a given date.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>The total hours in a day.</returns>
	 TimeSpan getTotalWorkDuration( DateTime date)
	{
		WorkingTimeCollection times = this.getWorkingTimesForDate(date.copy());
		 TimeSpan total =  TimeSpan.ZERO.copy();
		Iterator iterator = times.iterator();
		try
		{
			while (iterator.hasNext())
			{
				WorkingTime item = (WorkingTime) iterator.next();
				 TimeSpan period =  DateTime.subtract(item.getToTimeSpan(), item.getFromTimeSpan()).copy();
				 total.add(period).copyTo(total);
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		if (total.getTicks() == 0 && times.size() > 0)
			TimeSpanConstants.MINIMUM_SPAN.copyTo(total);
		return total;
	}
	/// <summary>
	/// Gets working times that have been set up for the week.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>The list of working times.</returns>
	public final WorkingTimeCollection getWorkingTimes(Date date)
	{
		return this.getWorkingTimesForDate(DateTime.fromJava(date));
	}
	/// <summary>
	/// Gets the remaining working times for a given date.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns></returns>
	final WorkingTimeCollection getRemainingWorkingTimes( DateTime date)
	{
		WorkingTimeCollection times = this.getWorkingTimesForDate(date.copy());
		WorkingTimeCollection remainingTimes = new WorkingTimeCollection();
		 TimeSpan timeOfDay = date.getTimeOfDay().copy();
		Iterator iterator = times.iterator();
		try
		{
			while (iterator.hasNext())
			{
				WorkingTime item = (WorkingTime) iterator.next();
				if (item.isWholeDay())
					remainingTimes.addTime(item);
				else if ( TimeSpan.isGreaterOrEqual(timeOfDay, item.getToTimeSpan().getTimeOfDay()) &&  TimeSpan.isNotEqual(item.getToTimeSpan().getTimeOfDay(), TimeSpan.ZERO))
					continue;
				else if ( TimeSpan.isLess(item.getFromTimeSpan().getTimeOfDay(), timeOfDay))
					remainingTimes.addTime(new WorkingTime( item.getFromTimeSpan().getDate().add(timeOfDay.copy()).copy(), item.getToTimeSpan().copy()));
				else
					remainingTimes.addTime(item);
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		return remainingTimes;
	}
	/// <summary>
	/// Gets week day's working times
	/// </summary>
	/// <param name="dayOfWeek">DayOfWeek</param>
	/// <returns></returns>
	final WorkingTimeCollection getWeekDayWorkingTimes(int dayOfWeek)
	{
		if (this.getWeekDays().size() == 0 && this.isBaseCalendar())
			return null;
		WeekDay weekDay = this.getWeekDays().getDayOfType(dayOfWeek);
		if (weekDay != null)
			return weekDay.getWorkingTimes();
		return !this.isBaseCalendar() ? this.getBaseCalendar().getWeekDayWorkingTimes(dayOfWeek) : null;
	}
	/// <summary>
	/// Gets working times that have been set up for the specific date.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>The list of working times.</returns>
	WorkingTimeCollection getWorkingTimesForDate( DateTime date)
	{
		IKeyValueCache<DateTime, WorkingTimeCollection> cache = this.workingTimeCache;
		WorkingTimeCollection[] tempVarReference = new WorkingTimeCollection[]{ null };
		boolean tempVar = cache != null && cache.tryGetValue(date.copy(), tempVarReference);
		WorkingTimeCollection workingTimeResult = tempVarReference[0];
		if (tempVar)
			return workingTimeResult;
        workingTimeResult = this.computeWorkingTimes(date.copy());
		if (cache != null)
			cache.add(date.copy(), workingTimeResult);
		return workingTimeResult;
	}
	/// <summary>
	/// Gets the hash code for the object.
	/// </summary>
	/// <returns>The hash code for this object.</returns>
	@Override
	public int hashCode()
	{
		return getUid();
	}
	/// <summary>
	/// Gets a flag indicates if this calendar is base calendar.
	/// </summary>
	public final boolean isBaseCalendar()
	{
		return this.getBaseCalendar() == null;
	}
	/// <summary>
	/// Gets whether this calendar is a baseline calendar.
	/// </summary>
	public final boolean isBaselineCalendar()
	{
		return  NullableBool.to_Boolean(this.baselineFlag);
	}

	public final void setBaselineCalendar(boolean value)
	{
		NullableBool.to_NullableBool(value).CloneTo(this.baselineFlag);
	}
	/// <summary>
	/// Sets a flag indicating if a cache is used for a calendar calculation.
	/// </summary>
	/// <param name="enable">Enable or disable the caching flag.</param>
	final void setCacheEnabled(boolean enable)
	{
		if (enable)
		{
			++this.calculationDepth;
			if (this.calculationDepth != 1)
				return;
			if (this.canUseSimpleCache())
				this.workingTimeCache = new  SimpleKeyValueCache<>(WorkingTimeCollection.class);
			else
				this.workingTimeCache = new  DateKeyValueCache<>(WorkingTimeCollection.class);
		}
		else
		{
			--this.calculationDepth;
			if (this.calculationDepth == 0)
				this.workingTimeCache = null;
		}
	}
	/// <summary>
	/// Gets whether a given date is a non-working day.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>Flag indicating if the date is not a working day.</returns>
	final boolean isNonWorkingDay( DateTime date)
	{
		return !this.isWorkingDay(date.copy());
	}
	/// <summary>
	/// Gets whether a given date is a working day.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>Flag indicating if the date is a working day.</returns>
	public final boolean isDayWorking(Date date)
	{
		return this.isWorkingDay(DateTime.fromJava(date));
	}
	/// <summary>
	/// Gets whether a given date is a working day.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>Flag indicating if the date is a working day.</returns>
	boolean isWorkingDay( DateTime date)
	{
		WorkingTimeCollection workingTimes = this.getWorkingTimesForDate(date.copy());
		return workingTimes.size() > 0;
	}
	/// <summary>
	/// Gets a flag indicating if this calendar has no working times defined.
	/// </summary>
	final boolean hasNoWorkingTimes()
	{
		if (this.getWeekDays() == null)
            return this.isBaseCalendar() || this.getBaseCalendar().hasNoWorkingTimes();
		for (int i = 0; i < this.getWeekDays().size(); ++i)
		{
			if (this.getWeekDays().getByIndex(i).getWorkingTimes().size() > 0)
				return false;
		}
		return this.isBaseCalendar() || this.getBaseCalendar().hasNoWorkingTimes();
	}
	/// <summary>
	/// Returns true if the calendar conforms to a standard work week configuration. Excluding any exceptions.
	/// </summary>
	/// <returns></returns>
	final boolean isStandardWorkWeek()
	{
		if (!this.isBaseCalendar())
			return this.getBaseCalendar().isStandardWorkWeek();
		if (this.getWeekDays() == null)
			return false;
		int weekdaysWorking = 0;
	    Iterator iterator = this.getWeekDays().iterator();
	    try
        {
            while (iterator.hasNext())
            {
                WeekDay item = (WeekDay) iterator.next();
                if (item.getDayType() != 0 && TimeSpan.isEqual(item.getFromTime().getTimeOfDay(), TimeSpan.ZERO)
                    && item.sumWorkingHours() > 0.00d)
	                ++weekdaysWorking;
            }
        }
        finally
        {
            if (TypeResolver.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        if (weekdaysWorking >= 6 && !this.is24HourCalendar())
			return true;
		Iterator iterator1 = this.getWeekDays().iterator();
		try
        {
            while (iterator1.hasNext())
            {
                WeekDay item = (WeekDay) iterator1.next();
                if (item.getDayType() == 2 && TimeSpan.isGreater(item.computeWorkingTime(), TimeSpanConstants.FULL_DAY_SPAN))
                    return false;
                if (item.getDayType() == 7 && TimeSpan.isGreater(item.computeWorkingTime(), new TimeSpan(7, 0, 0)))
                    return false;
            }
        }
        finally
        {
            if (TypeResolver.is(iterator1, IDisposable.class))
                ((IDisposable) iterator1).dispose();
        }
		return true;
	}
	/// <summary>
	/// Checks if the date/time falls outside the working times for that day
	/// </summary>
	/// <param name="date">Time to check</param>
	/// <returns>True when date/time is before, after or between the working times</returns>
	final boolean isWithinWorkingTimes( DateTime date)
	{
		WorkingTimeCollection workingTimes = this.getWorkingTimesForDate(date.copy());
		if (workingTimes.size() == 0)
			return true;
		else if (workingTimes.size() == 1 && workingTimes.getAt(0).isWholeDay())
			return false;
		else
		{
			workingTimes.sortTimes();
			WorkingTime first = workingTimes.getAt(0);
			WorkingTime last = workingTimes.getAt(workingTimes.size() - 1);
			double duration = DateTime.subtract(last.getToTimeSpan().getDate(), first.getFromTimeSpan().getDate()).getTotalDays();
			 DateTime startOfDay = new  DateTime().addHours(first.getFromTimeSpan().getHour()).addMinutes(first.getFromTimeSpan().getMinute()).addSeconds(first.getFromTimeSpan().getSecond()).copy();
			 DateTime endOfDay = new  DateTime().addDays(duration).addHours(last.getToTimeSpan().getHour()).addMinutes(last.getToTimeSpan().getMinute()).addSeconds(last.getToTimeSpan().getSecond()).copy();
			 DateTime d = new  DateTime().addHours(date.getHour()).addMinutes(date.getMinute()).addSeconds(date.getSecond()).copy();
			if (DateTime.isGreater(startOfDay, d) || DateTime.isLessOrEqual(endOfDay, d))
				return true;
			for (int i = 0; i < workingTimes.size() - 1; ++i)
			{
				WorkingTime current = workingTimes.getAt(i);
				WorkingTime next = workingTimes.getAt(i + 1);
				 DateTime startOfBreak = new  DateTime().addHours(current.getToTimeSpan().getHour()).addMinutes(current.getToTimeSpan().getMinute()).addSeconds(current.getToTimeSpan().getSecond()).copy();
				 DateTime endOfBreak = new  DateTime().addHours(next.getFromTimeSpan().getHour()).addMinutes(next.getFromTimeSpan().getMinute()).addSeconds(next.getFromTimeSpan().getSecond()).copy();
				if (DateTime.isLessOrEqual(startOfBreak, d) && DateTime.isGreater(endOfBreak, d))
					return true;
			}
			return false;
		}
	}
	/// <summary>
	/// Gets or sets the calculating flag.
	/// </summary>
	final boolean isCalculating()
	{
		return this.calculating;
	}
	final void setCalculating(boolean value)
	{
		this.calculating = value;
	}
	private boolean calculating;
	/// <summary>
	/// Checks if a simple cache can be used.
	/// </summary>
	/// <returns>Whether we can use the simple cache.</returns>
	private boolean canUseSimpleCache()
	{
		boolean canUse = this.getExceptions().size() == 0 && this.getWorkWeeks().size() == 0 && (this.exceptionDays == null || this.exceptionDays.isEmpty());
		if (canUse && this.getBaseCalendar() != null)
			canUse = this.getBaseCalendar().getExceptions().size() == 0 && this.getBaseCalendar().getWorkWeeks().size() == 0;
		return canUse;
	}
	/// <summary>
	/// Checks if a date is the last time for working times for that day.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>Flag indicating if the time provided is the end of the working day.</returns>
	final boolean isWorkingTimeEnd(DateTime date)
	{
		WorkingTime lastWTime = this.getWorkingTimesForDate(date.copy()).getLast();
		return lastWTime != null && lastWTime.getToTimeSpan().getHour() == date.getHour() && lastWTime.getToTimeSpan().getMinute() == date.getMinute() && MathHelper.abs(DateTime.subtract(lastWTime.getToTimeSpan(), lastWTime.getFromTimeSpan()).getTotalHours() - 24) > Double.MIN_VALUE;
	}
	/// <summary>
	/// Checks if a date is the first time for working times for that day.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>Flag indicating if the time provided is the start of the working day.</returns>
	final boolean isWorkingTimeStart( DateTime date)
	{
		WorkingTime firstWTime = this.getWorkingTimesForDate(date.copy()).getFirst();
		return firstWTime != null && firstWTime.getFromTimeSpan().getHour() == date.getHour() && firstWTime.getFromTimeSpan().getMinute() == date.getMinute();
	}
	/// <summary>
	/// Checks if is an overnight working time for that day.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>Flag indicating if the time provided is at the end of an overnight working time.</returns>
	final boolean isOvernightWorkingTime(DateTime date)
	{
		WorkingTimeCollection workingTimes = this.getWorkingTimesForDate(date.copy());
		for (int i = 0; i < workingTimes.size(); ++i)
		{
			WorkingTime w = workingTimes.getAt(i);
			if (w.getToTimeSpan().getHour() == date.getHour() && w.getToTimeSpan().getMinute() == date.getMinute() && MathHelper.abs(DateTime.subtract(w.getToTimeSpan(), w.getFromTimeSpan()).getTotalHours() - 24) > Double.MIN_VALUE)
				return true;
		}
		return false;
	}
	/// <summary>
	/// Checks if working times starts for that day.
	/// </summary>
	/// <param name="date">The date.</param>
	/// <returns>Flag indicating if the time provided starts a working time.</returns>
	final boolean startsWorkingTime(DateTime date)
	{
		WorkingTimeCollection workingTimes = this.getWorkingTimesForDate(date.copy());
		if (workingTimes.size() <= 0)
			return false;
		if (workingTimes.size() > 1)
			workingTimes.sortTimes();
		Iterator iterator = workingTimes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				WorkingTime w = (WorkingTime) iterator.next();
				if (w.getFromTimeSpan().getHour() == date.getHour() && w.getFromTimeSpan().getMinute() == date.getMinute())
					return true;
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		return false;
	}
	final boolean isDerivedFromStandard()
	{
		return this.getBaseCalendar() != null && this.getBaseCalendar().getUid() == 1 && this.getResourceUid() == 0;
	}
	/// <summary>
	/// Returns a 24 hour calendar (24 working hours each day of the week)
	/// </summary>
	/// <param name="calendar">The calendar work week will be cleared and a 24 hour work week applied</param>
	/// <returns>The calendar that has been updated to use 24 hours for working days</returns>
	public static Calendar make24HourCalendar(Calendar calendar)
	{
		if (calendar == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		calendar.getWeekDays().clear();
		fill24HourDays(calendar);
		return calendar;
	}
	/// <summary>
	/// Fills the week days as 24 hour days.
	/// </summary>
	/// <param name="calendar">The calendar work week will be cleared and a 24 hour work week applied</param>
	private static void fill24HourDays(Calendar calendar)
	{
        Iterator iterator = EnumHelper.getValues(TypeResolver.typeOf(DayType.class)).iterator();
        try
		{
			while (iterator.hasNext())
			{
				int dayType = TypeResolver.castToInt(iterator.next(), 11);
				if (dayType == 0)
					continue;
				WeekDay weekDay = new WeekDay(dayType);
				weekDay.setDayWorking(true);
				WorkingTime w = new WorkingTime(new DateTime(1, 1, 1, 0, 0, 0), new DateTime(1, 1, 2, 0, 0, 0));
				weekDay.getWorkingTimes().addTime(w);
				calendar.getWeekDays().add(weekDay);
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}
	/// <summary>
	/// Returns a night shift calendar.
	/// </summary>
	/// <param name="calendar">The calendar work week will be cleared and night shift work week applied</param>
	/// <returns></returns>
	public static Calendar makeNightShiftCalendar(Calendar calendar)
	{
		if (calendar == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		calendar.getWeekDays().clear();
		fillNightShiftDays(calendar);
		return calendar;
	}
	/// <summary>
	/// Fills the week days with night shift days.
	/// </summary>
	/// <param name="calendar">The calendar work week will be cleared and night shift work week applied</param>
	private static void fillNightShiftDays(Calendar calendar)
	{
        Iterator iterator = EnumHelper.getValues(TypeResolver.typeOf(DayType.class)).iterator();
        try
		{
			while (iterator.hasNext())
			{
				WorkingTime morningShift;
				WorkingTime eveningShift;
				WorkingTime nightShift;
				int dayType = TypeResolver.castToInt(iterator.next(), 11);
				if (dayType == 0)
					continue;
				WeekDay weekDay = new WeekDay(dayType);
				weekDay.setDayWorking(true);
				switch (dayType)
				{
					case 1:
						weekDay.setDayWorking(false);
						break;
					case 2:
						eveningShift = new WorkingTime(new DateTime(1, 1, 1, 23, 0, 0), new DateTime(1, 1, 2, 0, 0, 0));
						weekDay.getWorkingTimes().addTime(eveningShift);
						break;
					case 7:
						morningShift = new WorkingTime(new DateTime(1, 1, 2, 0, 0, 0), new DateTime(1, 1, 2, 3, 0, 0));
						weekDay.getWorkingTimes().addTime(morningShift);
						eveningShift = new WorkingTime(new DateTime(1, 1, 2, 4, 0, 0), new DateTime(1, 1, 2, 8, 0, 0));
						weekDay.getWorkingTimes().addTime(eveningShift);
						break;
					default:
						morningShift = new WorkingTime(new DateTime(1, 1, 2, 0, 0, 0), new DateTime(1, 1, 2, 3, 0, 0));
						weekDay.getWorkingTimes().addTime(morningShift);
						eveningShift = new WorkingTime(new DateTime(1, 1, 2, 4, 0, 0), new DateTime(1, 1, 2, 8, 0, 0));
						weekDay.getWorkingTimes().addTime(eveningShift);
						nightShift = new WorkingTime(new DateTime(1, 1, 1, 23, 0, 0), new DateTime(1, 1, 2, 0, 0, 0));
						weekDay.getWorkingTimes().addTime(nightShift);
						break;
				}
				calendar.getWeekDays().add(weekDay);
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}
	/// <summary>
	/// Makes a standard calendar with five default working days and two non-working days.
	/// </summary>
	/// <param name="calendar">The calendar whose week days are replaced</param>
	/// <returns>The passed in calendar updated with the work week.</returns>
	public static Calendar makeStandardCalendar(Calendar calendar)
	{
		if (calendar == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		List<WeekDay> list = new List<>(7);
		list.addItem(WeekDay.createDefaultWorkingDay(2));
		list.addItem(WeekDay.createDefaultWorkingDay(3));
		list.addItem(WeekDay.createDefaultWorkingDay(4));
		list.addItem(WeekDay.createDefaultWorkingDay(5));
		list.addItem(WeekDay.createDefaultWorkingDay(6));
        list.addItem(new WeekDay(7));
        list.addItem(new WeekDay(1));
		if (calendar.getName() == null)
			calendar.setName(StringDecoder.decode(new byte[]{}));
		calendar.setWeekDays(new WeekDayCollection(list));
		return calendar;
	}
	/// <summary>
	/// Creates a standard calendar
	/// </summary>
	/// <returns>The standard calendar</returns>
	static Calendar createDefaultCalendar()
	{
		return makeStandardCalendar(new Calendar());
	}
	/// <summary>
	/// Creates a calendar with all days working
	/// </summary>
	/// <returns>The calendar</returns>
	static Calendar createAllDaysCalendar()
	{
		List<WeekDay> list = new List<>(7);
		list.addItem(WeekDay.createDefaultWorkingDay(2));
		list.addItem(WeekDay.createDefaultWorkingDay(3));
		list.addItem(WeekDay.createDefaultWorkingDay(4));
		list.addItem(WeekDay.createDefaultWorkingDay(5));
		list.addItem(WeekDay.createDefaultWorkingDay(6));
        list.addItem(WeekDay.createDefaultWorkingDay(7));
        list.addItem(WeekDay.createDefaultWorkingDay(1));
		Calendar c = new Calendar();
		c.setName(StringDecoder.decode(new byte[]{}));
		c.setWeekDays(new WeekDayCollection(list));
		return c;
	}
	/// <summary>
	/// Removes an exception from the cache.
	/// </summary>
	/// <param name="date">The exception date.</param>
	final void removeException( DateTime date)
	{
		if (this.exceptionDays == null)
			this.exceptionDays = new ExceptionDayCache();
		this.exceptionDays.remove(date.copy());
	}

	final void onStateChanged()
	{
	}

	final void setExceptionDays(ExceptionDayCache value)
	{
		this.exceptionDays = value;
	}
	/// <summary>
	/// Updates the date range of the exceptions.
	/// </summary>
	final void clearExceptions()
	{
		this.exceptions.updateDateRange();
	}
	/// <summary>
	/// Working Time Cache Key
	/// </summary>
	static class WorkTimeKey extends Struct
	{
		private final DateTime finish = new DateTime();
		private final DateTime start = new DateTime();
		private double amount = 0.0d;
		private int kind;
		private int hash;

		public WorkTimeKey()
		{
			kind = 0;
			hash = 0;
		}
		WorkTimeKey(int kind, DateTime start, DateTime finish, double amount)
		{
			this();
			this.amount = amount;
			this.kind = kind;
			start.copyTo(this.start);
			finish.copyTo(this.finish);
			this.hash = ((DoubleHelper.getHashCode(this.amount) * 397 ^ this.kind) * 397 ^ this.start.hashCode()) * 397 ^ this.finish.hashCode();
		}

		/// <summary>
		/// Gets a copy of the object.
		/// </summary>
		/// <returns>The cloned object.</returns>
		public WorkTimeKey copy()
		{
			WorkTimeKey post = new WorkTimeKey();
			this.copyTo(post);
			return post;
		}
			
		/// <summary>
		/// Clones the object.
		/// </summary>
		/// <param name="object">The copied object.</param>
		public void copyTo(WorkTimeKey object)
		{
			object.amount = this.amount;
			object.kind = this.kind;
			this.start.copyTo(object.start);
			this.finish.copyTo(object.finish);
			object.hash = this.hash;
		}
		@Override
		public Object clone()
		{
			return copy();
		}
		/// <summary>
		/// Clones this instance
		/// </summary>
		/// <returns></returns>
		@Override
		public Object Clone()
		{
			return copy();
		}
		/// <summary>
		/// Clones the object.
		/// </summary>
		/// <param name="object">The copied object.</param>
		@Override
		public void CloneTo(Object object)
		{
			copyTo((WorkTimeKey)object);
		}
		@Override
		public boolean equals(Object obj)
		{
			return TypeResolver.isInstanceOf(obj, WorkTimeKey.class) && isSameAs(TypeResolver.unbox(obj, WorkTimeKey.class).copy());
		}

		public final boolean isSameAs(WorkTimeKey item)
		{
			return DoubleHelper.areEqual(amount, item.amount) && kind == item.kind && start.equals(item.start.copy()) && finish.equals(item.finish.copy());
		}
		@Override
		public int hashCode()
		{
			return hash;
		}
	}
}
