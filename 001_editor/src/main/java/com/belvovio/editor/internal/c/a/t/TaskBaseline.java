/*
 * Holds one baseline snapshot of a task's schedule (duration, start, finish, fixed cost, and the
 * estimated and interim flags) on top of the number and work kept by Baseline. The constructor
 * binds the baseline to its task and seeds the duration format, a zero duration in the task's time
 * unit and the project's default work. Timephased data is built on first request, either from the
 * baseline's own work and dates or from its rate tables, and it stays until setTimephasedData
 * replaces it. Equality and hash code depend on the baseline number alone, so dates and costs
 * never affect them.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IntegerEquality;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.TimeSpan;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ValueEquality;

import java.util.Date;

public class TaskBaseline extends Baseline implements Comparable<Baseline> {
    
    private Duration duration;
    private DateTime finish;
    private double fixedCost;
    private NullableBool estimatedFlag;
    private NullableBool interimFlag;
    private DateTime start;
    private Task task;
    private TimephasedDataCollection timephasedData;
    private int durationFormat;

    /**
     * A null task is rejected before any of its values are read, and the setters that follow
     * replace the default wrappers assigned just above.
     */
    public TaskBaseline(Task task) {
        this.duration = new Duration();
        this.finish = new DateTime();
        this.estimatedFlag = new NullableBool();
        this.interimFlag = new NullableBool();
        this.start = new DateTime();
        if (task == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        setTask(task);
        // The duration format is copied from the task, unboxed from the Integer that getAs
        // returns.
        setDurationFormat(((Integer) task.getAs(Integer.class, Tsk.DURATION_FORMAT.Clone())).intValue());
        // The baseline starts with a zero-length duration, created by the parent project, in the
        // time unit of the task's own duration.
        setDuration(task.getParentProject().createDuration(TimeSpan.ZERO.copy(),
                ((Duration) task.getAs(Duration.class, Tsk.DURATION.Clone())).getTimeUnit()).Clone());
        setWork(task.getParentProject().getDefaultWork().Clone());
        setInterimFlag(new NullableBool(false, true));
        setEstimatedDuration(NullableBool.to_Boolean(new NullableBool(false, true)));
    }

    /**
     * This overload takes a TaskBaseline and defers entirely to the ordering defined in Baseline.
     */
    public final int compareTo(TaskBaseline taskBaseline) {
        return super.compareTo(taskBaseline);
    }

    /**
     * Two task baselines are equal when the other one is non-null and their baseline numbers
     * match. Task, dates, work and costs are not compared.
     */
    public final boolean equals(TaskBaseline taskBaseline) {
        return taskBaseline != null
                && ValueEquality.areEqual(BaselineType.class,
                        getBaselineNumber(),
                        BaselineType.class,
                        taskBaseline.getBaselineNumber());
    }

    @Override
    public boolean equals(Object obj) {
        // Goes through TypeResolver.resolve and then the typed overload, which returns false
        // whenever it receives null.
        return equals(TypeResolver.resolve(obj, TaskBaseline.class));
    }

    public final Duration getDuration() {
        return this.duration.Clone();
    }

    public final void setDuration(Duration value) {
        this.duration = value.Clone();
    }

    public final int getDurationFormat() {
        return this.durationFormat;
    }

    public final void setDurationFormat(int value) {
        this.durationFormat = value;
    }

    public final boolean getEstimatedDuration() {
        return getEstimatedFlag().getValue();
    }

    public final void setEstimatedDuration(boolean value) {
        setEstimatedFlag(new NullableBool(value));
    }

    /**
     * Converts the stored DateTime to java.util.Date. The raw accessors below are the
     * package-level form, where DateTime.MIN_VALUE marks a date that was never set.
     */
    public final Date getFinish() {
        return DateTime.toDate(getFinishRaw());
    }

    public final void setFinish(Date value) {
        setFinishRaw(DateTime.fromDate(value));
    }

    DateTime getFinishRaw() {
        return this.finish.copy();
    }

    void setFinishRaw(DateTime value) {
        this.finish = value.copy();
    }

    public final double getFixedCost() {
        return this.fixedCost;
    }

    public final void setFixedCost(double value) {
        this.fixedCost = value;
    }

    public final boolean getInterim() {
        return getInterimFlag().getValue();
    }

    public final void setInterim(boolean value) {
        setInterimFlag(new NullableBool(value));
    }

    final NullableBool getEstimatedFlag() {
        return this.estimatedFlag.Clone();
    }

    final void setEstimatedFlag(NullableBool value) {
        this.estimatedFlag = value.Clone();
    }

    final NullableBool getInterimFlag() {
        return this.interimFlag.Clone();
    }

    final void setInterimFlag(NullableBool value) {
        this.interimFlag = value.Clone();
    }

    public final Date getStart() {
        return DateTime.toDate(getStartRaw());
    }

    public final void setStart(Date value) {
        setStartRaw(DateTime.fromDate(value));
    }

    DateTime getStartRaw() {
        return this.start.copy();
    }

    void setStartRaw(DateTime value) {
        this.start = value.copy();
    }

    final Task getTask() {
        return this.task;
    }

    void setTask(Task value) {
        this.task = value;
    }

    /**
     * When it builds, it uses a TaskTimephasedCollection for the task and the task's calendar. The
     * calendar's cache is switched on for the distribution and switched off again before
     * returning.
     */
    public final TimephasedDataCollection getTimephasedData() {

        // built once on first access, then cached
        if (this.timephasedData != null) {
            return this.timephasedData;
      }
        Calendar calendar = getTask().getCalendar();
        TimephasedCalendarBuilder timephasedCalendarBuilder = new TimephasedCalendarBuilder(calendar);
        // The field is assigned before it is filled, so the builder writes straight into the
        // collection that is later returned.
        this.timephasedData = new TaskTimephasedCollection(getTask());
        calendar.setCacheEnabled(true);

        // With neither rate table present, the baseline's total work is spread across a
        // start-to-finish window. Otherwise the entries are taken from the rate tables instead.
        if (getResourceRateTable() == null && getCostRateTable() == null) {

            // unset baseline dates fall back to the task's own dates
            DateTime start = (DateTime.isSame(getStartRaw(), DateTime.MIN_VALUE)
                    ? getTask().getDateAs(DateTime.class, Tsk.START.Clone()) : getStartRaw()).copy();
            DateTime finish = (DateTime.isSame(getFinishRaw(), DateTime.MIN_VALUE)
                    ? getTask().getDateAs(DateTime.class, Tsk.FINISH.Clone()) : getFinishRaw()).copy();
            TimeSpan totalWork = getWork().cloneTimeSpan().copy();
            // Along with the window and total work, the builder receives the task's UID and a work
            // type that BaselineSelector picks from the baseline number.
            timephasedCalendarBuilder.distributeWork(this.timephasedData, start.copy(), finish.copy(), totalWork.copy(),
                    ((Integer) getTask().getAs(Integer.class, Tsk.UID.Clone())).intValue(),
                    BaselineSelector.getWorkType(getBaselineNumber()), true);

            if (IntegerEquality.areEqual(
                    getCostValue(),
                    TypeResolver.convertInt(
                            Integer.valueOf(0),
                            9
                    ))
            )
            {
                timephasedCalendarBuilder.distributeCost(this.timephasedData, start.copy(), finish.copy(),
                        TypeResolver.convert(getCostValue(), 15),
                        ((Integer) getTask().getAs(Integer.class, Tsk.UID.Clone())).intValue(),
                        BaselineSelector.getCostType(getBaselineNumber()), true);
      }
        } else {

            // The resource rate table supplies the work entries, under the work type for this
            // baseline number.
            timephasedCalendarBuilder.addFrom(this.timephasedData, getResourceRateTable(), ((Integer) getTask().getAs(
                    Integer.class, Tsk.UID.Clone())).intValue(), BaselineSelector.getWorkType(getBaselineNumber()));

            // Cost entries are added only when a cost rate table exists and its total is above
            // zero. A table totalling 0.0 adds nothing.
            if (getCostRateTable() != null && getCostRateTable().getTotal().toDouble() > 0.0) {
                timephasedCalendarBuilder.addFrom(this.timephasedData, getCostRateTable(),
                        ((Integer) getTask().getAs(Integer.class, Tsk.UID.Clone())).intValue(),
                        BaselineSelector.getCostType(getBaselineNumber()));
      }
    }

        calendar.setCacheEnabled(false);
        return this.timephasedData;
    }

    /**
     * Setting null makes the next getTimephasedData call build the collection again. Any other
     * value is returned as-is from then on.
     */
    public final void setTimephasedData(TimephasedDataCollection value) {
        this.timephasedData = value;
    }
    
    @Override
    public int hashCode() {
        // This matches equals, which also looks only at the baseline number, so equal baselines
        // share a hash code.
        return getBaselineNumber();
    }
}
