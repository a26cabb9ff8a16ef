package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "NotSupportedError", with its legacy code 9.
 */
public class DOMNotSupportedError extends DOMException {
    public DOMNotSupportedError(String message) {
        super(9, "NotSupportedError", message);
    }
}
