package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Specifies the algorithm that is used when images are scaled or rotated.
/// </summary>
public final class InterpolationMode2 extends EnumBase {
    /// <summary>
    /// Specifies an invalid interpolation mode.
    /// </summary>
    public static final int INVALID = -1;

    /// <summary>
    /// Specifies the default interpolation mode.
    /// </summary>
    public static final int DEFAULT = 0;

    /// <summary>
    /// Specifies high quality interpolation mode.
    /// </summary>
    public static final int HIGH_QUALITY = 2;

    /// <summary>
    /// Specifies low quality interpolation mode.
    /// </summary>
    public static final int HIGH_SPEED = 1;

    /// <summary>
    /// Specifies half interpolation mode.
    /// </summary>
    public static final int HALF = 4;

    /// <summary>
    /// Specifies no interpolation mode.
    /// </summary>
    public static final int NONE = 3;

    static {
        // Uses literal numbers rather than the constants, so a changed constant must be changed
        // here too or name lookups will disagree.
        EnumBase.register(new EnumBase.EnumRegistration(InterpolationMode2.class, Integer.class) {
            {
                addValue("Default", 0);
                addValue("Half", 4);
                addValue("HighQuality", 2);
                addValue("HighSpeed", 1);
                addValue("Invalid", -1);
                addValue("None", 3);
            }
        });
    }
}
