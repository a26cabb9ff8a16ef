/*
 * Defines three int constants, None 0, Show 1 and Hide 2, registers them by name with the shared
 * Enum registry, and blocks instantiation with a private constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class HotkeyPrefix extends Enum {
    public static final int None = 0;
    public static final int Show = 1;
    public static final int Hide = 2;
    static {
            Enum.register(new SimpleEnum(HotkeyPrefix.class, Integer.class) {{
                    addConstant("None", 0L);
                    addConstant("Show", 1L);
                    addConstant("Hide", 2L);
            }});
    }

    private HotkeyPrefix() {
    }

}
