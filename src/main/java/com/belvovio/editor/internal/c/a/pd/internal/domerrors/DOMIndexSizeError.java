package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "IndexSizeError", with its legacy code 1.
 */
public class DOMIndexSizeError extends DOMException {
    public DOMIndexSizeError(String message) {
        super(1, "IndexSizeError", message);
    }
}
