/*
 * Unchecked I/O error rooted in SystemException rather than java.io.IOException, so Java handlers
 * for that type do not catch it, and it carries the system error code.
 */
package com.belvovio.editor.internal.shaded.dotnet.runtime.private_.ms.System.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class IOException extends SystemException {

    public IOException() {
        super("I/O error occurred.");
    }

    public IOException(String message) {
        super(message);
    }

    public IOException(String message, Throwable cause) {
        super(message, cause);
    }

}
