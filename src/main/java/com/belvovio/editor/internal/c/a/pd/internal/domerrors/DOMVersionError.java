package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "VersionError"; it has no legacy code, so its code is 0.
 */
public class DOMVersionError extends DOMException {
    public DOMVersionError(String message) {
        super(0, "VersionError", message);
    }
}
