/*
 * Maps five text-transform keywords to codes 0 through 4 in declaration order and holds one shared
 * instance per code, registered with EnumBase after all five exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TextTransformConverter reads and writes, each under the code its format switch gives it.
 */
public final class TextTransform2 extends EnumBase<TextTransform2>
{
    /** "capitalize". */
    public static final int CAPITALIZE_CODE = 0;
    public static final TextTransform2 CAPITALIZE = new TextTransform2(CAPITALIZE_CODE);
    /** "uppercase". */
    public static final int UPPERCASE_CODE = 1;
    public static final TextTransform2 UPPERCASE = new TextTransform2(UPPERCASE_CODE);
    /** "lowercase". */
    public static final int LOWERCASE_CODE = 2;
    public static final TextTransform2 LOWERCASE = new TextTransform2(LOWERCASE_CODE);
    /** "none". */
    public static final int NONE_CODE = 3;
    public static final TextTransform2 NONE = new TextTransform2(NONE_CODE);
    /** "full-width". */
    public static final int FULL_WIDTH_CODE = 4;
    public static final TextTransform2 FULL_WIDTH = new TextTransform2(FULL_WIDTH_CODE);

    /**
     * Below the fields on purpose: static initializers run top to bottom, so register runs only
     * after CAPITALIZE through FULL_WIDTH are assigned.
     */
    static
    {
        register(TextTransform2.class);
    }

    /**
     * Public no-argument constructor; the instance's code comes from EnumBase, not from the five
     * codes here.
     */
    public TextTransform2()
    {
        super();
    }

    protected TextTransform2(int value)
    {
        super(value);
    }
}
