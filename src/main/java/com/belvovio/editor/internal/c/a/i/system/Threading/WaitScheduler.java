package com.belvovio.editor.internal.c.a.i.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.memory.FutureWrapper;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadStart;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandle;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitOrTimerCallback;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Emulates registered waits: a timer task runs the callback on timeout, and a thread per handle
 * runs it each time the handle is signaled.
 */
class WaitScheduler extends ScheduledThreadPoolExecutor {
    /**
     * Tracks the wait thread of each runner so finalize can interrupt those still running.
     */
    private HashMap<WaitOrTimerCallbackRunner, Thread> threadsByTask = new HashMap<WaitOrTimerCallbackRunner, Thread>(1000);

    public WaitScheduler(int corePoolSize) {
        super(corePoolSize);
    }

    public RegisteredWaitHandle registerWait(WaitHandle waitObject, WaitOrTimerCallback callBack, Object state,
                                             int millisecondsTimeOutInterval, boolean executeOnlyOnce) {
        return registerWait(waitObject, callBack, state, (long) millisecondsTimeOutInterval, executeOnlyOnce);
    }

    public RegisteredWaitHandle registerWait(final WaitHandle handle, WaitOrTimerCallback callBack, Object state,
                                             long millisecondsTimeOutInterval, boolean executeOnlyOnce) {
        // -1 is the only negative interval accepted.
        if (millisecondsTimeOutInterval < -1) {
            throw new ArgumentOutOfRangeException("millisecondsTimeOutInterval",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        // start a task for the timers
        final WaitOrTimerCallbackRunner runner = new WaitOrTimerCallbackRunner(callBack, true, state);
        ScheduledFuture scheduledFuture;
        if (!executeOnlyOnce) {
            // Repeating waits first fire after one interval, then every interval, e.g. 500 gives
            // 500, 1000, 1500 ms.
            scheduledFuture = scheduleAtFixedRate(runner, millisecondsTimeOutInterval, millisecondsTimeOutInterval,
                    TimeUnit.MILLISECONDS);
        } else {
            scheduledFuture = schedule(runner, millisecondsTimeOutInterval, TimeUnit.MILLISECONDS);
        }

        // start a new thread to wait
        synchronized (handle) {
            if (handle != null) {
                startWaitThread(runner, handle);
            }
        }

        // return the RegisteredWaitHandle
        RegisteredWaitHandle retVal = new RegisteredWaitHandle();
        // The future is wrapped in the returned handle so unregister can cancel the timer.
        retVal.setHandle(new LongHandle(FutureWrapper.wrap(scheduledFuture)));
        retVal.setWaitObject(handle);
        return retVal;
    }

    public RegisteredWaitHandle registerWait(WaitHandle waitObject, WaitOrTimerCallback callBack, Object state,
                                             TimeSpan2 timeout, boolean executeOnlyOnce) {
        // Fractional milliseconds are truncated, e.g. 1.9 ms becomes 1, and the result must fit an
        // int.
        long millisecondsTimeOutInterval = (long) timeout.getTotalMilliseconds();
        if (millisecondsTimeOutInterval < -1) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        } else if (millisecondsTimeOutInterval > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Argument must be less than or equal to 2^31 - 1 milliseconds.");
        }

        return registerWait(waitObject, callBack, state, millisecondsTimeOutInterval, executeOnlyOnce);
    }

    private void startWaitThread(final WaitOrTimerCallbackRunner runner, final WaitHandle handle) {
        // start a new thread to handle the waits
        ThreadStart threadStart = new ThreadStart() {
            @Override
            public void invoke() {
                synchronized (handle) {
                    // Keeps waiting and firing until the runner is cancelled.
                    while (runner != null && handle != null && !runner.isCancelled()) {
                        handle.waitOne();
                        // Timer firings run with timedOut true; a signal from the handle clears it
                        // before the callback runs.
                        runner.setTimedOut(false);
                        runner.run();
                    }
                    if (runner != null)
                        threadsByTask.remove(runner);
                }
            }
        };
        Thread thread = new Thread(threadStart);
        thread.start();
        threadsByTask.put(runner, thread);
    }

    // / <summary>
    // / Run when the finalizer is called. interrupts all of the wait threads
    // / that have been created.
    // / </summary>
    @Override
    protected void finalize() {
        // kill all of the remaining threads
        for (Thread t : threadsByTask.values()) {
            // Interrupts wait threads still registered when the scheduler is finalized.
            t.interrupt();
        }
        threadsByTask.clear();
        super.finalize();
    }

}
