package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "OperationError"; it has no legacy code, so its code is 0.
 */
public class DOMOperationError extends DOMException {
    public DOMOperationError(String message) {
        super(0, "OperationError", message);
    }
}
