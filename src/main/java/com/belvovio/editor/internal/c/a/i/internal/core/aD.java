package com.belvovio.editor.internal.c.a.i.internal.core;

import java.util.Objects;

/**
 * The System.Object operations this engine's code calls by short names: the runtime type of an
 * object, equality and reference equality.
 */
public final class aD {
    private aD() {
    }

    /** Object.GetType(). */
    public static bc a(Object value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return bc.of(value.getClass());
    }

    /** Object.Equals(a, b): both null, or a equals b. */
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Object.ReferenceEquals(a, b). */
    public static boolean b(Object first, Object second) {
        return first == second;
    }
}
