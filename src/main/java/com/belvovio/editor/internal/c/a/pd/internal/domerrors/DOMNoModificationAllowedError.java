package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "NoModificationAllowedError", with its legacy code 7.
 */
public class DOMNoModificationAllowedError extends DOMException {
    public DOMNoModificationAllowedError(String message) {
        super(7, "NoModificationAllowedError", message);
    }
}
