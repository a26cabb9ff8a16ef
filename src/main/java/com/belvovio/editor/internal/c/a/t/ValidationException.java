/*
 * An ApplicationException with package-private constructors, so only classes in this package
 * create one; message and cause go to the base.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class ValidationException extends ApplicationException {
    ValidationException() {
        super();
    }

    ValidationException(String message) {
        super(message);
    }

    ValidationException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
