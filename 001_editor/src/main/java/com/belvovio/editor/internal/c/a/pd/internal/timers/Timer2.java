/*
 * Periodic timer: while it runs, a CallbackTimer calls onTick, which passes a TickArgs holding the
 * current local time to handler, normally the ChainedHandler over elapsed. Running means worker is
 * non-null; start creates the worker, stop and pause dispose it, and lock guards worker. A new
 * timer does not run until start is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.CallbackTimer;
import com.belvovio.editor.internal.c.a.ms.System.Threading.TimerCallback;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Timer2 implements Disposable {
    private double interval = 100.0;
    private boolean enabled = true;
    private CallbackTimer worker;
    private Object lock = new Object();

    public Timer2() {
        this(TypeHelper.toDouble(100, 9));
    }

    public Timer2(double interval0) {
        // Only the upper bound is checked here; setInterval rejects zero and negative values.
        if (interval0 > Integer.MAX_VALUE) {
            throw new ArgumentException2(StringUtil.concat("Invalid value: ", DoubleHelper.formatDouble(interval0)),
                    "interval");
        }
        enabled = true;
        setInterval(interval0);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isRunning() {
        boolean running;
        synchronized (lock) {
            running = worker != null;
        }
        return running;
    }

    public void setRunning(boolean value) {
        synchronized (lock) {
            // Calls that match the current state return early, so repeated start or stop calls do
            // nothing.
            if ((worker != null) == value) {
                return;
            }
            if (value) {
                // Due time and period both equal interval, e.g. 250.0 gives a first tick after 250
                // and then one every 250; a disabled timer gets period 0.
                worker = new CallbackTimer(new TimerCallback() {
                    @Override
                    public void invoke(Object state) {
                        onTick(state);
                    }
                }, this, TypeHelper.toLong(interval, 14), enabled ? TypeHelper.toLong(interval, 14) : 0);
            } else {
                // Pause lands here too, so a later start waits a full interval on a new worker.
                worker.dispose();
                worker = null;
            }
        }
    }

    public double getInterval() {
        return interval;
    }

    public void setInterval(double value) {
        if (value <= 0.0) {
            throw new ArgumentException2(StringUtil.concat("Invalid value: ", DoubleHelper.formatDouble(value)));
        }
        synchronized (lock) {
            interval = value;
            if (worker != null) {
                // Reschedules a running worker at once; setEnabled does not reschedule, so a
                // running worker keeps its old period until this runs or the timer restarts, and
                // onTick stops it once enabled is false.
                worker.change(TypeHelper.toLong(interval, 14), enabled ? TypeHelper.toLong(interval, 14) : 0);
            }
        }
    }

    public final com.belvovio.editor.internal.c.a.pd.internal.numerics.DelegateList<Handler> elapsed = new ElapsedHandlers(
            this);
    Handler handler;

    public void onStart() {
    }

    public void stop() {
        setRunning(false);
    }

    public void onStop() {
    }

    public void start() {
        setRunning(true);
    }

    public void pause() {
        setRunning(false);
    }

    protected void release(boolean disposing) {
        if (disposing) {
            stop();
        }
    }

    @Override
    public void dispose() {
        // Stops the worker and skips finalization; the finalizer passes false and leaves the
        // worker alone.
        release(true);
        GarbageCollector.suppressFinalize(this);
    }

    @Override
    protected void finalize() throws Throwable {
        release(false);
        super.finalize();
    }

    static void onTick(Object state) {
        final Timer2 self = (Timer2) state;
        // Drops a tick that arrives after stop or pause.
        if (!self.isRunning()) {
            return;
        }
        // Reads handler once so the null check and the dispatch use the same reference.
        Handler handler0 = self.handler;
        if (!self.enabled) {
            // A disabled timer is stopped before dispatching, so this is its last tick.
            self.setRunning(false);
        }
        if (handler0 == null) {
            return;
        }
        final TickArgs args = new TickArgs(DateTime2.getNow().toLocalTime());
        try {
            // Runtime exceptions from handlers are dropped, so the timer keeps ticking.
            handler0.dispatch(self, args);
        } catch (RuntimeException e) {
            // Exceptions thrown by handlers are ignored.
        }
    }
}
