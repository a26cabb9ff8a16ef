/*
 * Three font-variant-position keywords, "normal", "sub" and "super", become instances coded 0, 1
 * and 2. Each is built from its int constant and registered in the static block once all three
 * exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontVariantPositionConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontVariantPositionValue extends EnumBase<FontVariantPositionValue>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final FontVariantPositionValue NORMAL = new FontVariantPositionValue(NORMAL_CODE);
    /** "sub". */
    public static final int SUB_CODE = 1;
    public static final FontVariantPositionValue SUB = new FontVariantPositionValue(SUB_CODE);
    /** "super". */
    public static final int SUPER_CODE = 2;
    public static final FontVariantPositionValue SUPER = new FontVariantPositionValue(SUPER_CODE);

    /**
     * Placed after the fields because static initializers run in textual order.
     */
    static
    {
        register(FontVariantPositionValue.class);
    }

    public FontVariantPositionValue()
    {
        super();
    }

    protected FontVariantPositionValue(int value)
    {
        super(value);
    }

    /**
     * Returns the inherited value, 0 to 2.
     */
    public int getCode()
    {
        return getValue();
    }
}
