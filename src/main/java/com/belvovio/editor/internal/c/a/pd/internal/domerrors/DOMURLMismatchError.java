package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "URLMismatchError", with its legacy code 21.
 */
public class DOMURLMismatchError extends DOMException {
    public DOMURLMismatchError(String message) {
        super(21, "URLMismatchError", message);
    }
}
