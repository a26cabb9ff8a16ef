package com.belvovio.editor.options;

/**
 * Algorithm used to adjudicate the direction of text runs when a plain-text document is opened for
 * editing (TextEditOptions.setDirection); the values are those the word-processing loader takes as
 * document direction.
 */
public final class TextDirection
{
    /**
     * Text runs go left to right.
     */
    public static final int LeftToRight = 0;

    /**
     * Text runs go right to left.
     */
    public static final int RightToLeft = 1;

    /**
     * The direction of each run is detected from its text.
     */
    public static final int Auto = 2;

    private TextDirection()
    {
    }

    /**
     * Returns every valid value, in ascending order.
     */
    public static int[] getTextDirection()
    {
        return new int[]{LeftToRight, RightToLeft, Auto};
    }
}
