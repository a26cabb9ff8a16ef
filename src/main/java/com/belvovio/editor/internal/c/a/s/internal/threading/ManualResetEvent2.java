/*
 * Event handle whose reset clears the shared signaled flag and whose signal sets it, wakes every
 * thread waiting on the lock monitor, and counts down the current latch.
 */
package com.belvovio.editor.internal.c.a.s.internal.threading;

public class ManualResetEvent2 extends WaitHandle2 {
    public ManualResetEvent2(boolean signaled, int waiters) {
        this.signaled = signaled;
        this.waiters = waiters;
    }

    public boolean reset() {
        synchronized (lockObject) {
            signaled = false;
        }
        return true;
    }

    public boolean signal() {
        synchronized (lockObject) {
            signaled = true;
            lockObject.notifyAll();
            getLatch().countDown();
        }
        return true;
    }

}
