/*
 * Thrown by IccCmm when direction or rendering intent is set after profiles are added.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class IccInitializationException extends ApplicationException {
    public IccInitializationException(String message) {
        super(message);
    }
}
