package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "EncodingError"; it has no legacy code, so its code is 0.
 */
public class DOMEncodingError extends DOMException {
    public DOMEncodingError(String message) {
        super(0, "EncodingError", message);
    }
}
