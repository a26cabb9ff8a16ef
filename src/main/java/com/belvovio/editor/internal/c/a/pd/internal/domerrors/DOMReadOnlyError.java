package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "ReadOnlyError"; it has no legacy code, so its code is 0.
 */
public class DOMReadOnlyError extends DOMException {
    public DOMReadOnlyError(String message) {
        super(0, "ReadOnlyError", message);
    }
}
