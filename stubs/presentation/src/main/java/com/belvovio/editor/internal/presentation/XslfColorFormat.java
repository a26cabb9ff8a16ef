// Stand-in for the presentation engine's color of a format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.awt.Color;
import java.util.function.Consumer;

/**
 * A color read once from the resolved fill; setting it writes a plain color through the owner.
 */
class XslfColorFormat implements IColorFormat
{
    private Color color;
    private final Consumer<Color> writer;

    XslfColorFormat(Color color, Consumer<Color> writer)
    {
        this.color = color;
        this.writer = writer;
    }

    @Override
    public Color getColor()
    {
        return color;
    }

    @Override
    public void setColor(Color value)
    {
        if (writer == null)
            throw new UnsupportedOperationException("This color is read only.");
        color = value;
        writer.accept(value);
    }

    @Override
    public void setR(byte value)
    {
        setColor(new Color(value & 0xFF, color.getGreen(), color.getBlue(), opaque()));
    }

    @Override
    public void setG(byte value)
    {
        setColor(new Color(color.getRed(), value & 0xFF, color.getBlue(), opaque()));
    }

    @Override
    public void setB(byte value)
    {
        setColor(new Color(color.getRed(), color.getGreen(), value & 0xFF, opaque()));
    }

    /** A color built channel by channel starts from no fill (transparent): it becomes opaque. */
    private int opaque()
    {
        return color.getAlpha() == 0 ? 255 : color.getAlpha();
    }
}
