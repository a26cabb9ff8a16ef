package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "HierarchyRequestError", with its legacy code 3.
 */
public class DOMHierarchyRequestError extends DOMException {
    public DOMHierarchyRequestError(String message) {
        super(3, "HierarchyRequestError", message);
    }
}
