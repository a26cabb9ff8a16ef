package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import java.util.concurrent.CountDownLatch;

/**
 * A wait handle that is signaled by set: the flag is raised under syncRoot, the handle's latch is
 * counted down (which is what waitAll and waitAny block on) and a thread waiting in waitOne is
 * woken. WaitHandle2.waitOne clears the signal again after a successful wait.
 */
public class EventWaitHandle2 extends WaitHandle2 {

    /**
     * Signals the handle.
     *
     * @return Always true.
     */
    public boolean set() {
        synchronized (syncRoot) {
            signaled = true;
            getLatch().countDown();
            syncRoot.notify();
        }
        return true;
    }

    /**
     * Opens the gate: the name the async callers use for set.
     *
     * @return Always true.
     */
    public boolean open() {
        return set();
    }

    /**
     * Clears the signal. A handle that was signaled gets a new latch of count 1, so waitAll and
     * waitAny see it unsignaled again.
     *
     * @return Always true.
     */
    public boolean reset() {
        synchronized (syncRoot) {
            signaled = false;
            if (getLatch().getCount() == 0L) {
                setLatch(new CountDownLatch(1));
            }
        }
        return true;
    }
}
