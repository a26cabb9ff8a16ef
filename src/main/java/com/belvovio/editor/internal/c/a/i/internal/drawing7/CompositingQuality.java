package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CompositingQuality extends Enum
{
    /**
     * Specifies that the assumed quality mode is the same as that of the {@link #highSpeed}
     * quality mode.
     */
    public static final byte defaultQuality = 0x01;
    /**
     * Specifies that high speed, low quality rendering is used.
     */
    public static final byte highSpeed = 0x02;
    /**
     * Specifies that high quality, low speed rendering is used.
     */
    public static final byte highQuality = 0x03;
    /**
     * Specifies that gamma correction is used.
     */
    public static final byte gammaCorrected = 0x04;
    /**
     * Specifies that assume linear values are used.
     */
    public static final byte assumeLinear = 0x05;


    static
    {
        // Numbering starts at 1, so 0 is not a registered value here. The default is 1, unlike
        // SmoothingMode, whose default is 0.
        register(new SimpleEnum(CompositingQuality.class, Byte.class)
        {
            {
                addConstant("CompositingQualityDefault", 1);
                addConstant("CompositingQualityHighSpeed", 2);
                addConstant("CompositingQualityHighQuality", 3);
                addConstant("CompositingQualityGammaCorrected", 4);
                addConstant("CompositingQualityAssumeLinear", 5);
            }
        });
    }

    private CompositingQuality()
    {
    }
}
