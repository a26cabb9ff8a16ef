package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "WrongDocumentError", with its legacy code 4.
 */
public class DOMWrongDocumentError extends DOMException {
    public DOMWrongDocumentError(String message) {
        super(4, "WrongDocumentError", message);
    }
}
