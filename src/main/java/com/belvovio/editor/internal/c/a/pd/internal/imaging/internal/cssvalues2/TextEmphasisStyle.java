/*
 * Maps eight emphasis-style keywords to codes 0 through 7 in declaration order and keeps one
 * shared instance per code, registered with EnumBase once all eight exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TextEmphasisStyleConverter reads and writes, each under the code its format switch gives it.
 */
public final class TextEmphasisStyle extends EnumBase<TextEmphasisStyle>
{
    /** "none". */
    public static final int NONE_CODE = 0;
    /**
     * NONE_CODE is a compile-time constant, so classes that read it inline the 0; changing it
     * means recompiling them as well.
     */
    public static final TextEmphasisStyle NONE = new TextEmphasisStyle(NONE_CODE);
    /** "filled". */
    public static final int FILLED_CODE = 1;
    public static final TextEmphasisStyle FILLED = new TextEmphasisStyle(FILLED_CODE);
    /** "open". */
    public static final int OPEN_CODE = 2;
    public static final TextEmphasisStyle OPEN = new TextEmphasisStyle(OPEN_CODE);
    /** "dot". */
    public static final int DOT_CODE = 3;
    public static final TextEmphasisStyle DOT = new TextEmphasisStyle(DOT_CODE);
    /** "circle". */
    public static final int CIRCLE_CODE = 4;
    public static final TextEmphasisStyle CIRCLE = new TextEmphasisStyle(CIRCLE_CODE);
    /** "double-circle". */
    public static final int DOUBLE_CIRCLE_CODE = 5;
    public static final TextEmphasisStyle DOUBLE_CIRCLE = new TextEmphasisStyle(DOUBLE_CIRCLE_CODE);
    /** "triangle". */
    public static final int TRIANGLE_CODE = 6;
    public static final TextEmphasisStyle TRIANGLE = new TextEmphasisStyle(TRIANGLE_CODE);
    /** "sesame". */
    public static final int SESAME_CODE = 7;
    public static final TextEmphasisStyle SESAME = new TextEmphasisStyle(SESAME_CODE);

    /**
     * Placed after the eight fields so they are all assigned when register runs; static
     * initializers run in source order.
     */
    static
    {
        register(TextEmphasisStyle.class);
    }

    public TextEmphasisStyle()
    {
        super();
    }

    /**
     * Protected in a final class, so only classes in this package can pass a code outside 0
     * through 7, e.g. 8.
     */
    protected TextEmphasisStyle(int value)
    {
        super(value);
    }
}
