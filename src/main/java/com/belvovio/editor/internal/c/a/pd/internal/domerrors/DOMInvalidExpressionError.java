package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "InvalidExpressionError", with the XPath exception code 51.
 */
public class DOMInvalidExpressionError extends DOMException {
    public DOMInvalidExpressionError(String message) {
        super(51, "InvalidExpressionError", message);
    }
}
