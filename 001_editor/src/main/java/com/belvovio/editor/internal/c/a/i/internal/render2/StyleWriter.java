/*
 * Adds typed attribute writers to XmlWriter: each method turns a number, color, point, rectangle
 * or matrix into one attribute string and passes it to writeAttribute. Every number goes through
 * NumberParser, so all value types share one numeric format.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.binary.XmlWriter;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class StyleWriter extends XmlWriter {
    public StyleWriter(Stream stream, TextEncodings encoding, boolean leaveOpened) {
        super(stream, encoding, leaveOpened);
    }

    public StyleWriter(Stream stream, boolean leaveOpened) {
        super(stream, leaveOpened);
    }

    public void setDouble(String name, double value) {
        super.writeAttribute(name, NumberParser.formatDouble(value));
    }

    public void setFloat(String name, float value) {
        super.writeAttribute(name, NumberParser.formatFloat(value));
    }

    public void setColor(String name, Color2 value) {
        // Writes the color as "#" followed by the hex form of its ARGB integer.
        super.writeAttribute(name, StringHelper.format("#{0}", new Object[]{NumberParser.formatHex(value.toArgb())}));
    }

    public void setPair(String name, float x, float y) {
        // Joins the two values with a comma and no spaces, x first.
        super.writeAttribute(name, StringHelper.format("{0},{1}",
                new Object[]{NumberParser.formatFloat(x), NumberParser.formatFloat(y)}));
    }

    public void setRectangle(String name, RectangleF2 value) {
        // The four values are written in the order x, y, width, height, separated by commas.
        super.writeAttribute(name, StringHelper.format("{0},{1},{2},{3}",
                new Object[]{NumberParser.formatFloat(value.getX()),
                NumberParser.formatFloat(value.getY()),
                NumberParser.formatFloat(value.getWidth()),
                NumberParser.formatFloat(value.getHeight())}));
    }

    public void setMatrix(String name, Matrix2 value) {
        // Writes six values in the order M11, M12, M21, M22, OffsetX, OffsetY.
        super.writeAttribute(name, StringHelper.format("{0},{1},{2},{3},{4},{5}",
                new Object[]{NumberParser.formatFloat(value.getM11()),
                NumberParser.formatFloat(value.getM12()),
                NumberParser.formatFloat(value.getM21()),
                NumberParser.formatFloat(value.getM22()),
                NumberParser.formatFloat(value.getOffsetX()),
                NumberParser.formatFloat(value.getOffsetY())}));
    }
}
