package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

/**
 * Wraps a daemon java.util.Timer. A due time of Infinite schedules nothing, and a period of
 * Infinite or 0 makes the callback fire once.
 */
public final class Timer implements IDisposable {
    /**
     * Initializes a new instance of the Timer class, using 64-bit signed integers to specify the time interval before calls to the callback method begin and the time interval between calls to the callback method. A parameter provides information for use by the callback method.
     */
    public Timer(TimerCallback callback, Object state, long dueTime, long period)
    {
        init(callback, state, dueTime, period);
    }

    /**
     * Initializes a new instance of the Timer class, using 32-bit signed integers to specify the time interval before calls to the callback method begin and the time interval of calls to the callback method. A parameter provides information for use by the callback method.
     */
    public Timer(TimerCallback callback, Object state, int dueTime, int period)
    {
        init(callback, state, dueTime, period);
    }

    /**
     * Initializes a new instance of the Timer class, using the Timespan type to specify the time interval before calls to the callback method begin and the time interval of calls to the callback method. A parameter provides information for use by the callback method.
     */
    public Timer(TimerCallback callback, Object state, TimeSpan2 dueTime, TimeSpan2 period)
    {
        // The long cast drops fractional milliseconds, e.g. 1.9 ms becomes 1 ms.
        init(callback, state, (long)dueTime.getTotalMilliseconds(), (long)period.getTotalMilliseconds());
    }

    /**
     * Initializes a new instance of the Timer class with an infinite waiting period.
     */
    public Timer(TimerCallback callback)
    {
        // The timer itself becomes the callback state, and since both times are Infinite nothing
        // runs until change is called.
        init(callback, this, Timeout.Infinite, Timeout.Infinite);
    }

    private void init(TimerCallback callback, Object state, long due_time_ms, long period_ms)
    {
        if (callback == null)
            throw new ArgumentNullException("callback");

        // -1 is accepted as Infinite and anything lower is rejected; no upper bound is checked
        // here, unlike in change.
        if (due_time_ms < Timeout.Infinite)
            throw new ArgumentOutOfRangeException("dueTime");

        if (period_ms < Timeout.Infinite)
            throw new ArgumentOutOfRangeException("period");

        this.due_time_ms = due_time_ms;
        this.period_ms = period_ms;

        // Passing true makes the scheduling thread a daemon, so a live timer does not keep the JVM
        // running.
        internalTimer = new java.util.Timer(true);
        internalTask = new TimerTask(callback, state);

        // A period of 0 is handled like Infinite with a one-shot schedule, because java.util.Timer
        // rejects a period that is not positive.
        if (this.due_time_ms != Timeout.Infinite)
            if (this.period_ms != Timeout.Infinite && this.period_ms != 0)
            {
                internalTimer.schedule(internalTask, this.due_time_ms, this.period_ms);
            }
            else
            {
                internalTimer.schedule(internalTask, this.due_time_ms);
            }
    }

    /**
     * Changes the start time and the interval between method invocations, using 64-bit signed integers.
     */
    public boolean change(long dueTime, long period)
    {
        return change_internal(dueTime, period);
    }

    /**
     * Changes the start time and the interval between method invocations, using 32-bit signed integers.
     */
    public boolean change(int dueTime, int period)
    {
        return change_internal(dueTime, period);
    }

    /**
     * Changes the start time and the interval between method invocations, using TimeSpan values.
     */
    public boolean change(TimeSpan2 dueTime, TimeSpan2 period)
    {
        return change_internal((long)dueTime.getTotalMilliseconds(), (long)period.getTotalMilliseconds());
    }

    /**
     * Validates the new times, cancels the current schedule and reschedules a copy of the task.
     * Returns false if the timer has already been disposed.
     */
    private boolean change_internal(long due_time_ms, long period_ms)
    {
        // The largest accepted value is 0xFFFFFFFF - 1 = 4294967294 ms for both due time and
        // period.
        if (due_time_ms > 0xffffffffl - 1l)
            throw new ArgumentOutOfRangeException("dueTime", "Due time too large");

        if (period_ms > 0xffffffffl - 1l)
            throw new ArgumentOutOfRangeException("period", "Period too large");

        if (due_time_ms < Timeout.Infinite)
            throw new ArgumentOutOfRangeException("dueTime");

        if (period_ms < Timeout.Infinite)
            throw new ArgumentOutOfRangeException("period");

        // Arguments are checked before the disposed test, so bad values throw even on a disposed
        // timer, while valid ones only return false.
        if (disposed)
            return false;

        this.due_time_ms = due_time_ms;
        this.period_ms = period_ms;
        // A cancelled java.util.Timer or an already scheduled TimerTask cannot be scheduled again,
        // so a new Timer is created and a clone of the task is scheduled.
        internalTimer.cancel();
        internalTask.cancel();
        internalTimer = new java.util.Timer(true);

        if (this.due_time_ms != Timeout.Infinite)
        {
            if (this.period_ms != Timeout.Infinite && this.period_ms != 0)
            {
                internalTimer.schedule(internalTask.clone(), this.due_time_ms, this.period_ms);
            }
            else
            {
                internalTimer.schedule(internalTask.clone(), this.due_time_ms);
            }
        }

        return true;
    }
    private long due_time_ms = Timeout.Infinite;
    private long period_ms = Timeout.Infinite;
    private boolean disposed = false;

    /**
     * Releases all resources used by the current instance of Timer and signals the given handle when the timer is disposed.
     */
    public boolean dispose(WaitHandle notifyObject)
    {
        if (notifyObject == null)
            throw new ArgumentNullException("notifyObject");

        // Disposal happens before the handle is signalled, so a waiter wakes only after the timer
        // is cancelled.
        dispose();

        ((EventWaitHandle) notifyObject).set();

        return true;
    }

    /**
     * Releases all resources used by the current instance of Timer.
     */
    @Override
    public void dispose()
    {
        // Repeated calls return at once, and any later change returns false.
        if (disposed)
            return;

        disposed = true;

        internalTimer.cancel();
        // Dropping these references releases the callback and state that the task holds.
        internalTask = null;
        internalTimer = null;
        due_time_ms = Timeout.Infinite;
        period_ms = Timeout.Infinite;
    }


    private java.util.Timer internalTimer;
    private TimerTask internalTask;

    /**
     * Holds the callback and its state. clone copies them into a new unscheduled task, which
     * change needs because a TimerTask can be scheduled only once.
     */
    class TimerTask extends java.util.TimerTask
    {

        private TimerCallback callback;
        private Object state;

        TimerTask(TimerCallback callback, Object state)
        {
            this.callback = callback;
            this.state = state;
        }

        @Override
        public void run()
        {
            // Runs on the timer's background thread, not on the thread that created the Timer.
            callback.invoke(state);
        }

        @Override
        public TimerTask clone()
        {
            return new TimerTask(callback, state);
        }
    }

    private static final long MaxValue = 4294967294L;
}
