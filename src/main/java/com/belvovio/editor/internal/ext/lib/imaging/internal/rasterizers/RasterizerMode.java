/*
 * Enum-style holder for two rasterizer modes, Basic as 0 and Core as 1. The static block registers
 * these names and values with the Enum registry when the class loads.
 */
package com.belvovio.editor.internal.ext.lib.imaging.internal.rasterizers;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public final class RasterizerMode extends Enum {
    private static final class ModeRegistration extends Enum.SimpleEnum {
        ModeRegistration() {
            super(RasterizerMode.class, Integer.class);
            addConstant("Basic", 0l);
            addConstant("Core", 1l);
        }
    }

    static {
        Enum.register(new RasterizerMode.ModeRegistration());
    }

    public static final int BASIC = 0;
    public static final int CORE = 1;

    /**
     * The constructor is private, so the class is never instantiated; callers use the int
     * constants.
     */
    private RasterizerMode() {
    }

}
