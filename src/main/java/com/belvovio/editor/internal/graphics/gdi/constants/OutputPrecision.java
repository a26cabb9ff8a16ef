/*
 * Names ten output precision values as bytes and registers them through a nested builder that the
 * static block passes to register, each under a display string.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class OutputPrecision extends EnumBase {
    static {
        register(new OutputPrecisionConstants());
    }

    public static final byte DEFAULT = 0;

    /**
     * STRING is 1 and STROKE is 3; no constant here has the value 2.
     */
    public static final byte STRING = 1;

    public static final byte STROKE = 3;

    public static final byte TT = 4;

    public static final byte DEVICE = 5;

    public static final byte RASTER = 6;

    public static final byte TT_ONLY = 7;

    public static final byte OUTLINE = 8;

    public static final byte SCREEN_OUTLINE = 9;

    /**
     * PS_ONLY (10) is the largest value; byte fields take literals only up to 127 without a cast.
     */
    public static final byte PS_ONLY = 10;

    private OutputPrecision() {
    }

    private static final class OutputPrecisionConstants extends ConstantEnumBuilder {
        OutputPrecisionConstants() {
            super(OutputPrecision.class, java.lang.Byte.class);
            addConstant("Default", DEFAULT);
            addConstant("String", STRING);
            addConstant("Stroke", STROKE);
            addConstant("Tt", TT);
            addConstant("Device", DEVICE);
            addConstant("Raster", RASTER);
            addConstant("TtOnly", TT_ONLY);
            addConstant("Outline", OUTLINE);
            addConstant("ScreenOutline", SCREEN_OUTLINE);
            addConstant("PsOnly", PS_ONLY);
        }
    }
}
