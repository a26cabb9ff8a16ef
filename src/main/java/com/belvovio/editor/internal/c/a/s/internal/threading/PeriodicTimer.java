/*
 * Wraps a java.util.Timer so a TimerCallback runs with its state after a due time and can repeat
 * at a period. The constructor validates and schedules through configure. change validates again
 * and reschedules by replacing the timer. dispose cancels the timer and clears the timer and task.
 * The dueTime, period, timer and task fields hold the current schedule, and disposed makes later
 * change calls return false.
 */
package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer which fires at definite intervals.
 */
public final class PeriodicTimer implements IDisposable {
    private Timer timer = null;
    private CallbackTask task = null;
    private long dueTime;
    private long period;
    private boolean disposed = false;

    /**
     * Constructor for threading timer.
     *
     * @param callback The callback.
     * @param state The state that has been passed.
     * @param dueTime Time before it is called
     * @param period Period in milliseconds
     */
    public PeriodicTimer(TimerCallback callback, Object state, int dueTime, int period) {
        this.dueTime = TimeoutConstants.infiniteTimeout;
        this.period = TimeoutConstants.infiniteTimeout;
        configure(callback, state, dueTime, period);
    }

    private void configure(TimerCallback timerCallback, Object state, long dueTime, long period) {
        if (timerCallback == null) {
            throw new ArgumentNullException("callback");
        }

        if (dueTime < TimeoutConstants.infiniteTimeout) {
            throw new ArgumentOutOfRangeException("dueTime");
        }

        if (period < TimeoutConstants.infiniteTimeout) {
            throw new ArgumentOutOfRangeException("period");
        }

        this.dueTime = dueTime;
        this.period = period;
        // A daemon timer thread, so a pending schedule does not keep the JVM from exiting.
        this.timer = new Timer(true);
        this.task = new CallbackTask(timerCallback, state);
        // An infinite due time leaves the task unscheduled, and an infinite or zero period fires
        // once: due 500 with period 0 runs once after 500 ms. Any other period repeats with fixed
        // delay.
        if (this.dueTime == TimeoutConstants.infiniteTimeout) {
            // don't start the timer
        } else if (this.period == TimeoutConstants.infiniteTimeout || this.period == 0) {
            this.timer.schedule(task, this.dueTime);
        } else {
            this.timer.schedule(task, this.dueTime, this.period);
        }
    }

    /**
     * Change the timer's parameters.
     *
     * @param dueTimeTimeSpan Due time
     * @param periodTimeSpan  Period
     * @return true to indicate success, false to indicate failure
     */
    public boolean change(int dueTimeTimeSpan, int periodTimeSpan) {
        return changeTiming(dueTimeTimeSpan, periodTimeSpan);
    }


    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        // The flag makes repeated dispose calls do nothing, and changeTiming checks it before
        // using the timer and task that are nulled here.
        this.disposed = true;
        timer.cancel();
        task = null;
        timer = null;
        this.dueTime = TimeoutConstants.infiniteTimeout;
        this.period = TimeoutConstants.infiniteTimeout;
    }

    private boolean changeTiming(long dueTime, long period) {
        if (dueTime > 0xfffffffeL) {
            throw new ArgumentOutOfRangeException("dueTime", "Due time too large");
        }
        if (period > 0xfffffffeL) {
            throw new ArgumentOutOfRangeException("period", "Period too large");
        }
        if (dueTime < TimeoutConstants.infiniteTimeout) {
            throw new ArgumentOutOfRangeException("dueTime");
        }
        if (period < TimeoutConstants.infiniteTimeout) {
            throw new ArgumentOutOfRangeException("period");
        }

        // Arguments are validated before this check, so bad values still throw after dispose,
        // while a disposed timer returns false without touching the nulled timer.
        if (this.disposed) {
            return false;
        }

        this.dueTime = dueTime;
        this.period = period;
        // A cancelled java.util.Timer cannot schedule again, so the old timer and task are
        // cancelled and a fresh Timer is created below.
        this.timer.cancel();
        this.task.cancel();

        this.timer = new Timer(true);
        if (this.dueTime == TimeoutConstants.infiniteTimeout) {
            // don't start the timer
        } else if (this.period == TimeoutConstants.infiniteTimeout || this.period == 0) {
            // A TimerTask can be scheduled only once, so a copy with the same callback and state
            // is scheduled; the copy is not kept, and cancelling the timer is what stops it.
            this.timer.schedule(task.copy(), this.dueTime);
        } else {
            this.timer.schedule(task.copy(), this.dueTime, this.period);
        }

        return true;
    }

    // timer task
    class CallbackTask extends TimerTask {
        private Object state;
        private TimerCallback callback;

        CallbackTask(TimerCallback callback, Object state) {
            this.callback = callback;
            this.state = state;
        }

        @Override
        public void run() {
            // Runs on the timer's thread, passing the state given at construction.
            callback.execute(state);
        }

        public CallbackTask copy(){
            return new CallbackTask(callback, state);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }
}
