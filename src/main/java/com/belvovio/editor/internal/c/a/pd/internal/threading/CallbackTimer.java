package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Timeout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the callback on a daemon java.util.Timer thread after dueTime ms, then every period ms if
 * period is nonzero. A dueTime equal to Timeout.Infinite schedules nothing.
 */
public final class CallbackTimer implements Disposable
{
    private Timer timer;

    private CallbackTask task;

    private long dueTime;

    private long period;

    private boolean disposed;

    /**
     * 0xfffffffe = 4294967294 ms, the most change() accepts. The constructors do not check it.
     */
    private static final long MaxTimerDuration = 0xfffffffeL;

    {
        this.dueTime = Timeout.Infinite;
        this.period = Timeout.Infinite;
        this.disposed = false;
    }

    public CallbackTimer(InvokeDelegate callback, Object state, int dueTime, int period)
    {
        this.initialize(callback, state, dueTime, period);
    }

    public CallbackTimer(InvokeDelegate callback, Object state, long dueTime, long period)
    {
        this.initialize(callback, state, dueTime, period);
    }

    public CallbackTimer(InvokeDelegate callback, Object state, TimeSpan2 dueTime, TimeSpan2 period)
    {
        this.initialize(callback, state, (long)dueTime.getTotalMilliseconds(), (long)period.getTotalMilliseconds());
    }

    /**
     * The state passed to the callback is the timer itself. Nothing is scheduled until change() is
     * called.
     */
    public CallbackTimer(InvokeDelegate callback)
    {
        this.initialize(callback, this, Timeout.Infinite, Timeout.Infinite);
    }

    private void initialize(InvokeDelegate callback, Object state, long dueTime, long period)
    {
        if (callback == null)
        {
            throw new ArgumentNullException("callback");
        }
        if (dueTime < Timeout.Infinite)
        {
            throw new ArgumentOutOfRangeException("dueTime");
        }
        if (period < Timeout.Infinite)
        {
            throw new ArgumentOutOfRangeException("period");
        }
        this.dueTime = dueTime;
        this.period = period;
        // A daemon thread, so a pending timer does not keep the JVM running.
        this.timer = new Timer(true);
        this.task = new CallbackTask(callback, state);
        if (this.dueTime != Timeout.Infinite)
        {
            // A period of Timeout.Infinite or 0 fires once only.
            if (this.period == Timeout.Infinite || this.period == 0)
            {
                timer.schedule(task, this.dueTime);
            }
            else
            {
                timer.schedule(task, this.dueTime, this.period);
            }
        }
    }

    public boolean change(int dueTime, int period)
    {
        return reschedule(dueTime, period);
    }

    public boolean change(TimeSpan2 dueTime, TimeSpan2 period)
    {
        return reschedule((long)dueTime.getTotalMilliseconds(), (long)period.getTotalMilliseconds());
    }

    @Override
    public void dispose()
    {
        if (disposed)
        {
            return;
        }
        this.disposed = true;
        // Timer.cancel does not interrupt a callback already running.
        this.timer.cancel();
        this.task = null;
        this.timer = null;
        this.dueTime = Timeout.Infinite;
        this.period = Timeout.Infinite;
    }

    public boolean change(long dueTime, long period)
    {
        return reschedule(dueTime, period);
    }

    /**
     * Range checks come before the disposed check, so bad arguments throw even after dispose; a
     * disposed timer returns false. A cancelled Timer cannot be reused and a TimerTask can be
     * scheduled only once, so a new Timer runs a fresh copy of the task.
     */
    private boolean reschedule(long dueTime, long period)
    {
        if (dueTime > MaxTimerDuration)
        {
            throw new ArgumentOutOfRangeException("dueTime", "Due time too large");
        }
        if (period > MaxTimerDuration)
        {
            throw new ArgumentOutOfRangeException("period", "Period too large");
        }
        if (dueTime < Timeout.Infinite)
        {
            throw new ArgumentOutOfRangeException("dueTime");
        }
        if (period < Timeout.Infinite)
        {
            throw new ArgumentOutOfRangeException("period");
        }
        if (disposed)
        {
            return false;
        }
        this.dueTime = dueTime;
        this.period = period;
        this.timer.cancel();
        this.task.cancel();
        timer = new Timer(true);
        if (this.dueTime != Timeout.Infinite)
        {
            if (this.period == Timeout.Infinite || this.period == 0)
            {
                timer.schedule(task.copy(), this.dueTime);
            }
            else
            {
                timer.schedule(task.copy(), this.dueTime, this.period);
            }
        }
        return true;
    }

    /**
     * notifyObject must be a ManualResetEvent2; it is set only after the timer is disposed.
     */
    public boolean disposeAndSignal(WaitHandle2 notifyObject)
    {
        if (notifyObject == null)
        {
            throw new ArgumentNullException("notifyObject");
        }
        dispose();
        ((ManualResetEvent2)notifyObject).set();
        return true;
    }

    class CallbackTask extends TimerTask
    {
        private Object state;

        private InvokeDelegate callback;

        CallbackTask(InvokeDelegate callback, Object state)
        {
            this.callback = callback;
            this.state = state;
        }

        @Override
        public void run()
        {
            callback.invoke(state);
        }

        /**
         * Needed because a TimerTask instance can be scheduled only once.
         */
        public CallbackTask copy()
        {
            return new CallbackTask(callback, state);
        }

        @Override
        public Object clone()
            throws CloneNotSupportedException
        {
            return copy();
        }
    }
}
