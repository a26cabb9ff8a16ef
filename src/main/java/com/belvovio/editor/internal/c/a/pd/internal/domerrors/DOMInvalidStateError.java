package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "InvalidStateError", with its legacy code 11.
 */
public class DOMInvalidStateError extends DOMException {
    public DOMInvalidStateError(String message) {
        super(11, "InvalidStateError", message);
    }
}
