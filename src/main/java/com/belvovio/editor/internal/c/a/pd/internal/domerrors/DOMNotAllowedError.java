package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "NotAllowedError"; it has no legacy code, so its code is 0.
 */
public class DOMNotAllowedError extends DOMException {
    public DOMNotAllowedError(String message) {
        super(0, "NotAllowedError", message);
    }
}
