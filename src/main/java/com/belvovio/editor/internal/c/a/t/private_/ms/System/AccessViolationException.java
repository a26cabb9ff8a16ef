/*
 * Unchecked error, through SystemException, for an access to protected memory; its only
 * constructor supplies a fixed message and the base error code.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class AccessViolationException extends SystemException {
    private static final long serialVersionUID = 940686292534665546L;

    public AccessViolationException() {
        super("Attempted to read or write protected memory. This is often an indication that other memory is corrupt.");
    }
}
