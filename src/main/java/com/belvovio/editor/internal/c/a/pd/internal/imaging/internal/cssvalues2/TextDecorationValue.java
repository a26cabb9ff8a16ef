/*
 * Maps five text-decoration keywords to the codes 0, 1, 2, 4 and 8 and keeps one shared instance
 * per code, registered with EnumBase after all five are built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TextDecorationConverter reads and writes, each under the code its format switch gives it.
 */
public final class TextDecorationValue extends EnumBase<TextDecorationValue>
{
    /** "none". */
    public static final int NONE_CODE = 0;
    public static final TextDecorationValue NONE = new TextDecorationValue(NONE_CODE);
    /** "underline". */
    public static final int UNDERLINE_CODE = 1;
    public static final TextDecorationValue UNDERLINE = new TextDecorationValue(UNDERLINE_CODE);
    /** "overline". */
    public static final int OVERLINE_CODE = 2;
    public static final TextDecorationValue OVERLINE = new TextDecorationValue(OVERLINE_CODE);
    /** "line-through". */
    public static final int LINE_THROUGH_CODE = 4;
    /**
     * LINE_THROUGH_CODE is 4, not 3: past NONE, every code is a single distinct bit, so an OR of
     * them, e.g. UNDERLINE_CODE | LINE_THROUGH_CODE = 5, can be split back into its parts.
     */
    public static final TextDecorationValue LINE_THROUGH = new TextDecorationValue(LINE_THROUGH_CODE);
    /** "blink". */
    public static final int BLINK_CODE = 8;
    public static final TextDecorationValue BLINK = new TextDecorationValue(BLINK_CODE);

    static
    {
        register(TextDecorationValue.class);
    }

    /**
     * Public no-argument constructor; its code comes from EnumBase's no-argument constructor, not
     * from this list.
     */
    public TextDecorationValue()
    {
        super();
    }

    protected TextDecorationValue(int value)
    {
        super(value);
    }
}
