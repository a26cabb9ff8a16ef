package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "InvalidAccessError", with its legacy code 15.
 */
public class DOMInvalidAccessError extends DOMException {
    public DOMInvalidAccessError(String message) {
        super(15, "InvalidAccessError", message);
    }
}
