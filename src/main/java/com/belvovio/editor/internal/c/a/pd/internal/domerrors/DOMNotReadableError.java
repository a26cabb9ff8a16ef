package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "NotReadableError"; it has no legacy code, so its code is 0.
 */
public class DOMNotReadableError extends DOMException {
    public DOMNotReadableError(String message) {
        super(0, "NotReadableError", message);
    }
}
