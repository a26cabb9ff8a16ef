package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.ms.System.IntPtr;

import java.util.concurrent.ScheduledFuture;

/**
 * Represents a registered wait operation provided by the {@link ThreadPool#registerWaitForSingleObject}
 * method.
 */
public final class RegisteredWaitHandle {

    private IntPtr handle;
    private WaitHandle waitObject = null;

    /**
     * Creates a handle with no registered wait operation.
     */
    public RegisteredWaitHandle() {
        // -1 marks "no registered operation"; unregister resets the handle to this value.
        handle = new IntPtr(-1L);
    }

    public RegisteredWaitHandle(WaitHandle waitObject) {
        this();
        this.waitObject = waitObject;
    }

    /**
     * Package-private, so only classes in this package can attach the scheduled operation.
     */
    void setHandle(IntPtr handle) {
        this.handle = handle;
    }

    void setWaitObject(WaitHandle waitObject) {
        this.waitObject = waitObject;
    }

    /**
     * Attempts to unregister a wait operation initiated by the
     * {@link ThreadPool#registerWaitForSingleObject} method.
     *
     * @param waitObject Ignored by this implementation.
     * @return <b>true</b> if the scheduled operation was cancelled; otherwise, <b>false</b>.
     */
    public boolean unregister(WaitHandle waitObject) {
        boolean result = false;
        // Only a ScheduledFuture payload is cancelled. cancel(true) may interrupt a callback that
        // is already running. Any other payload yields false, but the handle is still reset.
        if (this.handle != null && this.handle.toPointer().getData() instanceof ScheduledFuture) {
            result = ((ScheduledFuture) this.handle.toPointer().getData()).cancel(true);
        }
        this.handle = new IntPtr(-1L);
        this.waitObject = null;
        return result;
    }
}
