/*
 * SystemException for resources that are missing for the required culture. The no-argument
 * constructor supplies a fixed explanation. The others forward the caller's message and an
 * optional inner Exception to the superclass.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.Resources.MissingManifestResourceException
 *
 */
public class MissingManifestResourceException extends SystemException {

    public MissingManifestResourceException() {
        super("The assembly does not contain the resources for the required culture.");
    }

    public MissingManifestResourceException(String message) {
        super(message);
    }

    public MissingManifestResourceException(String message, Exception inner) {
        super(message,inner);
    }

}
