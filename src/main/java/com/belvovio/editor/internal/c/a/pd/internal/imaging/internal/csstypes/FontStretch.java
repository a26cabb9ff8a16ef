/*
 * Defines nine shared FontStretch constants with codes 0 to 8 and registers the class with
 * EnumBase after building them. getCode() returns a constant's code through getValue. Code 0 is
 * normal, and codes 1–8 run from the narrowest width, ultra-condensed, to the widest,
 * ultra-expanded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontStretchConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontStretch extends EnumBase<FontStretch>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final FontStretch NORMAL = new FontStretch(NORMAL_CODE);
    /** "ultra-condensed". */
    public static final int ULTRA_CONDENSED_CODE = 1;
    /**
     * Because codes 1 to 8 follow width order, comparing them compares widths. The exception is
     * normal, which sits at 0 although its width falls between semi-condensed at 4 and
     * semi-expanded at 5.
     */
    public static final FontStretch ULTRA_CONDENSED = new FontStretch(ULTRA_CONDENSED_CODE);
    /** "extra-condensed". */
    public static final int EXTRA_CONDENSED_CODE = 2;
    public static final FontStretch EXTRA_CONDENSED = new FontStretch(EXTRA_CONDENSED_CODE);
    /** "condensed". */
    public static final int CONDENSED_CODE = 3;
    public static final FontStretch CONDENSED = new FontStretch(CONDENSED_CODE);
    /** "semi-condensed". */
    public static final int SEMI_CONDENSED_CODE = 4;
    public static final FontStretch SEMI_CONDENSED = new FontStretch(SEMI_CONDENSED_CODE);
    /** "semi-expanded". */
    public static final int SEMI_EXPANDED_CODE = 5;
    public static final FontStretch SEMI_EXPANDED = new FontStretch(SEMI_EXPANDED_CODE);
    /** "expanded". */
    public static final int EXPANDED_CODE = 6;
    public static final FontStretch EXPANDED = new FontStretch(EXPANDED_CODE);
    /** "extra-expanded". */
    public static final int EXTRA_EXPANDED_CODE = 7;
    public static final FontStretch EXTRA_EXPANDED = new FontStretch(EXTRA_EXPANDED_CODE);
    /** "ultra-expanded". */
    public static final int ULTRA_EXPANDED_CODE = 8;
    public static final FontStretch ULTRA_EXPANDED = new FontStretch(ULTRA_EXPANDED_CODE);

    /**
     * Must stay after the field initializers, since static code runs in textual order.
     */
    static
    {
        register(FontStretch.class);
    }

    public FontStretch()
    {
        super();
    }

    protected FontStretch(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
