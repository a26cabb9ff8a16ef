/*
 * Runs WaitOrTimerCallback tasks on a scheduled thread pool, either once after the timeout or
 * repeatedly at that interval. It also starts one dedicated thread per registration that runs the
 * same task each time the wait handle is signalled. The int and TimeSpan2 overloads convert to
 * milliseconds and call the long overload, which returns a RegisteredWaitHandle holding the
 * ScheduledFuture and the wait object. threadCache maps each task to its waiting thread. A thread
 * removes its entry once task.isCancelled() is true, and finalize interrupts any threads still
 * listed.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.ms.core.memory.Pointer;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class WaitOrTimerThreadPoolExecutor extends ScheduledThreadPoolExecutor
{
    public WaitOrTimerThreadPoolExecutor(int corePoolSize)
    {
        super(corePoolSize);
    }

    public RegisteredWaitHandle registerWaitForSingleObject(WaitHandle waitObject, WaitOrTimerCallback callBack, Object state, int millisecondsTimeOutInterval, boolean executeOnlyOnce)
    {
        return registerWaitForSingleObject(waitObject, callBack, state, (long) millisecondsTimeOutInterval, executeOnlyOnce);
    }


    public RegisteredWaitHandle registerWaitForSingleObject(WaitHandle waitObject, WaitOrTimerCallback callBack, Object state, long millisecondsTimeOutInterval, boolean executeOnlyOnce)
    {
        if (millisecondsTimeOutInterval < -1)
            throw new ArgumentOutOfRangeException("millisecondsTimeOutInterval", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");

        // The task is created with the timed-out flag set to true. waitOn sets it to false before
        // each run triggered by a signal.
        RunnableWaitOrTimerCallback runnable = new RunnableWaitOrTimerCallback(callBack, true, state);
        ScheduledFuture<?> future = null;

        if (executeOnlyOnce)
        {
            future = schedule(runnable, millisecondsTimeOutInterval, TimeUnit.MILLISECONDS);
        }
        else
        {
            // For repeating registrations, both the initial delay and the period are the timeout.
            // For example, 500 gives runs at about 500, 1000 and 1500 ms.
            future = scheduleAtFixedRate(runnable, millisecondsTimeOutInterval, millisecondsTimeOutInterval, TimeUnit.MILLISECONDS);
        }

        synchronized (waitObject)
        {
            if (waitObject != null)
            {
                waitOn(runnable, waitObject);
            }
        }

        RegisteredWaitHandle handle = new RegisteredWaitHandle();
        // Pointer.create wraps the ScheduledFuture into an IntPtr, which becomes the handle's
        // value.
        handle.setHandle(new IntPtr(Pointer.create(future)));
        handle.setWaitObject(waitObject);

        return handle;
    }

    public RegisteredWaitHandle registerWaitForSingleObject(
            WaitHandle waitObject, WaitOrTimerCallback callBack,
            Object state, TimeSpan2 timeout, boolean executeOnlyOnce) {
        long millisecondsTimeOutInterval = (long) timeout.getTotalMilliseconds();
        if (millisecondsTimeOutInterval < -1) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }
        // Converted TimeSpan2 values above 2,147,483,647 ms are rejected. For example, 25 days is
        // 2,160,000,000 ms and throws here.
        if (millisecondsTimeOutInterval > 2147483647) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Argument must be less than or equal to 2^31 - 1 milliseconds.");
        }

        return registerWaitForSingleObject(waitObject, callBack, state, millisecondsTimeOutInterval, executeOnlyOnce);
    }

    /**
     * The map starts with a capacity of 1000. waitOn adds to it on the registering thread, and
     * each waiting thread removes its own entry.
     */
    private HashMap<RunnableWaitOrTimerCallback, Thread> threadCache = new HashMap<RunnableWaitOrTimerCallback, Thread>(1000);

    // Starts a thread that runs the task each time the handle is signalled, until the task is cancelled.
    private void waitOn(final RunnableWaitOrTimerCallback task, final WaitHandle waitHandle)
    {
        ThreadStart startMethod = new ThreadStart()
        {
            @Override
            public void invoke()
            {
                synchronized (waitHandle)
                {
                    // The loop holds the waitHandle monitor while it blocks in waitOne. Each
                    // signal runs the task once, until the task reports it is cancelled.
                    while (task != null && waitHandle != null && task.isCancelled() == false)
                    {
                        waitHandle.waitOne();
                        task.setTimeOut(false);
                        task.run();
                    }

                    if (task != null)
                    {
                        // Removing the entry on exit keeps finalize from interrupting a thread
                        // that has already finished.
                        threadCache.remove(task);
                    }
                }
            }
        };

        Thread t = new Thread(startMethod);
        t.start();
        // The thread is recorded under its task so that finalize can reach it later.
        threadCache.put(task, t);
    }

    /**
     * Every cached waiting thread is interrupted and the map is cleared before the superclass
     * finalize runs.
     */
    @Override
    protected void finalize()
    {
        for (Thread thread : threadCache.values())
        {
            thread.interrupt();
        }

        threadCache.clear();

        super.finalize();
    }
}
