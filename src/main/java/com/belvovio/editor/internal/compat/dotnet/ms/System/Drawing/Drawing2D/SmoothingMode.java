package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Modes are plain int constants. The static block registers each name with its value so Enum name
 * and value lookups work.
 */
public final class SmoothingMode extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /** Specifies an invalid mode.*/
    public static final int Invalid = -1;

    /** Specifies no smoothing. */
    public static final int Default = 0;

    /** Specifies high speed, low quality rendering.*/
    public static final int HighSpeed = 1;

    /** Specifies high quality, low speed rendering.*/
    public static final int HighQuality = 2;

    /** Specifies no antialiasing.*/
    public static final int None = 3;

    /** Specifies antialiased rendering.*/
    public static final int AntiAlias = 4;

    static {
        // Registration order is irrelevant, but each name must carry the same value as its field,
        // including Invalid at -1.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(SmoothingMode.class, Integer.class) {
            {
                addConstant("AntiAlias", 4l);
                addConstant("Default", 0l);
                addConstant("HighQuality", 2l);
                addConstant("HighSpeed", 1l);
                addConstant("Invalid", -1l);
                addConstant("None", 3l);
            }
        });
    }
}
