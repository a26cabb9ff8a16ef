/*
 * register checks the interval, schedules a ParameterizedTask and, when a handle is given,
 * attaches a thread that waits on it. It then returns a ScheduledTaskHolder for the future. The
 * pending map links each task to its thread; a thread removes its own entry when its loop ends,
 * and finalize interrupts any thread still listed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.i.internal.core.Action;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitOrTimerCallback;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles.ObjectHandle;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs a WaitOrTimerCallback on the pool at the timeout interval. When a handle is given, a dedicated
 * thread also runs it each time that handle signals.
 */
class WaitScheduler extends ScheduledThreadPoolExecutor
{
    /**
     * Threads that wait on a handle and run the task, keyed by that task.
     */
    private HashMap<ParameterizedTask, ManagedThread> pending;

    public WaitScheduler(int nThreads)
    {
        super(nThreads);

        this.pending = new HashMap<ParameterizedTask, ManagedThread>(1000);
    }

    public ScheduledTaskHolder register(WaitHandle2 handle, WaitOrTimerCallback callback, Object state, int millisecondsTimeoutInterval, boolean executeOnlyOnce)
    {
        return this.register(handle, callback, state, (long)millisecondsTimeoutInterval, executeOnlyOnce);
    }

    public ScheduledTaskHolder register(WaitHandle2 waitHandle, WaitOrTimerCallback callback, Object state, long millisecondsTimeOutInterval, boolean executeOnlyOnce)
    {
        // Only the lower bound is checked here; the upper bound is enforced in the TimeSpan2
        // overload.
        if (millisecondsTimeOutInterval < -1L)
        {
            throw new ArgumentOutOfRangeException("millisecondsTimeOutInterval", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }
        // The second argument is true; the handle thread calls setFlag(false) before each run it
        // makes itself.
        final ParameterizedTask task = new ParameterizedTask(callback, true, state);
        ScheduledFuture future = null;

        // A repeating task first runs after one interval. The executor rejects a period of zero or
        // less with IllegalArgumentException, while a one-shot delay of -1 or 0 runs as soon as
        // possible.
        if (!executeOnlyOnce)
        {
            future = this.scheduleAtFixedRate(task, millisecondsTimeOutInterval, millisecondsTimeOutInterval, TimeUnit.MILLISECONDS);
        }
        else
        {
            future = this.schedule(task, millisecondsTimeOutInterval, TimeUnit.MILLISECONDS);
        }
        if (waitHandle != null)
        {
            // The attached thread holds this same monitor for its whole loop, so a second register
            // on that handle blocks here until that loop ends.
            synchronized (waitHandle)
            {
                this.attach(task, waitHandle);
            }
        }
        ScheduledTaskHolder result = new ScheduledTaskHolder();

        // The future is stored through ObjectHandle, and the wait handle, which may be null, goes
        // in through setCallback.
        result.setHandle(new Int64Holder(ObjectHandle.forObject(future)));
        result.setCallback(waitHandle);
        return result;
    }

    public ScheduledTaskHolder register(WaitHandle2 handle, WaitOrTimerCallback callback, Object state, TimeSpan2 timeout, boolean executeOnlyOnce)
    {
        // Truncated to whole milliseconds, then bounded to -1 through Int32.MaxValue, with a
        // distinct message for each side.
        long total = (long)timeout.getTotalMilliseconds();
        if (total < -1L)
        {
            throw new ArgumentOutOfRangeException("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }
        else if (total > 0x7FFFFFFF)
        {
            throw new ArgumentOutOfRangeException("timeout", "Argument must be less than or equal to 2^31 - 1 milliseconds.");
        }
        else
        {
            return register(handle, callback, state, total, executeOnlyOnce);
        }
    }

    private void attach(final ParameterizedTask task, final WaitHandle2 waitHandle)
    {
        Action action = new Action()
        {
            @Override
            public void invoke()
            {
                // waitOne waits on the handle's syncObj, so this outer monitor stays held even
                // while the thread is blocked.
                synchronized (waitHandle)
                {
                    while (task != null && waitHandle != null && !task.isCompleted())
                    {
                        // Waits with no limit; one signal gives one run, and isCompleted is
                        // checked again only after that run.
                        waitHandle.waitOne();
                        task.setFlag(false);
                        task.run();
                    }
                    if (task != null)
                    {
                        pending.remove(task);
                    }
                }
            }
        };

        ManagedThread thread = new ManagedThread(action);

        thread.start();
        pending.put(task, thread);
    }

    @Override
    protected void finalize()
    {
        for (ManagedThread thread : this.pending.values())
        {
            // A thread blocked in waitOne receives ThreadInterruptedException from it, which ends
            // its loop.
            thread.interrupt();
        }
        this.pending.clear();
        super.finalize();
    }
}
