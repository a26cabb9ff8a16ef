/*
 * Fixes five PageBreak instances with codes 0 through 4, each built from a matching int constant,
 * then hands the class to register in a static block; getIndex reads a code back as an int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that PageBreakConverter2 reads and writes, each under the code its format switch gives it.
 */
public final class PageBreak extends EnumBase<PageBreak>
{
    /** "auto". */
    public static final int AUTO_CODE = 0;
    public static final PageBreak AUTO = new PageBreak(AUTO_CODE);
    /** "always". */
    public static final int ALWAYS_CODE = 1;
    public static final PageBreak ALWAYS = new PageBreak(ALWAYS_CODE);
    /** "avoid". */
    public static final int AVOID_CODE = 2;
    public static final PageBreak AVOID = new PageBreak(AVOID_CODE);
    /** "left". */
    public static final int LEFT_CODE = 3;
    public static final PageBreak LEFT = new PageBreak(LEFT_CODE);
    /** "right". */
    public static final int RIGHT_CODE = 4;
    public static final PageBreak RIGHT = new PageBreak(RIGHT_CODE);

    static
    {
        // Static initializers run top to bottom, so this call comes after all five instances are
        // constructed; moving the block above the fields would run it before they exist.
        register(PageBreak.class);
    }

    public PageBreak()
    {
        super();
    }

    protected PageBreak(int value)
    {
        super(value);
    }

    public int getIndex()
    {
        return getValue();
    }
}
