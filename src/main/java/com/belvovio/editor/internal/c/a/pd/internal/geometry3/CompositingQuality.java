package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Specifies the quality level to use during compositing.
/// </summary>
public final class CompositingQuality extends EnumBase
{
    /// <summary>
    /// An invalid quality value.
    /// </summary>
    public final static int Invalid = -1;

    /// <summary>
    /// The default quality value.
    /// </summary>
    public final static int Default = 0;

    /// <summary>
    /// A high-speed, low-quality value.
    /// </summary>
    public final static int HighSpeed = 1;

    /// <summary>
    /// A high-quality, low-speed value.
    /// </summary>
    public final static int HighQuality = 2;

    /// <summary>
    /// A gamma-correct value.
    /// </summary>
    public final static int GammaCorrected = 3;

    /// <summary>
    /// An assumes-linear value.
    /// </summary>
    public final static int AssumeLinear = 4;

    static
    {
        // Registers each name with its numeric value when the class is initialized. The values
        // here must stay equal to the constants above; the registration order does not matter.
        EnumBase.register(new EnumBase.EnumRegistration(CompositingQuality.class, Integer.class)
        {
            {
                addValue("AssumeLinear", 4L);
                addValue("Default", 0L);
                addValue("GammaCorrected", 3L);
                addValue("HighQuality", 2L);
                addValue("HighSpeed", 1L);
                addValue("Invalid", -1L);
            }
        });
    }
}
