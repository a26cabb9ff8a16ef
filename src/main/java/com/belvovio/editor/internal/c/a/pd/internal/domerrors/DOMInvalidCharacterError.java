package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "InvalidCharacterError", with its legacy code 5.
 */
public class DOMInvalidCharacterError extends DOMException {
    public DOMInvalidCharacterError(String message) {
        super(5, "InvalidCharacterError", message);
    }
}
