/*
 * ApplicationException subtype whose single constructor only forwards the given message to the
 * superclass.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc.iccexception;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class IccCalculationException extends ApplicationException {
    public IccCalculationException(String message) {
        super(message);
    }
}
