package com.belvovio.editor.internal.layout4;

/**
 * The WordArt text of a shape (v:textpath), read from and written to the shape's attributes:
 * 192 the text, 194 the alignment, 195 the size and 196 the spacing (16.16 fixed point), 197 the
 * font family, 241 on, 242 letters turned, 245 fit to the shape, 246 trimmed, 250 bold, 251 italic,
 * 252 underlined. Unset attributes give the shape type's or the defaults.
 */
class TextPath
{
    private final ShapeBase shape;

    TextPath(ShapeBase shape)
    {
        this.shape = shape;
    }

    /** True when the shape shows its text as WordArt. */
    final boolean getOn()
    {
        return getBoolean(241);
    }

    final String getText()
    {
        return (String) shape.fetchShapeAttr(192);
    }

    final void setText(String value)
    {
        shape.setShapeAttr(192, value);
    }

    final String getFontFamily()
    {
        return (String) shape.fetchShapeAttr(197);
    }

    final void setFontFamily(String value)
    {
        shape.setShapeAttr(197, value);
    }

    final int getTextPathAlignment()
    {
        return ((Number) shape.fetchShapeAttr(194)).intValue();
    }

    /** The font size in points. */
    final double getSize()
    {
        return ((Number) shape.fetchShapeAttr(195)).intValue() / 65536.0;
    }

    /** The spacing between letters, 1 = normal. */
    final double getSpacing()
    {
        return ((Number) shape.fetchShapeAttr(196)).intValue() / 65536.0;
    }

    final boolean getRotateLetters()
    {
        return getBoolean(242);
    }

    final boolean getFitShape()
    {
        return getBoolean(245);
    }

    final boolean getTrim()
    {
        return getBoolean(246);
    }

    final boolean getBold()
    {
        return getBoolean(250);
    }

    final boolean getItalic()
    {
        return getBoolean(251);
    }

    final boolean getUnderline()
    {
        return getBoolean(252);
    }

    private boolean getBoolean(int key)
    {
        Object value = shape.fetchShapeAttr(key);
        return value != null && (Boolean) value;
    }
}
