package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Specifies whether smoothing (antialiasing) is applied to lines and curves and the edges of filled areas.
/// </summary>
public final class SmoothingMode extends EnumBase {
    /// <summary>
    /// Specifies an invalid mode.
    /// </summary>
    public static final int INVALID = -1;

    /// <summary>
    /// Specifies the default mode.
    /// </summary>
    public static final int DEFAULT = 0;

    /// <summary>
    /// Specifies high speed, low quality rendering.
    /// </summary>
    public static final int HIGH_SPEED = 1;

    /// <summary>
    /// Specifies high quality, low speed rendering.
    /// </summary>
    public static final int HIGH_QUALITY = 2;

    /// <summary>
    /// Specifies no antialiasing.
    /// </summary>
    public static final int NONE = 3;

    /// <summary>
    /// Specifies antialiased rendering.
    /// </summary>
    public static final int ANTI_ALIAS = 4;

    static {
        // Registers every constant, including INVALID (-1), with EnumBase. The order here is
        // alphabetical by name, not by value, and a new constant needs its own addValue.
        EnumBase.register(new EnumBase.EnumRegistration(SmoothingMode.class, Integer.class) {
            {
                addValue("AntiAlias", ANTI_ALIAS);
                addValue("Default", DEFAULT);
                addValue("HighQuality", HIGH_QUALITY);
                addValue("HighSpeed", HIGH_SPEED);
                addValue("Invalid", INVALID);
                addValue("None", NONE);
            }
        });
    }
}
