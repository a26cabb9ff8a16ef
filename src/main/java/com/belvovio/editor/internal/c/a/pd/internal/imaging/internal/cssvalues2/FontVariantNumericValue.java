/*
 * Nine font-variant-numeric keywords become instances coded 0 through 8. Each is constructed from
 * a public int constant that can also be used as a switch case label. getCode returns the number,
 * and the static block registers the class after all nine constants exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontVariantNumericConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontVariantNumericValue extends EnumBase<FontVariantNumericValue>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final FontVariantNumericValue NORMAL = new FontVariantNumericValue(NORMAL_CODE);
    /** "lining-nums". */
    public static final int LINING_NUMS_CODE = 1;
    /**
     * Built from LINING_NUMS_CODE, so the object's code and the int constant are always the same
     * number, 1 here.
     */
    public static final FontVariantNumericValue LINING_NUMS = new FontVariantNumericValue(LINING_NUMS_CODE);
    /** "oldstyle-nums". */
    public static final int OLDSTYLE_NUMS_CODE = 2;
    public static final FontVariantNumericValue OLDSTYLE_NUMS = new FontVariantNumericValue(OLDSTYLE_NUMS_CODE);
    /** "proportional-nums". */
    public static final int PROPORTIONAL_NUMS_CODE = 3;
    public static final FontVariantNumericValue PROPORTIONAL_NUMS = new FontVariantNumericValue(PROPORTIONAL_NUMS_CODE);
    /** "tabular-nums". */
    public static final int TABULAR_NUMS_CODE = 4;
    public static final FontVariantNumericValue TABULAR_NUMS = new FontVariantNumericValue(TABULAR_NUMS_CODE);
    /** "diagonal-fractions". */
    public static final int DIAGONAL_FRACTIONS_CODE = 5;
    public static final FontVariantNumericValue DIAGONAL_FRACTIONS = new FontVariantNumericValue(DIAGONAL_FRACTIONS_CODE);
    /** "stacked-fractions". */
    public static final int STACKED_FRACTIONS_CODE = 6;
    public static final FontVariantNumericValue STACKED_FRACTIONS = new FontVariantNumericValue(STACKED_FRACTIONS_CODE);
    /** "ordinal". */
    public static final int ORDINAL_CODE = 7;
    public static final FontVariantNumericValue ORDINAL = new FontVariantNumericValue(ORDINAL_CODE);
    /** "slashed-zero". */
    public static final int SLASHED_ZERO_CODE = 8;
    /**
     * The last code, 8; a new keyword appended after it would take 9.
     */
    public static final FontVariantNumericValue SLASHED_ZERO = new FontVariantNumericValue(SLASHED_ZERO_CODE);

    /**
     * Must follow the fields, since static initializers run top to bottom.
     */
    static
    {
        register(FontVariantNumericValue.class);
    }

    public FontVariantNumericValue()
    {
        super();
    }

    /**
     * Protected in a final class, so only this package can create further coded instances.
     */
    protected FontVariantNumericValue(int value)
    {
        super(value);
    }

    /**
     * Returns the inherited value, from 0 for NORMAL to 8 for SLASHED_ZERO.
     */
    public int getCode()
    {
        return getValue();
    }
}
