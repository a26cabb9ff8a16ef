/*
 * Identifies a font by font object, name, style and size, with equals and hashCode over all four
 * so equal keys hash alike.
 */
package com.belvovio.editor.internal.shapes;

class FontKey
{
    Font font;
    String name;
    /**
     * The two-argument constructor leaves style and size at 0.
     */
    int style = 0;
    int size;

    FontKey(Font font, String name)
    {
        this.font = font;
        this.name = name;
    }

    FontKey(Font font, String name, int style, int size)
    {
        this.font = font;
        this.name = name;
        this.style = style;
        this.size = size;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;

        FontKey fontKey = com.belvovio.editor.internal.c.a.ms.lang.Operators.tryCast(obj, FontKey.class);
        if (fontKey == null)
            return false;

        return matches(fontKey);
    }

    private boolean matches(FontKey other)
    {
        if (other == null)
            return false;

        boolean fontsEqual = false;
        // Two null fonts count as equal; a null and a non-null font never do.
        if ((font == null) && (other.font == null))
            fontsEqual = true;
        else if ((font != null) && (other.font != null) && (font.equals(other.font)))
            fontsEqual = true;

        if (!fontsEqual)
            return false;

        if (name.equals(other.name) && style == other.style && size == other.size)
            return true;
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        // Sums the parts; e.g. style 1 and size 12 add 13 to the font and name hashes, and int
        // overflow simply wraps.
        return fontHashCode() + nameHashCode() + style + size;
    }

    private int fontHashCode()
    {
        return (font == null) ? 0 : font.hashCode();
    }

    private int nameHashCode()
    {
        return (name == null) ? 0 : name.hashCode();
    }
}
