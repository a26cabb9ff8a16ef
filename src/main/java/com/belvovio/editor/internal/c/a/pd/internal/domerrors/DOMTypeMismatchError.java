package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "TypeMismatchError", with its legacy code 17.
 */
public class DOMTypeMismatchError extends DOMException {
    public DOMTypeMismatchError(String message) {
        super(17, "TypeMismatchError", message);
    }
}
