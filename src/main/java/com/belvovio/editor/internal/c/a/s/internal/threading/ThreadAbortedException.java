package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Exception thrown when a thread is aborted.
 */
@Attribute2
public final class ThreadAbortedException extends SystemException {
    /**
     * Constructor that calls the base implementation of {@link SystemException}
     */
    ThreadAbortedException() {
        // The constructor is package-private, so only this package creates the exception.
        super("Thread was being aborted");
    }
}
