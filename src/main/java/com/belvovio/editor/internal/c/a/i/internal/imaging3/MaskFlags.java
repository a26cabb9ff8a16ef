/*
 * Lists the bit flags a layer mask can carry as byte constants and registers them with the shared
 * enum machinery under matching names. Each value is a distinct power of two, so flags can be
 * combined with bitwise OR.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class MaskFlags extends Enum {
    public static final byte NONE = 0;
    public static final byte RELATIVE_TO_LAYER = 1;
    public static final byte DISABLED = 2;
    public static final byte INVERTED_WHEN_BLENDING = 4;
    public static final byte USER_MASK_FROM_RENDERING_OTHER_DATA = 8;

    /**
     * Private, so the type is only a holder of constants.
     */
    private MaskFlags() {
    }

    static {
        // Runs once at class load, so the name-to-value table exists before any lookup.
        register(new MaskFlagsInfo());
    }

    private static final class MaskFlagsInfo extends FlaggedEnum {
        MaskFlagsInfo() {
            super(MaskFlags.class, Byte.class);
            this.addConstant("None", 0);
            this.addConstant("RelativeToLayer", 1);
            this.addConstant("Disabled", 2);
            this.addConstant("InvertedWhenBlending", 4);
            this.addConstant("UserMaskFromRenderingOtherData", 8);
        }
    }
}
