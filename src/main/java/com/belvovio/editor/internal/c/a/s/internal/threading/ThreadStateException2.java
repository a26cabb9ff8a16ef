package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * The exception that is thrown when a thread is in an invalid state for the method call.
 */

@Attribute2
public class ThreadStateException2 extends SystemException {

    /**
     * Initializes a new instance with the default message.
     */
    public ThreadStateException2() {
        super("Thread State Error");

    }


    /**
     * Initializes a new instance with a specified error message.
     *
     * @param message A System.String that describes the error.
     */
    public ThreadStateException2(String message) {
        super(message);
    }
}
