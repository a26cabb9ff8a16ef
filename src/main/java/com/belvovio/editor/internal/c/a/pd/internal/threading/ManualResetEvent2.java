package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * A manual-reset event.
 */
public class ManualResetEvent2 extends WaitHandle2 {

    /**
     * Validates the reset mode provided.
     *
     * @param eventResetMode The event reset mode.
     * @return true if the mode is 1; otherwise, false.
     */
    static boolean parseResetMode(int eventResetMode) {
        // Only 0 and 1 are accepted: 1 gives true and 0 gives false. Any other value throws
        // ArgumentException("mode").
        if (eventResetMode >= 0 && eventResetMode <= 1) {
            return eventResetMode == 1;
        }

        throw new ArgumentException("mode");
    }

    /**
     * Creates a manual reset event (reset mode 1).
     *
     * @param isReady true to create a signaled event; false to create an
     * unsignaled event.
     */
    public ManualResetEvent2(boolean isReady) {
        this(isReady, 1);
    }

    /**
     * Creates a manual reset event.
     *
     * @param isReady true to create a signaled event; false to create an
     * unsignaled event.
     * @param eventResetMode the event reset mode.
     */
    public ManualResetEvent2(boolean isReady, int eventResetMode) {
        this.isReady = isReady;
        this.eventResetMode = eventResetMode;
    }

    /**
     * Creates a manual reset event.
     *
     * @param isReady true to create a signaled event; false to create an
     * unsignaled event.
     * @param eventResetMode the event reset mode.
     * @param name ignored.
     */
    public ManualResetEvent2(boolean isReady, int eventResetMode, String name) {
        this(isReady, eventResetMode);
    }

    /**
     * Creates a manual reset event.
     *
     * @param isReady true to create a signaled event; false to create an
     * unsignaled event.
     * @param eventResetMode the event reset mode.
     * @param name ignored.
     * @param dummy ignored.
     */
    public ManualResetEvent2(boolean isReady, int eventResetMode, String name, boolean[] dummy) {
        this(isReady, eventResetMode);
    }

    /**
     * Sets the state of the event to nonsignaled.
     *
     * @return always true.
     */
    public boolean reset() {
        synchronized(syncObj) {
            // Only clears the flag. It wakes no thread and does not touch the latch.
            isReady = false;
        }	
        return true;
    }

    /**
     * Sets the state of the event to signaled and wakes all waiting threads.
     *
     * @return always true.
     */
    public boolean set() {
        // The flag is changed and waiters are notified under syncObj, so a thread checking isReady
        // under the same monitor cannot miss the signal.
        synchronized(syncObj) {
            this.isReady = true;
            syncObj.notifyAll();
            this.getCountDownLatch().countDown();
        } 
        return true;        
    }
}
