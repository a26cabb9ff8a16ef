package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "TimeoutError", with its legacy code 23.
 */
public class DOMTimeoutError extends DOMException {
    public DOMTimeoutError(String message) {
        super(23, "TimeoutError", message);
    }
}
