package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "DataCloneError", with its legacy code 25.
 */
public class DOMDataCloneError extends DOMException {
    public DOMDataCloneError(String message) {
        super(25, "DataCloneError", message);
    }
}
