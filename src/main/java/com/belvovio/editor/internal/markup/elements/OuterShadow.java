/*
 * Reads and writes an outer shadow element made of blurRad, dist and dir attributes and at most
 * one color child. The XML constructor stores blurRad and dist in points by dividing EMUs by
 * 12700, and stores dir in degrees by dividing by 60000. It keeps the color as a NamedObject of
 * one of six kinds. writeElement writes each attribute only when it is nonzero, converting it
 * back, and then writes the color with prefix "a". The no-arg constructor together with parseLong
 * builds a shadow from scratch. All three paths switch on positions in childNames.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OuterShadow extends TextElementBase {
    private double blurRadius;
    private double distance;
    private float direction;
    private NamedObject color;

    /**
     * Positions 0 to 2 are attributes and positions 3 to 8 are color elements. The switches in the
     * constructor, writeElement and parseLong depend on this order.
     */
    private static final NameIndex childNames = new NameIndex("blurRad",
            "dist",
            "dir",
            "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr"
    );

    public OuterShadow(XmlReader2 reader) {
        // Zeroing the values first means that missing attributes stay at the value writeElement
        // skips.
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String val) {
                switch (childNames.indexOf(name)) {
                    case 0:
                        // the XML value is in EMUs, 12700 per point
                        blurRadius = XmlConvert.parseDouble(val) / 12700.0;
                        return true;
                    // For example, dist="38100" becomes 38100 / 12700 = 3.0 points.
                    case 1:
                        distance = XmlConvert.parseDouble(val) / 12700.0;
                        return true;
                    // For example, dir="5400000" becomes 5400000 / 60000 = 90.0 degrees, stored as
                    // a float.
                    case 2:
                        // the XML value is in 60000ths of a degree
                        direction = XmlConvert.parseInt(val) / 60000.0f;
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each color child overwrites color, so only the last one is kept. Any other name
                // returns false.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 3:
                        color = new NamedObject("scrgbClr", new RgbColor(reader));
                        break;
                    case 4:
                        color = new NamedObject("srgbClr", new ColorTransform2(reader));
                        break;
                    case 5:
                        color = new NamedObject("hslClr", new ColorTransforms(reader));
                        break;
                    case 6:
                        color = new NamedObject("sysClr", new ColorValue(reader));
                        break;
                    case 7:
                        // schemeClr and prstClr both hold a ColorTransformList2, so only the
                        // stored name keeps them apart when writing.
                        color = new NamedObject("schemeClr", new ColorTransformList2(reader));
                        break;
                    case 8:
                        color = new NamedObject("prstClr", new ColorTransformList2(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public OuterShadow() {
        resetDefaults();
    }

    private void resetDefaults() {
        blurRadius = 0.0;
        distance = 0.0;
        direction = 0.0f;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // A zero blur radius, distance or direction is treated as unset and left out of the
        // output.
        if (blurRadius != 0.0) {
            writer.writeAttributeUri("blurRad", XmlConvert.toXmlString(
                    TypeHelper.toLong(MathHelper.round(blurRadius * 12700), 14)));
        }

        if (distance != 0.0) {
            writer.writeAttributeUri("dist", XmlConvert.toXmlString(
                    TypeHelper.toLong(MathHelper.round(distance * 12700), 14)));
        }

        // The multiplication is done in float, then rounded and converted to int. For example,
        // 90.0f gives 5400000.
        if (direction != 0.0f) {
            writer.writeAttributeUri("dir", XmlConvert.toXmlString(
                    TypeHelper.toInt(MathHelper.round(direction * 60000.0f), 14)));
        }

        if (color != null) {
            // The cast must match the type stored for that name. A name outside 3 to 8 writes no
            // color.
            switch (childNames.indexOf(color.getName())) {
                case 3:
                    ((RgbColor)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 4:
                    ((ColorTransform2)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 5:
                    ((ColorTransforms)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 6:
                    ((ColorValue)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 7:
                    ((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 8:
                    ((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
                    break;
            }
        }

        writer.endElement();
    }

    /**
     * Creates an empty color of the named kind and returns it. It throws if a color already
     * exists, or for names that are not colors, such as "dist".
     */
    public final NamedObject parseLong(String name) {
        if (color != null) {
            throw new Exception("Color already is initialized.");
        }

        switch (childNames.indexOf(name)) {
            case 3:
                color = new NamedObject("scrgbClr", new RgbColor());
                break;
            case 4:
                color = new NamedObject("srgbClr", new ColorTransform2());
                break;
            case 5:
                color = new NamedObject("hslClr", new ColorTransforms());
                break;
            case 6:
                color = new NamedObject("sysClr", new ColorValue());
                break;
            case 7:
                color = new NamedObject("schemeClr", new ColorTransformList2());
                break;
            case 8:
                color = new NamedObject("prstClr", new ColorTransformList2());
                break;
            default:
                throw new Exception(StringHelper.concat("Wrong element: ", name));
        }

        return color;
    }

    /**
     * Both the blur radius and the distance are in points.
     */
    public final double getBlurRadius()
    {
        return blurRadius;
    }
    public final void setBlurRadius(double value)
    {
        blurRadius = value;
    }
    public final double getDistance()
    {
        return distance;
    }
    public final void setDistance(double value)
    {
        distance = value;
    }
    /**
     * The direction is in degrees. writeElement multiplies it by 60000.
     */
    public final float getDirection()
    {
        return direction;
    }
    public final void setDirection(float direction)
    {
        this.direction = direction;
    }

    /**
     * Stays null until a color child is read or parseLong is called.
     */
    public final NamedObject getColor()
    {
        return color;
    }
}
