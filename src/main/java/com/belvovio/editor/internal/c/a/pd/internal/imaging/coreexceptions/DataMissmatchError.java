/*
 * Exception that carries only a message; unlike most classes in this package, it has no
 * constructor that takes a cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

public class DataMissmatchError
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public DataMissmatchError(String message) {
        super(message);
    }
}
