package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics;

/**
 * The default text of an object, as the platform's base toString gives it: the full name of its
 * runtime type, with no field values.
 */
public final class ObjectDescriber {
    private ObjectDescriber() {
    }

    public static String describe(Object value) {
        return value == null ? "" : value.getClass().getName();
    }
}
