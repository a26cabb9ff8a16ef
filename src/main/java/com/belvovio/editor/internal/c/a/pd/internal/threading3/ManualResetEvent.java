package com.belvovio.editor.internal.c.a.pd.internal.threading3;

/**
 * An event that stays signaled once set, until reset: every waiter is released, and waits do not
 * clear the signal (WaitHandle2 clears a signal only while counter is zero).
 */
public class ManualResetEvent extends EventWaitHandle2 {

    public ManualResetEvent(boolean initialState) {
        counter = 1;
        if (initialState) {
            set();
        }
    }

    /**
     * Signals the event and wakes all threads waiting on it.
     *
     * @return Always true.
     */
    @Override
    public boolean set() {
        synchronized (syncRoot) {
            super.set();
            syncRoot.notifyAll();
        }
        return true;
    }
}
