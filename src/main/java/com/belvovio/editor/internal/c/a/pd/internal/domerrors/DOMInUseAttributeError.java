package com.belvovio.editor.internal.c.a.pd.internal.domerrors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;

/**
 * The DOMException named "InUseAttributeError", with its legacy code 10.
 */
public class DOMInUseAttributeError extends DOMException {
    public DOMInUseAttributeError(String message) {
        super(10, "InUseAttributeError", message);
    }
}
