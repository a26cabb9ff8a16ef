/*
 * Reads and writes a glow element made of a rad attribute and at most one color child. The XML
 * constructor first reads the attributes, storing rad in points by dividing the EMU value by
 * 12700. It then reads the color child, which can be one of six kinds. That child is stored as a
 * NamedObject that pairs the element name with its parsed object. writeElement reverses this: it
 * writes rad back in EMUs only when it is nonzero, then picks the color's writer by the stored
 * name. The no-arg constructor together with parseLong builds a glow from scratch. All three paths
 * switch on positions in childNames, so that order must stay fixed.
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

public class Glow extends TextElementBase {
    private double angle;
    private NamedObject color;

    /**
     * Position 0 is the rad attribute and positions 1 to 6 are the color elements. The switches in
     * the constructor, writeElement and parseLong all use these positions, so inserting a name
     * would shift every case.
     */
    private static final NameIndex childNames = new NameIndex("rad", "scrgbClr", "srgbClr", "hslClr", "sysClr",
            "schemeClr",
            "prstClr"
    );

    public Glow(XmlReader2 reader) {
        // Setting angle to 0 before parsing means a missing rad attribute leaves the value that
        // writeElement treats as "omit".
        resetAngle();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String val) {
                switch (childNames.indexOf(name)) {
                    // For example, rad="63500" becomes 63500 / 12700 = 5.0 points.
                    case 0:
                        // the XML value is in EMUs, 12700 per point
                        angle = XmlConvert.parseDouble(val) / 12700.0;
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each color child overwrites color, so if several appear only the last one is
                // kept. Names outside 1 to 6 reach the default case and return false.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // The stored name, not the class of the value, decides the cast on write.
                        // schemeClr and prstClr both hold a ColorTransformList2, so only their
                        // names tell them apart.
                        color = new NamedObject("scrgbClr", new RgbColor(reader));
                        break;
                    case 2:
                        color = new NamedObject("srgbClr", new ColorTransform2(reader));
                        break;
                    case 3:
                        color = new NamedObject("hslClr", new ColorTransforms(reader));
                        break;
                    case 4:
                        color = new NamedObject("sysClr", new ColorValue(reader));
                        break;
                    case 5:
                        color = new NamedObject("schemeClr", new ColorTransformList2(reader));
                        break;
                    case 6:
                        color = new NamedObject("prstClr", new ColorTransformList2(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public Glow() {
        resetAngle();
    }

    private void resetAngle() {
        angle = 0.0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // A radius of exactly 0 is treated as unset and is not written.
        if (angle != 0.0) {
            // Converts points back to EMUs before writing. For example, 2.5 points gives 2.5 *
            // 12700 = 31750, which is rounded and converted to long.
            writer.writeAttributeUri("rad", XmlConvert.toXmlString(
                    TypeHelper.toLong(MathHelper.round(angle * 12700), 14)));
        }

        if (color != null) {
            // The cast in each case must match the type stored for that name by the constructor or
            // parseLong. A name outside 1 to 6 writes no color.
            switch (childNames.indexOf(color.getName())) {
                // Color children always use prefix "a", whatever prefix the glow element itself
                // was written with.
                case 1:
                    ((RgbColor)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 2:
                    ((ColorTransform2)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 3:
                    ((ColorTransforms)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 4:
                    ((ColorValue)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 5:
                    ((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 6:
                    ((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
                    break;
            }
        }

        // Closes the element that was opened by writeAttributeValue at the top of the method.
        writer.endElement();
    }

    /**
     * Creates an empty color of the kind named by elementName and returns its wrapper so the
     * caller can fill it in. Only one color is allowed: it throws if a color already exists, even
     * one read from XML. It also throws for any name that is not a color, including "rad". For
     * example, parseLong("srgbClr") stores and returns a NamedObject that holds a new
     * ColorTransform2.
     */
    public final NamedObject parseLong(String elementName) {
        if (color != null) {
            throw new Exception("Color already is initialized.");
        }

        switch (childNames.indexOf(elementName)) {
            case 1:
                color = new NamedObject("scrgbClr", new RgbColor());
                break;
            case 2:
                color = new NamedObject("srgbClr", new ColorTransform2());
                break;
            case 3:
                color = new NamedObject("hslClr", new ColorTransforms());
                break;
            case 4:
                color = new NamedObject("sysClr", new ColorValue());
                break;
            case 5:
                color = new NamedObject("schemeClr", new ColorTransformList2());
                break;
            case 6:
                color = new NamedObject("prstClr", new ColorTransformList2());
                break;
            default:
                throw new Exception(StringHelper.concat("Wrong element: ", elementName));
        }

        return color;
    }

    /**
     * Returns the rad value in points, not in EMUs.
     */
    public final double getAngle() {
        return angle;
    }
    /**
     * No check is done on the value. Any nonzero value makes writeElement emit rad.
     */
    public final void setAngle(double value) {
        angle = value;
    }

    /**
     * Stays null until the color is set by a color child in the XML or by parseLong.
     */
    public final NamedObject getColor() {
        return color;
    }
}
