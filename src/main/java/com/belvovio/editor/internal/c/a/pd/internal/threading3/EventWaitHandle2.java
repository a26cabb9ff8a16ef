package com.belvovio.editor.internal.c.a.pd.internal.threading3;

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
}
