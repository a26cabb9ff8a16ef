/*
 * Ten font-variant-ligatures keywords become instances coded 0 through 9. "normal" and "none" take
 * 0 and 1. Each ligature kind and its "no-" form then take an adjacent pair: the on form at an
 * even code and the off form at the next odd one. Every instance is built from its int constant,
 * and the static block registers the class afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontVariantLigaturesConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontVariantLigaturesValue extends EnumBase<FontVariantLigaturesValue>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final FontVariantLigaturesValue NORMAL = new FontVariantLigaturesValue(NORMAL_CODE);
    /** "none". */
    public static final int NONE_CODE = 1;
    public static final FontVariantLigaturesValue NONE = new FontVariantLigaturesValue(NONE_CODE);
    /** "common-ligatures". */
    public static final int COMMON_LIGATURES_CODE = 2;
    /**
     * Even code 2 here, and odd code 3 for its negation below; the four on/off pairs occupy 2-3,
     * 4-5, 6-7 and 8-9.
     */
    public static final FontVariantLigaturesValue COMMON_LIGATURES = new FontVariantLigaturesValue(COMMON_LIGATURES_CODE);
    /** "no-common-ligatures". */
    public static final int NO_COMMON_LIGATURES_CODE = 3;
    public static final FontVariantLigaturesValue NO_COMMON_LIGATURES = new FontVariantLigaturesValue(NO_COMMON_LIGATURES_CODE);
    /** "discretionary-ligatures". */
    public static final int DISCRETIONARY_LIGATURES_CODE = 4;
    public static final FontVariantLigaturesValue DISCRETIONARY_LIGATURES = new FontVariantLigaturesValue(DISCRETIONARY_LIGATURES_CODE);
    /** "no-discretionary-ligatures". */
    public static final int NO_DISCRETIONARY_LIGATURES_CODE = 5;
    public static final FontVariantLigaturesValue NO_DISCRETIONARY_LIGATURES = new FontVariantLigaturesValue(NO_DISCRETIONARY_LIGATURES_CODE);
    /** "historical-ligatures". */
    public static final int HISTORICAL_LIGATURES_CODE = 6;
    public static final FontVariantLigaturesValue HISTORICAL_LIGATURES = new FontVariantLigaturesValue(HISTORICAL_LIGATURES_CODE);
    /** "no-historical-ligatures". */
    public static final int NO_HISTORICAL_LIGATURES_CODE = 7;
    public static final FontVariantLigaturesValue NO_HISTORICAL_LIGATURES = new FontVariantLigaturesValue(NO_HISTORICAL_LIGATURES_CODE);
    /** "contextual". */
    public static final int CONTEXTUAL_CODE = 8;
    public static final FontVariantLigaturesValue CONTEXTUAL = new FontVariantLigaturesValue(CONTEXTUAL_CODE);
    /** "no-contextual". */
    public static final int NO_CONTEXTUAL_CODE = 9;
    public static final FontVariantLigaturesValue NO_CONTEXTUAL = new FontVariantLigaturesValue(NO_CONTEXTUAL_CODE);

    /**
     * Static initializers execute in textual order, so all ten constants exist here.
     */
    static
    {
        register(FontVariantLigaturesValue.class);
    }

    /**
     * Public, so any caller can construct an instance; the value comes from EnumBase's no-arg
     * constructor, not from this class.
     */
    public FontVariantLigaturesValue()
    {
        super();
    }

    protected FontVariantLigaturesValue(int value)
    {
        super(value);
    }

    /**
     * Returns the inherited value, for example 9 for NO_CONTEXTUAL.
     */
    public int getCode()
    {
        return getValue();
    }
}
