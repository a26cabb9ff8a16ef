package com.belvovio.editor.internal.shapes;

/**
 * Specifies text justification in math (equation) paragraph.
 */
public final class EquationVerticalJustificationType
{

    /**
     * Top alignment
     */
    public static final int TOP = 0;
    /**
     * Center alignment
     */
    public static final int CENTER = 1;
    /**
     * Bottom alignment
     */
    public static final int BOTTOM = 2;


    /**
     * Values run 0 to 2 from top to bottom and are plain ints with no range check.
     */
    private EquationVerticalJustificationType()
    {
    }
}
