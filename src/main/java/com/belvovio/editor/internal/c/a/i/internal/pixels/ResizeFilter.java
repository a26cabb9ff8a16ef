/*
 * Enum-style set of three resize filter codes: int constants for code, and a name-to-value
 * registry installed once in the static initializer for the Enum base.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final public class ResizeFilter extends Enum {

    private static final class ConstantsRegistry extends Enum.SimpleEnum {
        ConstantsRegistry() {
            super(ResizeFilter.class, Integer.class);
            // These names and values must stay matched with the int constants below.
            addConstant("Adaptive", 0L);
            addConstant("Lanczos3", 1L);
            addConstant("Wbrf", 2L);
        }
    }

    public static final int ADAPTIVE = 0;
    public static final int LANCZOS3 = 1;
    public static final int WBRF = 2;

    static {
        register(new ConstantsRegistry());
    }

    private ResizeFilter() {
    }
}
