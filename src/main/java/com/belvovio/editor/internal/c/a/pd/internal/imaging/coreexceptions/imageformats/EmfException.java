/*
 * Extends the internal Exceptions.Exception directly; its single constructor takes a message only,
 * with no cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

/**
 * EMF exception
 */
public class EmfException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public EmfException(String message) {
        super(message);
    }
}
