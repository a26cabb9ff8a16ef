/*
 * Fixes eight PageSize instances with codes 0 through 7, each built from a matching int constant,
 * then hands the class to register once they exist; getIndex returns an instance's getValue as an
 * int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that PageSizeConverter reads and writes, each under the code its format switch gives it.
 */
public final class PageSize extends EnumBase<PageSize>
{
    /** "a5". */
    public static final int A5_CODE = 0;
    /**
     * The int codes are compile-time constants that callers inline, so changing one needs those
     * callers recompiled, and the converter's switch keys on the same numbers.
     */
    public static final PageSize A5 = new PageSize(A5_CODE);
    /** "a4". */
    public static final int A4_CODE = 1;
    public static final PageSize A4 = new PageSize(A4_CODE);
    /** "a3". */
    public static final int A3_CODE = 2;
    public static final PageSize A3 = new PageSize(A3_CODE);
    /** "b5". */
    public static final int B5_CODE = 3;
    public static final PageSize B5 = new PageSize(B5_CODE);
    /** "b4". */
    public static final int B4_CODE = 4;
    public static final PageSize B4 = new PageSize(B4_CODE);
    /** "letter". */
    public static final int LETTER_CODE = 5;
    public static final PageSize LETTER = new PageSize(LETTER_CODE);
    /** "legal". */
    public static final int LEGAL_CODE = 6;
    public static final PageSize LEGAL = new PageSize(LEGAL_CODE);
    /** "ledger". */
    public static final int LEDGER_CODE = 7;
    public static final PageSize LEDGER = new PageSize(LEDGER_CODE);

    static
    {
        // Placed after all eight fields, since static code runs in textual order.
        register(PageSize.class);
    }

    public PageSize()
    {
        super();
    }

    protected PageSize(int value)
    {
        super(value);
    }

    public int getIndex()
    {
        return getValue();
    }
}
