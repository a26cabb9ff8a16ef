/*
 * Both constructors pass their message, and optionally a cause, to the imaging Exception base
 * class and add no state of their own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2000;

/**
 * Custom exception for internal Jpeg2000 codec
 */
public class Jpeg2000Exception2 extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public Jpeg2000Exception2(String message) {
        super(message);
    }

    public Jpeg2000Exception2(String message, Throwable cause) {
        super(message, cause);
    }
}
