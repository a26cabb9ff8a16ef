/*
 * Body of the waiter thread that WaitThreadPool starts for one registered handle. It blocks on the
 * handle and then runs the task, repeating until the task is cancelled. Finally it drops the
 * task's entry from the pool's thread map.
 */
package com.belvovio.editor.internal.bundled.imaging.core.system.Threading;

import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandle;

class WaitLoop extends ThreadStart  {

    final WaitHandle handle;
    final WaitOrTimerTask task;
    final WaitThreadPool pool;

    WaitLoop(WaitThreadPool pool, WaitHandle handle, WaitOrTimerTask task) {
        this.pool = pool;
        this.handle = handle;
        this.task = task;
    }

    @Override
    public void invoke() {
        // The loop holds the handle's monitor throughout; registerWait takes the same lock around
        // startWaiter.
        synchronized (handle) {
            while (task != null && handle != null && !task.isCancelled()) {
                handle.waitOne();
                // This wake-up came from the handle, not the timer, so the task is marked as not
                // timed out before it runs.
                task.setTimedOut(false);
                task.run();
            }
            if (task != null)
                pool.threads.remove(task);
        }
    }
}
