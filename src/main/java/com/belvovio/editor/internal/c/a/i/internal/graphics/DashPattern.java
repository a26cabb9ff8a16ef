package com.belvovio.editor.internal.c.a.i.internal.graphics;

import com.belvovio.editor.internal.c.a.i.internal.flags.PatternFlag;
import com.belvovio.editor.internal.c.a.i.internal.flags.PrintFlag;
import com.belvovio.editor.internal.c.a.i.internal.flags.TextAlignment;

public final class DashPattern implements Cloneable
{
    /**
     * additional flags
     */
    int flags;
    /**
     * pen width of the pattern
     */
    int penWidth;
    /**
     * custom array of dash lengths
     */
    int[] dashArray;

    private DashPattern(int value, int penWidth, PatternFlag penMode, PrintFlag scaleMode,
                        int[] dashArray)
    {
        this.flags = value;
        if (penMode != null)
            this.flags |= penMode.getValue();
        if (scaleMode != null)
            this.flags |= scaleMode.getValue();
        this.penWidth = penWidth;
        this.dashArray = dashArray;
    }

    /**
     * Creates a dash pattern.
     *
     * @param penWidth    Width of the pen that will be used to draw the line.
     * @param penMode     Optional flag combined into the pattern flags.
     * @param scaleMode   Optional flag combined into the pattern flags.
     *
     * @return a DashPattern object that contains the specified pattern attributes.
     */
    public static DashPattern create(int penWidth, PatternFlag penMode, PrintFlag scaleMode)
    {
        return new DashPattern(0, penWidth, penMode, scaleMode, null);
    }

    /**
     * Creates a dash pattern from a predefined dash style.
     *
     * @param penWidth   Width of the pen that will be used to draw the line.
     * @param dashStyle  One of the predefined patterns; must not be null.
     * @param penMode    Optional flag combined into the pattern flags.
     * @param scaleMode  Optional flag combined into the pattern flags.
     *
     * @return a DashPattern object that contains the specified pattern attributes.
     */
    public static DashPattern createWithDashStyle(int penWidth, TextAlignment dashStyle,
                                                  PatternFlag penMode, PrintFlag scaleMode)
    {
        if (dashStyle == null)
            throw new IllegalArgumentException("DashStyle can't be null");
        return new DashPattern(dashStyle.getValue(), penWidth, penMode, scaleMode, null);
    }

    /**
     * Creates a dash pattern from a custom array of dash lengths.
     *
     * @param penWidth   Width of the pen that will be used to draw the line.
     * @param dashArray  Lengths of dashes and spaces; must be neither null nor empty.
     * @param penMode    Optional flag combined into the pattern flags.
     * @param scaleMode  Optional flag combined into the pattern flags.
     *
     * @return a DashPattern object that contains the specified pattern attributes.
     */
    public static DashPattern createWithDashArray(int penWidth, int[] dashArray,
                                                  PatternFlag penMode, PrintFlag scaleMode)
    {
        if (dashArray == null)
            throw new IllegalArgumentException("dashArray can't be null");
        if (dashArray.length == 0)
            throw new IllegalArgumentException("dashArray can't be empty");
        return new DashPattern(7, penWidth, penMode, scaleMode, dashArray);
    }

    /**
     * additional flags
     */
    public int getFlags()
    {
        return flags;
    }

    /**
     * pen width of the pattern
     */
    public int getPenWidth()
    {
        return penWidth;
    }

    /**
     * custom array of dash lengths
     */
    public int[] getDashArray()
    {
        return dashArray;
    }
}
