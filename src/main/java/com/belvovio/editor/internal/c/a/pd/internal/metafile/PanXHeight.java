/*
 * Declares eight x-height codes, 0 to 7, as byte constants and registers them with EnumBase as
 * Byte values under PAN_-prefixed names when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PanXHeight extends EnumBase {
    public static final byte ANY = 0;
    public static final byte NO_FIT = 1;
    /**
     * CONSTANT takes 2 to 4 and DUCKING 5 to 7, each in SMALL, STD, LARGE order, so a DUCKING
     * value is its CONSTANT counterpart plus 3, as STD 3 becomes 6.
     */
    public static final byte XHEIGHT_CONSTANT_SMALL = 2;
    public static final byte XHEIGHT_CONSTANT_STD = 3;
    public static final byte XHEIGHT_CONSTANT_LARGE = 4;
    public static final byte XHEIGHT_DUCKING_SMALL = 5;
    public static final byte XHEIGHT_DUCKING_STD = 6;
    public static final byte XHEIGHT_DUCKING_LARGE = 7;


    private PanXHeight() {
    }

    private static final class PanXHeightConstants extends ConstantEnumBuilder {
        PanXHeightConstants() {
            super(PanXHeight.class, Byte.class);
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_XHEIGHT_CONSTANT_SMALL", 2L);
            addConstant("PAN_XHEIGHT_CONSTANT_STD", 3L);
            addConstant("PAN_XHEIGHT_CONSTANT_LARGE", 4L);
            addConstant("PAN_XHEIGHT_DUCKING_SMALL", 5L);
            addConstant("PAN_XHEIGHT_DUCKING_STD", 6L);
            addConstant("PAN_XHEIGHT_DUCKING_LARGE", 7L);
        }
    }

    static {
        EnumBase.register(new PanXHeightConstants());
    }
}
