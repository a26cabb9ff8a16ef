package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "NetworkError", with its legacy code 19.
 */
public class DOMNetworkError extends DOMException {
    public DOMNetworkError(String message) {
        super(19, "NetworkError", message);
    }
}
