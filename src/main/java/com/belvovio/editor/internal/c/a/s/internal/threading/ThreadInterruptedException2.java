package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Exception thrown when a waiting thread is interrupted.
 */
@Attribute2
public class ThreadInterruptedException2 extends SystemException {
    /**
     * Constructor that calls the base implementation of {@link SystemException}
     */
    public ThreadInterruptedException2() {
        super("Thread interrupted");
    }

    /**
     * Constructor that calls the base implementation of {@link SystemException}
     * The message passed to the base class is determined by the parameter passed into the object.
     *
     * @param message The message that the user passes in explicitly.
     */
    public ThreadInterruptedException2(String message) {
        // The message may be null when it comes from an InterruptedException without one.
        super(message);
    }
}
