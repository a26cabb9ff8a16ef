package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "DataError"; it has no legacy code, so its code is 0.
 */
public class DOMDataError extends DOMException {
    public DOMDataError(String message) {
        super(0, "DataError", message);
    }
}
