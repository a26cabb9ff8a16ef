/*
 * Holds mutable character formatting: bold, italic, underline, colour index and font size. copy
 * returns an independent clone made through Object.clone.
 */
package com.belvovio.editor.internal.layout4;

final class TextFormatState implements Cloneable
{
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private int colorIndex;

    final TextFormatState copy()
    {
        // All fields are primitives, so the shallow clone shares no state with the source.
        return (TextFormatState)memberwiseClone();
    }

    final boolean isBold()
    {
        return bold;
    }

    final void setBold(boolean bold)
    {
        this.bold = bold;
    }

    final boolean isItalic()
    {
        return italic;
    }

    final void setItalic(boolean italic)
    {
        this.italic = italic;
    }

    final boolean isUnderline()
    {
        return underline;
    }

    final void setUnderline(boolean underline)
    {
        this.underline = underline;
    }

    final int getColorIndex()
    {
        return colorIndex;
    }

    final void setColorIndex(int colorIndex)
    {
        this.colorIndex = colorIndex;
    }

    private double fontSize;

    final double getFontSize()
    {
        return fontSize;
    }

    final void setFontSize(double fontSize)
    {
        // Zero or negative sizes are ignored and the previous value is kept; the size is 0 until a
        // positive value is set.
        if (fontSize > 0) {
            this.fontSize = fontSize;
        }
    }

    /**
     * The class implements Cloneable, so clone does not throw here; the checked exception is
     * wrapped only because clone declares it.
     */
    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
