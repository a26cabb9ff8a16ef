/*
 * Eight font-size keywords from "xx-small" to "xxx-large" become instances coded 0 through 7 in
 * ascending size, each built from its int constant. The static block registers the class after all
 * eight exist, and getCode reads the number back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FontSizeKeywordConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontSizeKeyword extends EnumBase<FontSizeKeyword>
{
    /** "xx-small". */
    public static final int XX_SMALL_CODE = 0;
    public static final FontSizeKeyword XX_SMALL = new FontSizeKeyword(XX_SMALL_CODE);
    /** "x-small". */
    public static final int X_SMALL_CODE = 1;
    public static final FontSizeKeyword X_SMALL = new FontSizeKeyword(X_SMALL_CODE);
    /** "small". */
    public static final int SMALL_CODE = 2;
    public static final FontSizeKeyword SMALL = new FontSizeKeyword(SMALL_CODE);
    /** "medium". */
    public static final int MEDIUM_CODE = 3;
    public static final FontSizeKeyword MEDIUM = new FontSizeKeyword(MEDIUM_CODE);
    /** "large". */
    public static final int LARGE_CODE = 4;
    public static final FontSizeKeyword LARGE = new FontSizeKeyword(LARGE_CODE);
    /** "x-large". */
    public static final int X_LARGE_CODE = 5;
    public static final FontSizeKeyword X_LARGE = new FontSizeKeyword(X_LARGE_CODE);
    /** "xx-large". */
    public static final int XX_LARGE_CODE = 6;
    public static final FontSizeKeyword XX_LARGE = new FontSizeKeyword(XX_LARGE_CODE);
    /** "xxx-large". */
    public static final int XXX_LARGE_CODE = 7;
    public static final FontSizeKeyword XXX_LARGE = new FontSizeKeyword(XXX_LARGE_CODE);

    /**
     * Runs after the eight constant fields because static initializers execute top to bottom.
     */
    static
    {
        register(FontSizeKeyword.class);
    }

    public FontSizeKeyword()
    {
        super();
    }

    /**
     * Protected in a final class, so in effect only this package can build further coded
     * instances; the public no-arg constructor leaves the value to EnumBase.
     */
    protected FontSizeKeyword(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
