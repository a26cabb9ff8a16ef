package com.belvovio.editor.internal.c.a.ms.System.Threading;

import java.util.concurrent.CountDownLatch;

/**
 * Base of the wait handles (System.Threading.WaitHandle). The signalled state is isReady, guarded
 * by syncObj; set/reset live in EventWaitHandle. An AutoReset handle lets one waiter through per
 * signal and clears it again, a ManualReset handle stays signalled until reset.
 */
public abstract class WaitHandle {
    public static final int WaitTimeout = 258;

    protected final Object syncObj = new Object();
    protected boolean isReady;
    protected int eventResetMode = EventResetMode.ManualReset;
    private CountDownLatch countDownLatch;
    private boolean closed;

    protected WaitHandle() {
    }

    /**
     * The latch counted down on each set; a waiter from outside the handle may await it.
     */
    protected CountDownLatch getCountDownLatch() {
        synchronized (syncObj) {
            if (countDownLatch == null || (countDownLatch.getCount() == 0 && !isReady)) {
                countDownLatch = new CountDownLatch(1);
            }
            return countDownLatch;
        }
    }

    public boolean waitOne() {
        return waitOne(-1);
    }

    public boolean waitOne(int millisecondsTimeout, boolean exitContext) {
        return waitOne(millisecondsTimeout);
    }

    public boolean waitOne(long millisecondsTimeout, boolean exitContext) {
        return waitOne((int) millisecondsTimeout);
    }

    /**
     * Blocks until the handle is signalled or the timeout (-1 = infinite) passes.
     *
     * @return true if signalled, false on timeout.
     */
    public boolean waitOne(int millisecondsTimeout) {
        if (millisecondsTimeout < -1) {
            throw new IllegalArgumentException("millisecondsTimeout");
        }
        synchronized (syncObj) {
            long deadline = System.currentTimeMillis() + millisecondsTimeout;
            while (!isReady) {
                long wait = 0;
                if (millisecondsTimeout != -1) {
                    wait = deadline - System.currentTimeMillis();
                    if (wait <= 0) {
                        return false;
                    }
                }
                try {
                    syncObj.wait(wait);
                } catch (InterruptedException e) {
                    java.lang.Thread.currentThread().interrupt();
                    throw new ThreadInterruptedException();
                }
            }
            if (eventResetMode == EventResetMode.AutoReset) {
                isReady = false;
            }
            return true;
        }
    }

    /**
     * Waits for any of the handles; returns its index, or WaitTimeout.
     */
    public static int waitAny(WaitHandle[] waitHandles) {
        return waitAny(waitHandles, -1);
    }

    public static int waitAny(WaitHandle[] waitHandles, int millisecondsTimeout, boolean exitContext) {
        return waitAny(waitHandles, millisecondsTimeout);
    }

    public static int waitAny(WaitHandle[] waitHandles, int millisecondsTimeout) {
        if (waitHandles == null) {
            throw new NullPointerException("waitHandles");
        }
        long deadline = System.currentTimeMillis() + millisecondsTimeout;
        while (true) {
            for (int i = 0; i < waitHandles.length; i++) {
                if (waitHandles[i].waitOne(0)) {
                    return i;
                }
            }
            if (millisecondsTimeout != -1 && System.currentTimeMillis() >= deadline) {
                return WaitTimeout;
            }
            try {
                java.lang.Thread.sleep(1);
            } catch (InterruptedException e) {
                java.lang.Thread.currentThread().interrupt();
                throw new ThreadInterruptedException();
            }
        }
    }

    /**
     * Waits for all the handles.
     */
    public static boolean waitAll(WaitHandle[] waitHandles) {
        for (WaitHandle handle : waitHandles) {
            handle.waitOne();
        }
        return true;
    }

    public void close() {
        dispose(true);
    }

    public void dispose() {
        close();
    }

    protected void dispose(boolean explicitDisposing) {
        closed = true;
    }

    protected boolean isClosed() {
        return closed;
    }
}
