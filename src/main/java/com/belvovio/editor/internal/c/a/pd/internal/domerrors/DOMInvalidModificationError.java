package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "InvalidModificationError", with its legacy code 13.
 */
public class DOMInvalidModificationError extends DOMException {
    public DOMInvalidModificationError(String message) {
        super(13, "InvalidModificationError", message);
    }
}
