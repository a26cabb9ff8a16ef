package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "TransactionInactiveError"; it has no legacy code, so its code is 0.
 */
public class DOMTransactionInactiveError extends DOMException {
    public DOMTransactionInactiveError(String message) {
        super(0, "TransactionInactiveError", message);
    }
}
