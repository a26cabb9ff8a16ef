/*
 * Window styles, each tagged with an integer code and registered under it in a lazily created map.
 */
package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

import java.util.HashMap;

public enum ProcessWindowStyle {
    Hidden(1),
    Maximized(3),
    Minimized(2),
    Normal(0);

    private int code;

    private static HashMap<Integer, ProcessWindowStyle> valuesByCode;

    private static synchronized HashMap<Integer, ProcessWindowStyle> getCodeMap() {
        if (valuesByCode == null) {
            valuesByCode = new HashMap<Integer, ProcessWindowStyle>();
        }

        return valuesByCode;
    }

    /**
     * Registers through getCodeMap because enum constructors run before static field initializers.
     */
    ProcessWindowStyle(int code) {
        this.code = code;
        getCodeMap().put(code, this);
    }

}
