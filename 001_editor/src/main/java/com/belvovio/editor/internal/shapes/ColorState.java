/*
 * Holds a color with a modified flag, plus a font name, number format and border that callers read
 * and write directly through package-private fields.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class ColorState
{
    private boolean modified;
    Color color;
    String fontName;
    String numberFormat;
    BorderFormat border;

    {
        this.modified = false;
        this.color = Color.getEmpty();
        this.fontName = null;
        this.numberFormat = null;
        this.border = new BorderFormat();
    }

    Color getColor()
    {
        return this.color;
    }

    void setColor(Color value)
    {
        // Assigning a color clears the modified flag, so a caller that needs it set must call
        // setModified after setColor.
        this.color = value;
        this.modified = false;
    }

    boolean isModified()
    {
        return this.modified;
    }

    void setModified(boolean value)
    {
        this.modified = value;
    }

    ColorState()
    {
    }

    void copyFrom(ColorState oldState)
    {
        // The border is not copied; this instance keeps its own.
        this.fontName = oldState.fontName;

        this.modified = oldState.modified;
        this.color = oldState.color;
        this.numberFormat = oldState.numberFormat;
    }
}
