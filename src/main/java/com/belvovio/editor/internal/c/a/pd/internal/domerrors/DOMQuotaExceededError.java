package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "QuotaExceededError", with its legacy code 22.
 */
public class DOMQuotaExceededError extends DOMException {
    public DOMQuotaExceededError(String message) {
        super(22, "QuotaExceededError", message);
    }
}
