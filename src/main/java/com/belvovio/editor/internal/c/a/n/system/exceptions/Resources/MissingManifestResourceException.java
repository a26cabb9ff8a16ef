package com.belvovio.editor.internal.c.a.n.system.exceptions.Resources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when the main assembly does not contain the resources for the neutral culture, and an appropriate satellite assembly is
 * missing. When you create a resource fallback chain, you relax resource lookup so that an app can compile successfully, even if an appropriate satellite
 * assembly does not exist. If you do not provide a mechanism for handling this exception, it indicates that your fallback chain is mandatory.
 * 
 */
public class MissingManifestResourceException extends SystemException {
    /**
     * Initializes a new instance of the <see cref="MissingManifestResourceException"/> class with default properties.
     */
    public MissingManifestResourceException() {
        // The default text names no culture; pass a message to say which resources were not found.
        super("The assembly does not contain the resources for the required culture.");
    }

    /**
     * Initializes a new instance of the <see cref="MissingManifestResourceException"/> class with a specified error message.
     * 
     * @param message Error message.
     */
    public MissingManifestResourceException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="MissingManifestResourceException"/> class with a specified error message and a reference to the inner
     * exception that is the cause of this exception.
     * 
     * @param message Error message.
     * @param innerException The exception that is the cause of the current exception.
     */
    public MissingManifestResourceException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        // innerException must be this library's Exception type rather than any Throwable, so a
        // plain Java exception cannot be attached as the cause through this constructor.
        super(message, innerException);
    }
}
