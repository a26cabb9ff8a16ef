package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "TypeError", with the XPath exception code 52.
 */
public class DOMTypeError extends DOMException {
    public DOMTypeError(String message) {
        super(52, "TypeError", message);
    }
}
