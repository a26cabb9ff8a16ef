/*
 * Ten font-variant-east-asian keywords become instances coded 0 through 9, with the four JIS
 * keywords on the consecutive codes 1 to 4. Each instance is built from its int constant, so
 * switch cases and objects share one number. Registration in the static block follows the
 * constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontVariantEastAsianConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontVariantEastAsianValue extends EnumBase<FontVariantEastAsianValue>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final FontVariantEastAsianValue NORMAL = new FontVariantEastAsianValue(NORMAL_CODE);
    /** "jis78". */
    public static final int JIS78_CODE = 1;
    /**
     * Built from JIS78_CODE rather than a literal, so changing the int constant moves the object's
     * code with it.
     */
    public static final FontVariantEastAsianValue JIS78 = new FontVariantEastAsianValue(JIS78_CODE);
    /** "jis83". */
    public static final int JIS83_CODE = 2;
    public static final FontVariantEastAsianValue JIS83 = new FontVariantEastAsianValue(JIS83_CODE);
    /** "jis90". */
    public static final int JIS90_CODE = 3;
    public static final FontVariantEastAsianValue JIS90 = new FontVariantEastAsianValue(JIS90_CODE);
    /** "jis04". */
    public static final int JIS04_CODE = 4;
    public static final FontVariantEastAsianValue JIS04 = new FontVariantEastAsianValue(JIS04_CODE);
    /** "simplified". */
    public static final int SIMPLIFIED_CODE = 5;
    public static final FontVariantEastAsianValue SIMPLIFIED = new FontVariantEastAsianValue(SIMPLIFIED_CODE);
    /** "traditional". */
    public static final int TRADITIONAL_CODE = 6;
    public static final FontVariantEastAsianValue TRADITIONAL = new FontVariantEastAsianValue(TRADITIONAL_CODE);
    /** "full-width". */
    public static final int FULL_WIDTH_CODE = 7;
    public static final FontVariantEastAsianValue FULL_WIDTH = new FontVariantEastAsianValue(FULL_WIDTH_CODE);
    /** "proportional-width". */
    public static final int PROPORTIONAL_WIDTH_CODE = 8;
    public static final FontVariantEastAsianValue PROPORTIONAL_WIDTH = new FontVariantEastAsianValue(PROPORTIONAL_WIDTH_CODE);
    /** "ruby". */
    public static final int RUBY_CODE = 9;
    public static final FontVariantEastAsianValue RUBY = new FontVariantEastAsianValue(RUBY_CODE);

    /**
     * Because static initialization runs in textual order, all ten constants exist before this
     * runs.
     */
    static
    {
        register(FontVariantEastAsianValue.class);
    }

    public FontVariantEastAsianValue()
    {
        super();
    }

    /**
     * Protected in a final class, so only code in this package can create further instances with a
     * chosen code.
     */
    protected FontVariantEastAsianValue(int value)
    {
        super(value);
    }

    /**
     * Returns the inherited value; for RUBY that is 9, the highest code here.
     */
    public int getCode()
    {
        return getValue();
    }
}
