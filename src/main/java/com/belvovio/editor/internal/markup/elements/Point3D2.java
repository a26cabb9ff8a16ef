package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents a three-dimensional point.
 */
public class Point3D2 extends TextElementBase {

    /**
     * Specifies the X-coordinate of the three-dimensional point.
     */
    private double posX;

    /**
     * Specifies the Y-coordinate of the three-dimensional point.
     */
    private double posY;

    /**
     * Specifies the Z-coordinate of the three-dimensional point.
     */
    private double posZ;

    /**
     * Constructs/init the class object.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public Point3D2(final XmlReader2 reader) {
        // Fields start as NaN before reading, so a coordinate missing from the element stays NaN.
        super();

        this.InitFields();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Values are stored in EMUs and kept in points (12700 EMUs per point).
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        // For example, an x of 127000 is stored as 127000 / 12700 = 10.0.
                        posX = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    case 1:
                        posY = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    case 2:
                        posZ = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Skip all content and ignore.
        this.skipElement(reader);
    }

    /**
     * Constructs/init the class object.
     */
    public Point3D2() {
        super();
        this.InitFields();
    }

    /**
     * Initialize class fields.
     */
    private void InitFields() {
        // NaN, not zero, is the starting value, so an unset coordinate can be told apart from one
        // at zero.
        this.posX = Double.NaN;
        this.posY = Double.NaN;
        this.posZ = Double.NaN;
    }

    /**
     * x, y and z are all written on every call, whether or not they were read or set.
     */
    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String type) {
        writer.writeAttributeValue(name, type, null);
        // This reverses the division used when reading: multiply by 12700 and round to a whole
        // number. For example, 10.5 gives 133350, and 10.0 gives back 127000.
        writer.writeAttributeUri("x", XmlConvert.formatLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.posX * 12700.0)), 14)));
        writer.writeAttributeUri("y", XmlConvert.formatLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.posY * 12700.0)), 14)));
        writer.writeAttributeUri("z", XmlConvert.formatLong(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.posZ * 12700.0)), 14)));
        writer.writeEndElement();
    }

    /**
     * Specifies the X-coordinate of the three-dimensional point.
     *
     * @return Returns the X-coordinate of the three-dimensional point.
     */
    public final double getX() {
        return this.posX;
    }

    /**
     * Specifies the X-coordinate of the three-dimensional point.
     *
     * @param x Specifies the X-coordinate of the three-dimensional point.
     */
    public final void setX(double x) {
        // The value is taken in the same units that reading produces, that is, the EMU value
        // divided by 12700.
        this.posX = x;
    }

    /**
     * Specifies the Y-coordinate of the three-dimensional point.
     *
     * @return Returns the Y-coordinate of the three-dimensional point.
     */
    public final double getY() {
        return this.posY;
    }

    /**
     * Specifies the Y-coordinate of the three-dimensional point.
     *
     * @param y Specifies the Y-coordinate of the three-dimensional point.
     */
    public final void setY(double y) {
        this.posY = y;
    }

    /**
     * Specifies the Z-coordinate of the three-dimensional point.
     *
     * @return Returns the Z-coordinate of the three-dimensional point.
     */
    public final double getZ() {
        return this.posZ;
    }

    /**
     * Specifies the Z-coordinate of the three-dimensional point.
     *
     * @param z Specifies the Z-coordinate of the three-dimensional point.
     */
    public final void setZ(double z) {
        this.posZ = z;
    }

    /**
     * This order gives x index 0, y index 1 and z index 2 in the constructor's switch.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "x", "y", "z");
}
