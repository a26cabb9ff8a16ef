package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "UnknownError"; it has no legacy code, so its code is 0.
 */
public class DOMUnknownError extends DOMException {
    public DOMUnknownError(String message) {
        super(0, "UnknownError", message);
    }
}
