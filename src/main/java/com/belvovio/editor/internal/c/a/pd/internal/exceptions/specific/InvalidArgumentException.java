/*
 * Decode exception subtype with a single constructor that passes its message to DecodeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.DecodeException;

public class InvalidArgumentException extends DecodeException {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
