/*
 * Scheduled executor that drives registered wait callbacks along two paths at once. registerWait
 * wraps the callback in one WaitOrTimerTask and schedules it after the timeout, either once or at
 * a fixed rate. It also starts a dedicated WaitLoop thread that reruns the same task each time the
 * handle is signalled. The threads map links each task to its waiter thread; WaitLoop removes
 * entries, and finalize interrupts whatever is left. The returned RegisteredWaitHandle carries a
 * handle value converted from the scheduled future, plus the wait object.
 */
package com.belvovio.editor.internal.bundled.imaging.core.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.bundled.imaging.core.internal.types.TimeSpan;
import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandle;
import com.belvovio.editor.internal.bundled.imaging.core.internal.handles.HandleConverter;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class WaitThreadPool extends ScheduledThreadPoolExecutor {

    /**
     * The capacity of 1000 only presizes the map; it does not limit registrations.
     */
    HashMap<WaitOrTimerTask, Thread> threads = new HashMap<WaitOrTimerTask, Thread>(1000);

    /**
     * Creates the pool; a separate waiter thread is started for each registered wait handle.
     *
     * @param corePoolSize the minimum number of threads to keep in the pool,
     * even if they are idle.
     */
    public WaitThreadPool(int corePoolSize) {
        super(corePoolSize);
    }

    public RegisteredWaitHandle register(WaitHandle waitObject,
                WaitOrTimerCallback callback,
                Object state,
                int millisecondsTimeOutInterval,
                boolean executeOnlyOnce) {
        // Widens the int timeout to long; the range check happens in registerWait.
        return this.registerWait (waitObject, callback, state, (long) millisecondsTimeOutInterval, executeOnlyOnce);
    }

    public RegisteredWaitHandle registerWait (WaitHandle waitObject,
                WaitOrTimerCallback callback,
                Object state,
                long millisecondsTimeOutInterval,
                boolean executeOnlyOnce) {
        // Any value below -1 is rejected. The upper bound named in the message is checked only by
        // registerWaitTimeSpan.
        if (millisecondsTimeOutInterval < -1) {
            throw new ArgumentOutOfRangeException ("millisecondsTimeOutInterval", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }
        // One task object is shared by the scheduled timer and the waiter thread started below.
        WaitOrTimerTask data_ = new WaitOrTimerTask(callback, true, state);
        ScheduledFuture<?> future = null;
        // A repeating registration uses the timeout as both initial delay and period. Example: 500
        // ms fires at 500, 1000, 1500 ms and so on. A one-shot registration fires once, at 500 ms.
        if (!executeOnlyOnce) {
            future = scheduleAtFixedRate(data_, millisecondsTimeOutInterval, millisecondsTimeOutInterval, TimeUnit.MILLISECONDS);
        } else {
            future = schedule(data_, millisecondsTimeOutInterval, TimeUnit.MILLISECONDS);
        }
        synchronized (waitObject) {
            if (waitObject != null)
               startWaiter(data_, waitObject);
        }

        RegisteredWaitHandle rwh = new RegisteredWaitHandle ();
        rwh.setHandle(new IntPtr(HandleConverter.toHandle(future)));
        rwh.setWaitObject (waitObject);
        return rwh;
    }

     public RegisteredWaitHandle registerWaitTimeSpan (WaitHandle waitObject,
                WaitOrTimerCallback callback,
                Object state,
                TimeSpan timeout,
                boolean executeOnlyOnce) {
        // The cast drops any fractional part toward zero before the bounds are checked.
        long millisecondsTimeOutInterval = (long) timeout.getTotalMilliseconds();
        if (millisecondsTimeOutInterval < -1) {
            throw new ArgumentOutOfRangeException ("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }
        // Unlike registerWait, this overload also caps the timeout at Integer.MAX_VALUE, which is
        // 2147483647 ms.
        if (millisecondsTimeOutInterval > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException ("timeout", "Argument must be less than or equal to 2^31 - 1 milliseconds.");
        }
        return registerWait (waitObject, callback, state, millisecondsTimeOutInterval, executeOnlyOnce);
    }


    /**
     * Each registration gets its own thread outside the executor, so live threads grow with the
     * number of registered handles until their tasks are cancelled.
     */
    private void startWaiter(WaitOrTimerTask data_, WaitHandle waitObject) {
        WaitLoop loop = new WaitLoop(this, waitObject, data_);
        Thread t = new Thread(loop);

        t.start();
        threads.put(data_, t);
    }

    @Override
    protected void finalize() {
        // Interrupts each waiter thread still recorded and clears the map, all before the
        // executor's own finalize runs.
        for (Thread t : threads.values()) {
            t.interrupt();
        }
        threads.clear();
        super.finalize();
    }
}
