package com.belvovio.editor.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.ProcessingException;

/**
 * Represents a function that processes a value of type {@code T}.
 */

abstract class Processor<T> {
    /**
     * Throws a processing exception.
     *
     * @param cause Message describing the cause of the failure.
     */
    static void fail(final String cause) {
        // Never returns normally. Because fail declares no throws clause, the exception is
        // unchecked.
        throw new ProcessingException(cause);
    }

    /**
     * Invokes the processor for the given value.
     *
     * @param value The value.
     */
    abstract void process(T value) throws Exception;
}
