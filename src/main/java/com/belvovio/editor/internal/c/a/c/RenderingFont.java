/*
 * Describes a font by a name and size fixed at construction, plus a colour that starts as black
 * and bold and italic bits kept in one flags int, which getFlags exposes to package code.
 */
package com.belvovio.editor.internal.c.a.c;

public class RenderingFont {
    private String name;
    private float size;
    private int flags; // Bold = 1, Italic = 2
    private Color color;

    public RenderingFont(String name, float size) {
        this.name = name;
        this.size = size;
        flags = 0;
        color = Color.getBlack();
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    public boolean getBold() {
        return (flags & 1) != 0;
    }

    public void setBold(boolean value) {
        // Setting one style bit leaves the other untouched: an italic font (2) made bold has flags
        // 3.
        if (value)
            flags |= 1;
        else
            flags &= ~1;
    }

    public boolean getItalic() {
        return (flags & 2) != 0;
    }

    public void setItalic(boolean value) {
        if (value)
            flags |= 2;
        else
            flags &= ~2;
    }

    int getFlags() {
        return flags;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        color = value;
    }
}
