package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "SecurityError", with its legacy code 18.
 */
public class DOMSecurityError extends DOMException {
    public DOMSecurityError(String message) {
        super(18, "SecurityError", message);
    }
}
