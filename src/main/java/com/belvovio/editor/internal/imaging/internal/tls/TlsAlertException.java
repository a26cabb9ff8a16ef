/*
 * An exception that can carry a TLS alert. Constructors that take a description code build a
 * TlsAlert, with or without an explicit level, and default the message to TlsAlert.describe of
 * that code. The message-only constructors leave getAlert returning null.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;

@Attribute2
public final class TlsAlertException extends Exception {

    private TlsAlert alert;


    public TlsAlert getAlert() {
        return alert;
    }

    public TlsAlertException(String message) {
        super(message);
    }

    TlsAlertException(String message, Exception innerException) {
        super(message, innerException);
    }

    /**
     * Package-private. The message defaults to the description text for the code, and the level is
     * stored alongside it.
     */
    TlsAlertException(byte levelCode, byte descriptionCode) {
        this(levelCode, descriptionCode, TlsAlert.describe(descriptionCode));
    }

    TlsAlertException(byte levelCode, byte descriptionCode, String message) {
        super(message);
        this.alert = new TlsAlert(levelCode, descriptionCode);
    }

    public TlsAlertException(byte descriptionCode) {
        this(descriptionCode, TlsAlert.describe(descriptionCode));
    }

    public TlsAlertException(byte descriptionCode, String message) {
        super(message);
        this.alert = new TlsAlert(descriptionCode);
    }
}
