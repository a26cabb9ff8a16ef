/*
 * ImageException subtype that adds no state and passes a message, and optionally a cause, up to
 * its parent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

public class LicenseException extends ImageException {
    public LicenseException(String message) {
        super(message);
    }

    public LicenseException(final String message, final Throwable innerWrapper) {
        super(message, innerWrapper);
    }
}
