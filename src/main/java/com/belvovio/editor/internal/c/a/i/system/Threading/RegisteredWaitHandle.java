package com.belvovio.editor.internal.c.a.i.system.Threading;

import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandle;

import java.util.concurrent.ScheduledFuture;

/**
 * RegisteredWaitHandle allows the caller to cancel a registered wait.
 */
public final class RegisteredWaitHandle {
    private LongHandle handleRef;
    private WaitHandle waitObject = null;

    public RegisteredWaitHandle() {
        // A -1 handle marks that no wait is registered.
        handleRef = new LongHandle(-1);
    }

    public RegisteredWaitHandle(WaitHandle waitObject) {
        this();
        this.waitObject = waitObject;
    }

    void setHandle(LongHandle handle) {
        handleRef = handle;
    }

    void setWaitObject(WaitHandle waitObject) {
        this.waitObject = waitObject;
    }

    /**
     * Cancels a registered wait operation.
     *
     * @param waitObject Not used.
     * @return True if the scheduled task was cancelled; otherwise, false.
     */
    public boolean unregister(WaitHandle waitObject) {
        boolean result = false;

        // Only a handle wrapping a ScheduledFuture is cancelled; cancel(true) also interrupts a
        // running callback.
        if (handleRef != null && handleRef.getValue().getObject() instanceof ScheduledFuture) {
            result = ((ScheduledFuture) handleRef.getValue().getObject()).cancel(true);
        }

        // After reset, a second unregister returns false.
        handleRef = new LongHandle(-1);
        this.waitObject = null;

        return result;
    }

}
