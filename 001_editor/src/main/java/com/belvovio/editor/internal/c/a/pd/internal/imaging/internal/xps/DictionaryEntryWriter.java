/*
 * Extends XmlWriter with helpers that turn doubles, floats, colors, points, rectangles and
 * matrices into attribute text written under the given local name. Composite values are formatted
 * one component at a time with NumberFormatUtil and joined with commas through StringUtils.format,
 * so anything reading the markup must split on commas and take the parts in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.Stream2;

public class DictionaryEntryWriter extends XmlWriter {
    /**
     * Both constructors hand the stream and leaveOpen flag to XmlWriter unchanged; the second
     * leaves the encoding to the superclass.
     */
    public DictionaryEntryWriter(final Stream2 output, final TextEncoding textEncoding, final boolean leaveOpen) {
        super(output, textEncoding, leaveOpen);
    }

    public DictionaryEntryWriter(final Stream2 output, final boolean leaveOpen) {
        super(output, leaveOpen);
    }

    public void writeDouble(final String localName, final double value) {
        // Doubles use formatDoubleNineDecimals while every other numeric helper uses
        // formatFloatFinite, so the same number can come out differently depending on which helper
        // is called.
        super.writeAttribute(localName, NumberFormatUtil.formatDoubleNineDecimals(value));
    }

    public void writeFloat(final String localName, final float value) {
        super.writeAttribute(localName, NumberFormatUtil.formatFloatFinite(value));
    }

    public void writeColor(final String localName, final DrawingColor color) {
        // The text is a "#" followed by the packed ARGB integer from toArgb as formatted by
        // formatIntHex8Upper.
        super.writeAttribute(localName, StringUtils.format("#{0}", new Object[]{NumberFormatUtil.formatIntHex8Upper(color.toArgb())}));
    }

    public void writePoint(final String localName, final float x, final float y) {
        super.writeAttribute(localName, StringUtils.format("{0},{1}", new Object[]{NumberFormatUtil.formatFloatFinite(x), NumberFormatUtil.formatFloatFinite(y)}));
    }

    public void writeRectangle(final String localName, final RectangleF2 rect) {
        // A rectangle at x 10, y 20 with width 30 and height 40 gives the formatted forms of 10,
        // 20, 30 and 40 joined by commas in that order.
        super.writeAttribute(localName, StringUtils.format("{0},{1},{2},{3}", new Object[]{NumberFormatUtil.formatFloatFinite(rect.getX()), NumberFormatUtil.formatFloatFinite(rect.getY()), NumberFormatUtil.formatFloatFinite(rect.getWidth()), NumberFormatUtil.formatFloatFinite(rect.getHeight())}));
    }

    public void writeMatrix(final String localName, final Matrix2 matrix) {
        // Components go out in the order M11, M12, M21, M22, OffsetX, OffsetY, so readers must
        // rebuild the matrix in that same order.
        super.writeAttribute(localName, StringUtils.format("{0},{1},{2},{3},{4},{5}", new Object[]{NumberFormatUtil.formatFloatFinite(matrix.getM11()), NumberFormatUtil.formatFloatFinite(matrix.getM12()), NumberFormatUtil.formatFloatFinite(matrix.getM21()), NumberFormatUtil.formatFloatFinite(matrix.getM22()), NumberFormatUtil.formatFloatFinite(matrix.getOffsetX()), NumberFormatUtil.formatFloatFinite(matrix.getOffsetY())}));
    }
}
