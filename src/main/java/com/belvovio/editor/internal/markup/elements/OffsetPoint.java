/*
 * Holds an x/y offset pair in points, converts from EMU attributes on read, and converts back to
 * whole EMUs on write. Both constructors call reset first, so an attribute missing from the input
 * leaves its offset at NaN. The element is written with the DrawingML namespace unless the writer
 * already maps that namespace to the "a" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Point with x and y offsets. The offsets are kept in points and
 * read and written in EMUs (12700 EMUs per point); unset offsets are NaN.
 */
public class OffsetPoint extends TextElementBase {
    private double xOffset;
    private double yOffset;

    private static final NameIndex childNames = new NameIndex("x", "y");

    public OffsetPoint(XmlReader2 reader) {
        reset();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String stringValue) {
                switch (childNames.indexOf(attrName)) {
                    case 0:
                        // Converts EMUs to points: an x of "25400" becomes 25400 / 12700 = 2.0.
                        xOffset = XmlConvert.toDouble(stringValue) / 12700.0;
                        return true;
                    case 1:
                        yOffset = XmlConvert.toDouble(stringValue) / 12700.0;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public OffsetPoint() {
        reset();
    }

    private void reset() {
        // NaN marks an offset that was never given.
        xOffset = Double.NaN;
        yOffset = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // resolveUri gives the prefix the writer has bound to the DrawingML namespace. Only when
        // that prefix is "a" is the namespace left off the element.
        if (!("a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))) {
            writer.writeAttributeValue(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeAttributeValue(prefix, name, null);
        }

        // Converts points back to EMUs, rounded to a whole number: 1.5 points gives 1.5 * 12700 =
        // 19050.
        writer.writeAttributeUri("x", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(xOffset * 12700.0)), 14)));
        writer.writeAttributeUri("y", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(yOffset * 12700.0)), 14)));

        writer.endElement();
    }

    public final double getXOffset() {
        return xOffset;
    }

    /**
     * The value is in points, not EMUs, and the same holds for the y setter.
     */
    public final void setXOffset(double aXOffset) {
        xOffset = aXOffset;
    }

    public final double getYOffset() {
        return yOffset;
    }

    public final void setYOffset(double aYOffset) {
        yOffset = aYOffset;
    }
}
