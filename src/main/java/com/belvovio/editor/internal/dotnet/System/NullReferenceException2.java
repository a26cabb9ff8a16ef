package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMapping;

/**
 * The exception that is thrown when there is an attempt to dereference a null
 * object reference.
 */
///<summary>
///The exception that is thrown when there is an attempt to dereference a null
///object reference.
///</summary>
@ExceptionMapping
public class NullReferenceException2 extends NullPointerException {

    /**
     * Used by the no-argument constructor, so getMessage is never null for that form.
     */
    private static final String DefaultMessage = "Object reference not set to an instance of an object.";


    public NullReferenceException2() {
        super(DefaultMessage);
    }


    public NullReferenceException2(String message) {
        super(message);
    }


    /**
     * NullPointerException offers no constructor that takes a cause, so the cause is attached
     * through initCause. It can be set only once.
     */
    public NullReferenceException2(String message, Throwable innerException) {
        super(message);
        super.initCause(innerException);
    }

    /**
     * Gets the exception that caused the current exception.
     *
     * @return the cause of this exception.
     */
    public Throwable getInnerException() {
        return this.getCause();
    }

}
