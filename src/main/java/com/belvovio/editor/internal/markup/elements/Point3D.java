/*
 * Holds a three-axis offset read from the dx, dy and dz attributes. Each raw value is divided by
 * 12700 when read and multiplied by 12700 when written. Axes not read stay NaN, and the accessors
 * get and set the scaled values directly.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Трехмерная точка.
/// </summary>
public class Point3D extends TextElementBase {
    /**
     * Stored in scaled units: for example, dx="25400" gives x = 2.0.
     */
    private double x;
    private double y;
    private double z;

    private static final NameIndex ATTR_NAMES = new NameIndex(
            "dx", "dy", "dz");

    public Point3D(XmlReader2 reader) {
        init();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTR_NAMES.indexOf(name)) {
                    case 0:
                        // Dividing by 12700d keeps the result a double even for integer input. For
                        // example, "6350" gives 0.5.
                        x = XmlConvert.parseDouble(value) / 12700d;
                        return true;
                    case 1:
                        y = XmlConvert.parseDouble(value) / 12700d;
                        return true;
                    case 2:
                        z = XmlConvert.parseDouble(value) / 12700d;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public Point3D() {
        init();
    }

    /**
     * NaN tells an axis missing from the XML apart from an explicit 0.
     */
    private void init() {
        x = Double.NaN;
        y = Double.NaN;
        z = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // Reverses the read scaling and rounds with MathHelper.round before converting to long.
        // For example, x = 0.5 gives 6350, and x = 1.00001 gives 12700.127, which rounds to 12700.
        // All three attributes are always written.
        writer.writeAttributeUri("dx", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(x * 12700d)), 14)));
        writer.writeAttributeUri("dy", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(y * 12700d)), 14)));
        writer.writeAttributeUri("dz", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(z * 12700d)), 14)));

        writer.writeEndElement();
    }

    /// <summary>
    /// Возвращает или задает смещение по оси Х.
    /// </summary>
    public final double getX() {
        return x;
    }

    /**
     * Takes a scaled value, which writeElement multiplies by 12700 on output.
     */
    public final void setX(double value) {
        x = value;
    }

    /// <summary>
    /// Возвращает или задает смещение по оси Y.
    /// </summary>
    public final double getY() {
        return y;
    }

    public final void setY(double value) {
        y = value;
    }

    /// <summary>
    /// Возвращает или задает смещение по оси Z.
    /// </summary>
    public final double getZ() {
        return z;
    }

    public final void setZ(double value) {
        z = value;
    }

}
