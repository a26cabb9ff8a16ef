package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "ConstraintError"; it has no legacy code, so its code is 0.
 */
public class DOMConstraintError extends DOMException {
    public DOMConstraintError(String message) {
        super(0, "ConstraintError", message);
    }
}
