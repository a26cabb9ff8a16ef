package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies whether smoothing (antialiasing) is applied to lines and curves
 * and the edges of filled areas.
 */
public final class SmoothingMode extends EnumBase {

    /**
     * Specifies an invalid mode.
     */
    public static final int Invalid = -1;
    /**
     * Specifies no antialiasing.
     */
    public static final int Default = 0;
    /**
     * Specifies high speed, low quality rendering.
     */
    public static final int HighSpeed = 1;
    /**
     * Specifies high quality, low speed rendering.
     */
    public static final int HighQuality = 2;
    /**
     * Specifies no antialiasing.
     */
    public static final int None = 3;
    /**
     * Specifies antialiased rendering.
     */
    public static final int AntiAlias = 4;

    static {
        // Runs once, when the class is initialized.
        register(new SmoothingModeInfo());
    }

    /**
     * No instances are made; the type only groups int constants.
     */
    private SmoothingMode() {
    }

    private static final class SmoothingModeInfo extends ConstantEnumBuilder {

        SmoothingModeInfo() {
            super(SmoothingMode.class, Integer.class);

            // Each int is widened to long for addConstant, and Invalid stays -1. Default and None
            // share a description but are separate values, 0 and 3.
            this.addConstant("Invalid", (long) Invalid);
            this.addConstant("Default", (long) Default);
            this.addConstant("HighSpeed", (long) HighSpeed);
            this.addConstant("HighQuality", (long) HighQuality);
            this.addConstant("None", (long) None);
            this.addConstant("AntiAlias", (long) AntiAlias);

        }
    }

}
