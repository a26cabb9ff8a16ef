/*
 * Eight font-variant-alternates keywords become instances coded 0 through 7. Each is created from
 * an int constant which, being a compile-time constant, can also serve as a case label.
 * Registration follows in the static block, and getCode returns the code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontVariantAlternatesConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontVariantAlternatesValue extends EnumBase<FontVariantAlternatesValue>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final FontVariantAlternatesValue NORMAL = new FontVariantAlternatesValue(NORMAL_CODE);
    /** "stylistic". */
    public static final int STYLISTIC_CODE = 1;
    public static final FontVariantAlternatesValue STYLISTIC = new FontVariantAlternatesValue(STYLISTIC_CODE);
    /** "historical-forms". */
    public static final int HISTORICAL_FORMS_CODE = 2;
    public static final FontVariantAlternatesValue HISTORICAL_FORMS = new FontVariantAlternatesValue(HISTORICAL_FORMS_CODE);
    /** "styleset". */
    public static final int STYLESET_CODE = 3;
    public static final FontVariantAlternatesValue STYLESET = new FontVariantAlternatesValue(STYLESET_CODE);
    /** "character-variant". */
    public static final int CHARACTER_VARIANT_CODE = 4;
    /**
     * Codes follow declaration order. Appending a keyword at the end takes 8, while inserting one
     * here would renumber SWASH and the rest and break the converter's switch mapping.
     */
    public static final FontVariantAlternatesValue CHARACTER_VARIANT = new FontVariantAlternatesValue(CHARACTER_VARIANT_CODE);
    /** "swash". */
    public static final int SWASH_CODE = 5;
    public static final FontVariantAlternatesValue SWASH = new FontVariantAlternatesValue(SWASH_CODE);
    /** "ornaments". */
    public static final int ORNAMENTS_CODE = 6;
    public static final FontVariantAlternatesValue ORNAMENTS = new FontVariantAlternatesValue(ORNAMENTS_CODE);
    /** "annotation". */
    public static final int ANNOTATION_CODE = 7;
    public static final FontVariantAlternatesValue ANNOTATION = new FontVariantAlternatesValue(ANNOTATION_CODE);

    /**
     * Must stay below the constants, because static initializers run in textual order.
     */
    static
    {
        register(FontVariantAlternatesValue.class);
    }

    public FontVariantAlternatesValue()
    {
        super();
    }

    protected FontVariantAlternatesValue(int value)
    {
        super(value);
    }

    /**
     * Returns the inherited value, from 0 for NORMAL up to 7 for ANNOTATION.
     */
    public int getCode()
    {
        return getValue();
    }
}
