/*
 * Supplies the available width for each successive line of one paragraph. The first nextValue call
 * returns the first-line width and every later call returns the regular width, so each paragraph
 * needs a fresh instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.c.a.pd.internal.textmodel.ParagraphProperties;

public class IndentCalculator implements WidthSource
{
    private double firstValue;
    private boolean isFirst = true;
    private double baseValue;

    public IndentCalculator(ParagraphProperties para, double width)
    {
        // E.g. width 500, left indent 20 and right indent 10 give 470.
        baseValue = width - para.getLeftIndent() - para.getRightIndent();
        if (para.getFirstLineIndent() > 0)
        {
            // A positive first-line indent of 15 narrows the first line to 455.
            firstValue = baseValue - para.getFirstLineIndent();
        } else
        {
            // A zero or negative first-line indent gives the first line the left indent back; with
            // the numbers above it gets 490.
            firstValue = baseValue + para.getLeftIndent();
        }
    }

    // The first call yields the first line's width, later calls the regular width.
    public double nextValue()
    {
        if (isFirst)
        {
            isFirst = false;
            return getFirstValue();
        }
        return getBaseValue();
    }

    public double getFirstValue()
    {
        return firstValue;
    }

    public double getBaseValue()
    {
        return baseValue;
    }
}
