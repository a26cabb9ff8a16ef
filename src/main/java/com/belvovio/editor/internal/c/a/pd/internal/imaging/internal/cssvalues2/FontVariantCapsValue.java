/*
 * Seven font-variant-caps keywords, from "normal" to "unicase", become instances coded 0 through
 * 6, each paired with its int code. The static block registers the class after the constants are
 * built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontVariantCapsConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontVariantCapsValue extends EnumBase<FontVariantCapsValue>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final FontVariantCapsValue NORMAL = new FontVariantCapsValue(NORMAL_CODE);
    /** "small-caps". */
    public static final int SMALL_CAPS_CODE = 1;
    /**
     * Code 1. Each code is one more than the keyword above it, so the int constants double as
     * positions in declaration order.
     */
    public static final FontVariantCapsValue SMALL_CAPS = new FontVariantCapsValue(SMALL_CAPS_CODE);
    /** "all-small-caps". */
    public static final int ALL_SMALL_CAPS_CODE = 2;
    public static final FontVariantCapsValue ALL_SMALL_CAPS = new FontVariantCapsValue(ALL_SMALL_CAPS_CODE);
    /** "petite-caps". */
    public static final int PETITE_CAPS_CODE = 3;
    public static final FontVariantCapsValue PETITE_CAPS = new FontVariantCapsValue(PETITE_CAPS_CODE);
    /** "all-petite-caps". */
    public static final int ALL_PETITE_CAPS_CODE = 4;
    public static final FontVariantCapsValue ALL_PETITE_CAPS = new FontVariantCapsValue(ALL_PETITE_CAPS_CODE);
    /** "titling-caps". */
    public static final int TITLING_CAPS_CODE = 5;
    public static final FontVariantCapsValue TITLING_CAPS = new FontVariantCapsValue(TITLING_CAPS_CODE);
    /** "unicase". */
    public static final int UNICASE_CODE = 6;
    public static final FontVariantCapsValue UNICASE = new FontVariantCapsValue(UNICASE_CODE);

    /**
     * Static initializers run top to bottom, so all seven constants are non-null here.
     */
    static
    {
        register(FontVariantCapsValue.class);
    }

    /**
     * Public, so callers can make an instance outside the seven; this constructor sets no code
     * itself.
     */
    public FontVariantCapsValue()
    {
        super();
    }

    protected FontVariantCapsValue(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
