/*
 * Raises an elapsed event at a fixed interval. Handlers go into the elapsed registry, whose
 * initializer points elapsedCallback at a MulticastTimerCallback over that registry. start and
 * stop go through setEnabled, which under lock creates or disposes a PeriodicTimer that calls
 * onTimerTick with this timer as state. onTimerTick checks the timer is still enabled, turns it
 * off for one-shot use and invokes the callback with the current time.
 */
package com.belvovio.editor.internal.c.a.s.internal.timers;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.threading.PeriodicTimer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Timer2 implements
		IDisposable
{
    private PeriodicTimer timerHandle;
    private double interval;
    private final Object lock;
    private boolean autoReset;
    TimerCallback elapsedCallback;
    public final DelegateRegistry<TimerCallback> elapsed;
    
    public Timer2() {
        // Default interval of 100, converted to double through TypeHelper.
        this(TypeHelper.toDouble(Integer.valueOf(100), 9));
    }
    
    public Timer2(double interval) {
        this.interval = 100.0;
        this.lock = new Object();
        this.autoReset = true;
        this.elapsed = new DelegateRegistry<TimerCallback>() {
            {
                elapsedCallback = new MulticastTimerCallback(this);
            }
        };
        // Intervals above Integer.MAX_VALUE are rejected here because the interval is later
        // converted to int. Zero and negative values are rejected by setInterval, whose exception
        // names no parameter.
        if (interval > 2.147483647E9) {
            throw new ArgumentException(StringHelper.concat(new String[] { "Invalid value: ", DoubleUtils.toInvariantString(interval) }), "interval");
        }
        this.autoReset = true;
        this.setInterval(interval);
    }
    
    /**
     * Read only when a PeriodicTimer is created or changed and on each tick, so a running timer
     * keeps its period until setInterval or a restart.
     */
    public void setAutoReset(final boolean value) {
        this.autoReset = value;
    }
    
    public boolean isEnabled() {
        synchronized (this.lock) {
            return this.timerHandle != null;
        }
    }
    
    public void setEnabled(final boolean value) {
        synchronized (this.lock) {
            // Already in the requested state, so nothing is done; a second start creates no second
            // PeriodicTimer.
            if (this.timerHandle != null == value) {
                return;
            }
            if (value) {
                // Due time and period both come from interval, and without autoReset the period
                // passed is 0. this is passed as state for onTimerTick to cast back.
                this.timerHandle = new PeriodicTimer(new com.belvovio.editor.internal.c.a.s.internal.threading.TimerCallback() {
                    @Override
                    public void execute(final Object state) {
                        Timer2.onTimerTick(state);
                    }
                }, this, TypeHelper.toInt(Double.valueOf(this.interval), 14), this.autoReset ? TypeHelper.toInt(Double.valueOf(this.interval), 14) : 0);
            }
            else {
                this.timerHandle.dispose();
                this.timerHandle = null;
            }
        }
    }
    
    public void setInterval(final double value) {
        if (value <= 0.0) {
            throw new ArgumentException(StringHelper.concat(new String[] { "Invalid value: ", DoubleUtils.toInvariantString(value) }));
        }
        synchronized (this.lock) {
            this.interval = value;
            // A running timer is rescheduled with the new interval at once.
            if (this.timerHandle != null) {
                this.timerHandle.change(TypeHelper.toInt(Double.valueOf(this.interval), 14), this.autoReset ? TypeHelper.toInt(Double.valueOf(this.interval), 14) : 0);
            }
        }
    }
    
    public void stop() {
        this.setEnabled(false);
    }
    
    public void start() {
        this.setEnabled(true);
    }
    
    protected void releaseTimer(final boolean disposing) {
        // The finalizer passes false, so it never touches timerHandle; only dispose stops the
        // timer.
        if (disposing) {
            this.stop();
        }
    }
    
    @Override
    public void dispose() {
        this.releaseTimer(true);
        GC2.keepAlive(this);
    }
    
    @Override
    protected void finalize() throws Throwable {
        this.releaseTimer(false);
        super.finalize();
    }
    
    // Called by the periodic timer; raises the elapsed event once per tick.
    static void onTimerTick(final Object state) {
        final Timer2 that = (Timer2)state;
        // Ticks arriving after stop are dropped.
        if (!that.isEnabled()) {
            return;
        }
        final TimerCallback callback = that.elapsedCallback;
        // A one-shot timer turns itself off before the handlers run, so a handler may start it
        // again.
        if (!that.autoReset) {
            that.setEnabled(false);
        }
        if (callback == null) {
            return;
        }
        final ElapsedEventArgs args = new ElapsedEventArgs(DateTimeValue.getNow().copy());
        try {
            callback.invoke(that, args);
        }
        // Exceptions thrown by handlers are ignored.
        catch (final RuntimeException ex) {}
    }
}
