/*
 * Defines sixteen shared PageMarginBox constants for the CSS page-margin at-rules, each built once
 * with an int code from 0 to 15, and registers the class with EnumBase after they exist. Codes run
 * around the page: the top boxes take 0–4 from left corner to right corner, the bottom boxes take
 * 5–9 in the same left-to-right order, then the left side takes 10–12 and the right side 13–15,
 * each from top to bottom. value() returns the code through the inherited getValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that PageMarginBoxConverter reads and writes, each under the code its format switch gives it.
 */
public final class PageMarginBox extends EnumBase<PageMarginBox>
{
    /** "@top-left-corner". */
    public static final int TOP_LEFT_CORNER_CODE = 0;
    /**
     * Codes are dense and unique, so a switch on them can cover 0 through 15 with no gaps, and a
     * new box would take the next free code, 16.
     */
    public static final PageMarginBox TOP_LEFT_CORNER = new PageMarginBox(TOP_LEFT_CORNER_CODE);
    /** "@top-left". */
    public static final int TOP_LEFT_CODE = 1;
    public static final PageMarginBox TOP_LEFT = new PageMarginBox(TOP_LEFT_CODE);
    /** "@top-center". */
    public static final int TOP_CENTER_CODE = 2;
    public static final PageMarginBox TOP_CENTER = new PageMarginBox(TOP_CENTER_CODE);
    /** "@top-right". */
    public static final int TOP_RIGHT_CODE = 3;
    public static final PageMarginBox TOP_RIGHT = new PageMarginBox(TOP_RIGHT_CODE);
    /** "@top-right-corner". */
    public static final int TOP_RIGHT_CORNER_CODE = 4;
    public static final PageMarginBox TOP_RIGHT_CORNER = new PageMarginBox(TOP_RIGHT_CORNER_CODE);
    /** "@bottom-left-corner". */
    public static final int BOTTOM_LEFT_CORNER_CODE = 5;
    public static final PageMarginBox BOTTOM_LEFT_CORNER = new PageMarginBox(BOTTOM_LEFT_CORNER_CODE);
    /** "@bottom-left". */
    public static final int BOTTOM_LEFT_CODE = 6;
    public static final PageMarginBox BOTTOM_LEFT = new PageMarginBox(BOTTOM_LEFT_CODE);
    /** "@bottom-center". */
    public static final int BOTTOM_CENTER_CODE = 7;
    public static final PageMarginBox BOTTOM_CENTER = new PageMarginBox(BOTTOM_CENTER_CODE);
    /** "@bottom-right". */
    public static final int BOTTOM_RIGHT_CODE = 8;
    public static final PageMarginBox BOTTOM_RIGHT = new PageMarginBox(BOTTOM_RIGHT_CODE);
    /** "@bottom-right-corner". */
    public static final int BOTTOM_RIGHT_CORNER_CODE = 9;
    /**
     * The corner boxes sit at the ends of the top and bottom runs, at 0, 4, 5 and 9; the side runs
     * 10–15 have no corners of their own.
     */
    public static final PageMarginBox BOTTOM_RIGHT_CORNER = new PageMarginBox(BOTTOM_RIGHT_CORNER_CODE);
    /** "@left-top". */
    public static final int LEFT_TOP_CODE = 10;
    public static final PageMarginBox LEFT_TOP = new PageMarginBox(LEFT_TOP_CODE);
    /** "@left-middle". */
    public static final int LEFT_MIDDLE_CODE = 11;
    public static final PageMarginBox LEFT_MIDDLE = new PageMarginBox(LEFT_MIDDLE_CODE);
    /** "@left-bottom". */
    public static final int LEFT_BOTTOM_CODE = 12;
    public static final PageMarginBox LEFT_BOTTOM = new PageMarginBox(LEFT_BOTTOM_CODE);
    /** "@right-top". */
    public static final int RIGHT_TOP_CODE = 13;
    public static final PageMarginBox RIGHT_TOP = new PageMarginBox(RIGHT_TOP_CODE);
    /** "@right-middle". */
    public static final int RIGHT_MIDDLE_CODE = 14;
    public static final PageMarginBox RIGHT_MIDDLE = new PageMarginBox(RIGHT_MIDDLE_CODE);
    /** "@right-bottom". */
    public static final int RIGHT_BOTTOM_CODE = 15;
    public static final PageMarginBox RIGHT_BOTTOM = new PageMarginBox(RIGHT_BOTTOM_CODE);

    /**
     * Runs after every field initializer above because static code executes in textual order;
     * placed first, it would register before any constant exists.
     */
    static
    {
        register(PageMarginBox.class);
    }

    public PageMarginBox()
    {
        super();
    }

    /**
     * Within this file, only the constant declarations call this constructor, each with its own
     * *_CODE value.
     */
    protected PageMarginBox(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
