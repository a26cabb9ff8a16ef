package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the quality of composition of source color and background color.
 */
public final class CompositingQuality extends EnumBase
{
    /**
     * Specifies the default composition quality.
     */
    public static final byte compositingQualityDefault = 1;

    /**
     * Specifies high speed, low quality composition.
     */
    public static final byte compositingQualityHighSpeed = 2;

    /**
     * Specifies high quality, low speed composition.
     */
    public static final byte compositingQualityHighQuality = 3;

    /**
     * Specifies an antialiasing rendering quality that takes the gamma value of the
     * output color into account to compute the final color.
     */
    public static final byte compositingQualityGammaCorrected = 4;

    /**
     * Specifies an antialiasing rendering quality that assumes the output color gamma to be 1.0.
     */
    public static final byte compositingQualityAssumeLinear = 5;

    private CompositingQuality()
    {
    }

    static
    {
        EnumBase.register(new CompositingQualityInfo());
    }

    private static final class CompositingQualityInfo extends EnumBase.ConstantEnumBuilder
    {
        CompositingQualityInfo()
        {
            // Byte.class matches the byte fields.
            super(CompositingQuality.class, Byte.class);

            // Values start at 1, not 0, so a zero byte matches none of them. The last two differ
            // in gamma handling: 4 uses the output gamma, while 5 assumes a gamma of 1.0.
            addConstant("CompositingQualityDefault", 1L);
            addConstant("CompositingQualityHighSpeed", 2L);
            addConstant("CompositingQualityHighQuality", 3L);
            addConstant("CompositingQualityGammaCorrected", 4L);
            addConstant("CompositingQualityAssumeLinear", 5L);
        }
    }
}
