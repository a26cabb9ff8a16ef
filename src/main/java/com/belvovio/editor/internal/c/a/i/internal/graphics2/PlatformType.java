/*
 * Enum-style integer constants for the host platform; the static block registers the names with
 * values 0, 1 and 2, which must stay equal to the WINDOWS, UNIX and MACOS fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

// this class mimic c# enum
public final class PlatformType extends Enum {
    static {
        register(new SimpleEnum(PlatformType.class, Integer.class) {
            {
                addConstant("Windows", 0L);
                addConstant("Unix", 1L);
                addConstant("MacOS", 2L);
            }
        });
    }

    private PlatformType() {
    }

    public static final int WINDOWS = 0;
    public static final int UNIX = 1;
    public static final int MACOS = 2;
}
