/*
 * SystemException for a method or operation that has no implementation; besides the default and
 * message constructors, one constructor also records the inner exception as the cause.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class NotImplementedException extends SystemException {
    private static final long serialVersionUID = 9058405329200982971L;

    public NotImplementedException() {
        super("The method or operation is not implemented");
    }

    public NotImplementedException(String message) {
        super(message);
    }

    public NotImplementedException(String message, Throwable inner) {
        super(message, inner);
    }

}
