package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "SyntaxError", with its legacy code 12.
 */
public class DOMSyntaxError extends DOMException {
    public DOMSyntaxError(String message) {
        super(12, "SyntaxError", message);
    }
}
