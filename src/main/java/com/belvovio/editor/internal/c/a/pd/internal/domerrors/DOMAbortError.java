package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "AbortError", with its legacy code 20.
 */
public class DOMAbortError extends DOMException {
    public DOMAbortError(String message) {
        super(20, "AbortError", message);
    }
}
