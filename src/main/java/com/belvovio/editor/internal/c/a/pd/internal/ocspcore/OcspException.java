package com.belvovio.editor.internal.c.a.pd.internal.ocspcore;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Thrown when an OCSP structure (response, certificate identifier, certificate) is malformed.
 */
public class OcspException extends SystemException {
    public OcspException(String message) {
        super(message);
    }

    public OcspException(String message, Exception innerException) {
        super(message, innerException);
    }
}
