package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.concurrent.CountDownLatch;

/**
 * Defines the base jdk implementation for waiting node
 *
 */
public abstract class WaitHandle2 implements IDisposable {
    /*
    Object whose monitor is used for waiting and signaling.
     */
    protected final Object lockObject = new Object();
    /**
     * Indicates the state (signaled or not signaled) of the handle
     */
    protected boolean signaled = false;
    /**
     * Number of waiters
     */
    protected int waiters = 0;
    /**
     * Count of 1, counted down by signal. resetLatch replaces it with a new one when the signal is
     * cleared.
     */
    private CountDownLatch latch = null;
    protected final static TimeSpan2 infiniteTimeSpan = new TimeSpan2(-1L);
    private boolean disposed = false;

    /**
     * Constructor which creates a jdk latch of count 1.
     * {@link #latch}
     */
    protected WaitHandle2() {
        latch = new CountDownLatch(1);
    }

    /**
     * returns the jdk latch that is being used.
     *
     * @return the jdk latch that is being used.
     */
    CountDownLatch getLatch() {
        return latch;
    }

    /**
     * This method is used to set the latch with {@code CountDownLatch} object
     *
     * @param latch - the jdk latch that is being used.
     */
    void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    /**
     * Closes this instance.
     */
    public void close() {
        dispose();
    }

    /**
     * Releases resources
     */
    @Override
    public void dispose() {
        disposed = true;
    }

    /**
     * Waits for a signal without a timeout.
     *
     * @return true if signal occurred during wait interval otherwise false.
     */
    public boolean waitOne() {
        return waitOne(-1, false);
    }

    /**
     * Waits for a signal.
     *
     * @param timeout time to wait in milliseconds or -1 for infinite wait.
     * @param exitContext Not used.
     * @return true if signal occurred during wait interval otherwise false.
     */
    public boolean waitOne(int timeout, boolean exitContext) {
        // -1 means wait without limit; any value below -1 is rejected.
        if (timeout < -1) throw new ArgumentOutOfRangeException("timeout");
        synchronized (lockObject) {
            int waiters = 0;
            if (!signaled) {
                try {
                    if (timeout == -1) {
                        // An unlimited wait reports true once it is woken.
                        lockObject.wait();
                        resetLatch();
                        return true;
                    } else {
                        // A zero timeout waits one millisecond, since wait(0) would block without limit.
                        lockObject.wait(timeout == 0 ? 1 : timeout);
                        // A timed wait returns whether a signal was set when it woke, so a timeout
                        // returns false.
                        boolean way = signaled;
                        resetLatch();
                        return way;
                    }
                } catch (InterruptedException e) {
                    // Interruption is rethrown as the unchecked ThreadInterruptedException2
                    // carrying the original message.
                    throw new ThreadInterruptedException2(e.getMessage());
                }
            } else {
                // An already signaled handle returns at once, and the signal may be consumed by
                // resetLatch.
                resetLatch();
                return true;
            }
        }
    }

    /**
     * Conditionally unsignals the waiting event.
     * Set <code>signaled</code> to false only if there are no waiters.
     */
    private void resetLatch() {
        synchronized (lockObject) {
            // The waiters field decides the reset mode. With 0, a successful wait clears the
            // signal (auto reset). With any other value, the signal stays set until reset is
            // called.
            if (waiters == 0 && signaled) {
                signaled = false;
                setLatch(new CountDownLatch(1));
            }
        }
    }
}
