/*
 * Defines nine shared PageBreak constants with codes 0 to 8 and registers the class with EnumBase
 * once they exist. getCode() returns a constant's code through getValue. The list mixes the
 * page-break keywords, auto through right at 0–4, with the break keywords page, column, avoid-page
 * and avoid-column at 5–8.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that PageBreakConverter reads and writes, each under the code its format switch gives it.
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
    /** "page". */
    public static final int PAGE_CODE = 5;
    public static final PageBreak PAGE = new PageBreak(PAGE_CODE);
    /** "column". */
    public static final int COLUMN_CODE = 6;
    public static final PageBreak COLUMN = new PageBreak(COLUMN_CODE);
    /** "avoid-page". */
    public static final int AVOID_PAGE_CODE = 7;
    /**
     * Each avoid form has its own code, 2, 7 or 8, so no two of them compare equal.
     */
    public static final PageBreak AVOID_PAGE = new PageBreak(AVOID_PAGE_CODE);
    /** "avoid-column". */
    public static final int AVOID_COLUMN_CODE = 8;
    public static final PageBreak AVOID_COLUMN = new PageBreak(AVOID_COLUMN_CODE);

    /**
     * Runs after all nine initializers because static code runs in textual order.
     */
    static
    {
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

    public int getCode()
    {
        return getValue();
    }
}
