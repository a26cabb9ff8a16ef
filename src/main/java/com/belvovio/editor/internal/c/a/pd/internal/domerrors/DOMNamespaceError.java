package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "NamespaceError", with its legacy code 14.
 */
public class DOMNamespaceError extends DOMException {
    public DOMNamespaceError(String message) {
        super(14, "NamespaceError", message);
    }
}
