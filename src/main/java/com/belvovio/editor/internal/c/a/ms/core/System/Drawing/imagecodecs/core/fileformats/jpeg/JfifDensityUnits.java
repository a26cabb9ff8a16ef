package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

/// <summary>
/// Jfif coordinates units
/// </summary>
public final class JfifDensityUnits extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /// <summary>
    /// No units
    /// </summary>
    public static final byte NoUnits = (byte) 0;
    /// <summary>
    /// Pixels per inch
    /// </summary>
    public static final byte PixelsPerInch = (byte) 1;
    /// <summary>
    /// Pixels per cm
    /// </summary>
    public static final byte PixelsPerCm = (byte) 2;

    static {
        // Names and values here must match the byte constants above. The value is written as the
        // units byte by JFIFData.write.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new SimpleEnum(JfifDensityUnits.class, Byte.class) {
            {
                addConstant("NoUnits", 0);
                addConstant("PixelsPerInch", 1);
                addConstant("PixelsPerCm", 2);
            }
        });
    }

    /**
     * Holds constants only and is never instantiated.
     */
    private JfifDensityUnits() {
    }
}
