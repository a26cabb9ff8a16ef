/*
 * Defines font flag values as byte constants and registers them through an EnumDescriptor. Each
 * nonzero value is a different bit, so flags OR-ed together stay distinguishable; for example,
 * CHARACTER | LH_ANGLES gives 17.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class FontFlags extends EnumBase {
    public static final byte DEFAULT = 0;
    public static final byte CHARACTER = 1;
    public static final byte STROKE = 2;
    public static final byte LH_ANGLES = 16;
    public static final byte TT_ALWAYS = 32;
    public static final byte DFA_DISABLE = (byte) 64;
    /**
     * 128 does not fit a signed byte, so the cast yields -128, which is why the descriptor
     * registers -128L for Embedded. The cast on 64 leaves it unchanged.
     */
    public static final byte EMBEDDED = (byte) 128;

    static {
        EnumBase.register(new FontFlagsDescriptor());
    }

    private FontFlags() {
    }

    private static final class FontFlagsDescriptor extends EnumBase.EnumDescriptor {
        FontFlagsDescriptor() {
            super(FontFlags.class, Byte.class);
            addConstant("Default", 0L);
            addConstant("Character", 1L);
            addConstant("Stroke", 2L);
            addConstant("LhAngles", 16L);
            addConstant("TtAlways", 32L);
            addConstant("DfaDisable", 64L);
            addConstant("Embedded", -128L);
        }
    }
}
