package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "InvalidNodeTypeError", with its legacy code 24.
 */
public class DOMInvalidNodeTypeError extends DOMException {
    public DOMInvalidNodeTypeError(String message) {
        super(24, "InvalidNodeTypeError", message);
    }
}
