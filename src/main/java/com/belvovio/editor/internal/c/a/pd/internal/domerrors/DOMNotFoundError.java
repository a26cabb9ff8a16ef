package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "NotFoundError", with its legacy code 8.
 */
public class DOMNotFoundError extends DOMException {
    public DOMNotFoundError(String message) {
        super(8, "NotFoundError", message);
    }
}
