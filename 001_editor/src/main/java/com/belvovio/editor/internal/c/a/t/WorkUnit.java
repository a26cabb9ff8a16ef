package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.core.project.scheduling.private_.ms.System.TimeSpan;

import java.util.Date;

/**
 * Specifies a working unit inside of day. Properties allow measuring of working time in hours and fraction of hour.
 */
public class WorkUnit {
    private DateTime from = new DateTime();
    private DateTime to = new DateTime();
    private TimeSpan workingTime = new TimeSpan();

    /**
     * Constructor
     *
     * @param from Start time of working unit.
     * @param to   End time of working unit.
     */
    public WorkUnit(Date from, Date to) {
        this(DateTime.fromJava(from), DateTime.fromJava(to));
    }

    /**
     * Constructor
     *
     * @param from Start time of working unit.
     * @param to   End time of working unit.
     */
    WorkUnit(DateTime from, DateTime to) {
        setFromTime(from.Clone());
        setToTime(to.Clone());
    }

    /**
     * Constructor
     *
     * @param from    Start time of working unit.
     * @param to      End time of working unit.
     * @param workingTimeSpan Value of working time in specified by from..to interval.
     */
    WorkUnit(DateTime from, DateTime to, TimeSpan workingTimeSpan) {
        this(from.Clone(), to.Clone());
        setWorkingTimeSpan(workingTimeSpan.Clone());
    }

    /**
     * Start time of working unit.
     */
    public final Date getFrom() {
        return DateTime.toJava(getFromTime());
    }

    public void setFrom(Date value) {
        setFromTime(DateTime.fromJava(value));
    }

    DateTime getFromTime() {
        return from.Clone();
    }

    void setFromTime(DateTime value) {
        from = value.Clone();
    }

    /**
     * End time of working unit.
     */
    public final Date getTo() {
        return DateTime.toJava(this.getToTime());
    }

    public final void setTo(Date value) {
        this.setToTime(DateTime.fromJava(value));
    }

    DateTime getToTime() {
        return to.Clone();
    }

    void setToTime(DateTime value) {
        to = value.Clone();
    }

    /**
     * Value of working time in specified by from..to interval.
     */
    public final double getWorkingHours() {
        return TimeSpan.toHours(getWorkingTimeSpan());
    }

    public final void setWorkingHours(double value) {
        setWorkingTimeSpan(TimeSpan.fromHours(value));
    }

    TimeSpan getWorkingTimeSpan() {
        return workingTime.Clone();
    }

    void setWorkingTimeSpan(TimeSpan value) {
        workingTime = value.Clone();
    }
}
