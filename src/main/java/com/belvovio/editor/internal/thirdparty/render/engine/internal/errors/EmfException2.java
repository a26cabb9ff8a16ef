package com.belvovio.editor.internal.thirdparty.render.engine.internal.errors;

/**
 * Exception raised while reading or rendering EMF records.
 */
public class EmfException2 extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {

    /**
     * Initializes a new instance of the {@link EmfException2} class.
     */
    public EmfException2() {
    }

    /**
     * @param message The exception message.
     */
    public EmfException2(String message) {
        super(message);
    }

    public EmfException2(String message, Throwable cause) {
        // Keeping the cause leaves the underlying failure in the stack trace.
        super(message, cause);
    }

    public EmfException2(Throwable cause) {
        super(cause);
    }
}
