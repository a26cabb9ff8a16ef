/*
 * Integer constants for three URI formatting modes, numbered consecutively rather than as bits.
 * The static block registers them by name with the Enum registry as a simple, non-flag type when
 * the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

/// <summary>Defines formatting options for URI components.</summary>

public final class UriFormat extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private UriFormat() {
    }

    public static final int URI_ESCAPED = 1;
    public static final int UNESCAPED = 2;
    public static final int SAFE_UNESCAPED = 3;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(UriFormat.class, Integer.class) {
            {
                addConstant("UriEscaped", (long) URI_ESCAPED);
                addConstant("Unescaped", (long) UNESCAPED);
                addConstant("SafeUnescaped", (long) SAFE_UNESCAPED);
            }
        });
    }
}
