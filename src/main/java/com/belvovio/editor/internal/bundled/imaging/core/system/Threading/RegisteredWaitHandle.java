package com.belvovio.editor.internal.bundled.imaging.core.system.Threading;

import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandle;

import java.util.concurrent.ScheduledFuture;

/**
 * Represents a wait handle registered with the thread pool.
 */
public final class RegisteredWaitHandle {

    private IntPtr handle;

    /**
     * Contains the {@link WaitHandle} object to wait on.
     */
    private WaitHandle waitObject = null;

    public RegisteredWaitHandle ()
    {
        // -1 marks "nothing registered"; unregister resets the handle to it.
        handle = new IntPtr(-1L);
    }

    public RegisteredWaitHandle (WaitHandle w)
    {
        this ();
        waitObject = w;
    }

    void setHandle (IntPtr handle_)
    {
        handle = handle_;
    }

    void setWaitObject (WaitHandle waitObject_)
    {
        waitObject = waitObject_;
    }

    /**
     * Cancels a registered wait operation.
     *
     * @param waitObject A {@link WaitHandle} object to wait on.
     * @return A value that is true if the function succeeds; otherwise, false.
     */
    public boolean unregister(WaitHandle waitObject) {
        boolean isSuccessful = false;

        // Cancels the timer future, interrupting it if it is running. The result is false when
        // there is no future or it cannot be cancelled, for example after a one-shot run.
        if (handle != null) {
            if (handle.toPointer().getData() instanceof ScheduledFuture){
                isSuccessful = ((ScheduledFuture) handle.toPointer().getData()).cancel(true);
            }
        }
        // The registration is cleared whatever the cancel result.
        handle = new IntPtr(-1L);
        this.waitObject  = null;

        return isSuccessful;
    }

}
