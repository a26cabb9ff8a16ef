package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Holds smoothing modes as byte constants. The private constructor means the class is never
 * instantiated.
 */
public final class SmoothingMode extends Enum
{
    /**
     * Specifies the default smoothing mode.
     */
    public static final byte defaultMode = 0x00;
    /**
     * Specifies high speed, low quality rendering.
     */
    public static final byte highSpeed = 0x01;
    /**
     * Specifies high quality, low speed rendering.
     */
    public static final byte highQuality = 0x02;
    /**
     * Specifies no antialiasing.
     */
    public static final byte none = 0x03;
    /**
     * Specifies antialiased rendering.
     */
    public static final byte antiAlias8x4 = 0x04;
    /**
     * Specifies the highest quality rendering.
     */
    public static final byte antiAlias8x8 = 0x05;


    static
    {
        // Registers each mode's name against its value, with Byte as the underlying type. Every
        // value added here must fit in a byte and equal the constant of the same meaning above.
        register(new SimpleEnum(SmoothingMode.class, Byte.class)
        {
            {
                addConstant("SmoothingModeDefault", 0);
                addConstant("SmoothingModeHighSpeed", 1);
                addConstant("SmoothingModeHighQuality", 2);
                addConstant("SmoothingModeNone", 3);
                addConstant("SmoothingModeAntiAlias8x4", 4);
                addConstant("SmoothingModeAntiAlias8x8", 5);
            }
        });
    }

    private SmoothingMode()
    {
    }
}
