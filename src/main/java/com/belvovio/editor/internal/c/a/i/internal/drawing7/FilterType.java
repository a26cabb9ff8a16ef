package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FilterType extends Enum
{
    /**
     * Specifies that no filtering is performed.
     */
    public static final byte none = 0x00;
    /**
     * Specifies nearest-neighbor filtering.
     */
    public static final byte point = 0x01;
    /**
     * Specifies bi-linear interpolation.
     */
    public static final byte linear = 0x02;
    /**
     * Specifies 4-pixel weighted average resampling.
     */
    public static final byte triangle = 0x03;
    /**
     * Specifies 4-pixel box sampling.
     */
    public static final byte box = 0x04;
    /**
     * Specifies 16-pixel weighted average resampling.
     */
    public static final byte pyramidalQuad = 0x06;
    /**
     * Specifies 36-pixel weighted average resampling.
     */
    public static final byte gaussianQuad = 0x07;


    static
    {
        // Byte-typed values. 5 is not defined, so the sequence runs 0 to 4 and then 6 and 7. Keep
        // each registered number equal to its constant rather than renumbering to close the gap.
        register(new SimpleEnum(FilterType.class, Byte.class)
        {
            {
                addConstant("FilterTypeNone", 0);
                addConstant("FilterTypePoint", 1);
                addConstant("FilterTypeLinear", 2);
                addConstant("FilterTypeTriangle", 3);
                addConstant("FilterTypeBox", 4);
                addConstant("FilterTypePyramidalQuad", 6);
                addConstant("FilterTypeGaussianQuad", 7);
            }
        });
    }

    private FilterType()
    {
    }
}
