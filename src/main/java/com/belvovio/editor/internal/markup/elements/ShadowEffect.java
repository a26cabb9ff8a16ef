/*
 * Models a shadow effect with a preset, an offset distance and direction, and at most one color
 * child. Reading converts distance from EMUs to points and direction from 60000ths of a degree to
 * degrees. writeElement multiplies back and rounds, so the written values are in the file's units
 * again. The color is held as a NamedObject whose name is one of six element names, and
 * writeElement uses that name to pick the type to write.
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

public class ShadowEffect extends TextElementBase
{
    /**
     * Code from ShadowPresets.parse. Unlike distance and direction it is written even when it is
     * 0.
     */
    private int preset;

    public final int getPreset()
    {
        return preset;
    }

    public final void setPreset(int value)
    {
        preset = value;
    }

    private double distance;

    public final double getDistance()
    {
        return distance;
    }

    public final void setDistance(double value)
    {
        distance = value;
    }

    private float direction;

    public final float getDirection()
    {
        return direction;
    }

    public final void setDirection(float value)
    {
        direction = value;
    }

    /**
     * Holds at most one color. While reading, a later color child replaces an earlier one;
     * createColor instead refuses to replace one that already exists.
     */
    private NamedObject color;

    public final NamedObject getColor()
    {
        return color;
    }

    /**
     * Entries 0 to 2 are attribute names and entries 3 to 8 are child element names. writeElement
     * and createColor look names up in this same table, so the names stored in NamedObject must
     * match these strings exactly.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("prst", "dist", "dir", "scrgbClr",
                                                                   "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

    public ShadowEffect(final XmlReader2 reader)
    {
        resetFields();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        preset = ShadowPresets.parse(value);
                        return true;
                    // For example dist="38100" becomes 38100 / 12700 = 3.0 points.
                    case 1:
                        // EMUs to points
                        distance = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    // Parsed as an int, then divided in float; for example dir="5400000" becomes
                    // 90.0 degrees.
                    case 2:
                        // 60000ths of a degree to degrees
                        direction = XmlConvert.parseInt(value) / 60000.0F;
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 child)
            {
                // Looks up the reader's local name; each branch wraps the parsed child in a
                // NamedObject carrying that same name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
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
                        // schemeClr and prstClr both parse into ColorTransformList2, so only the
                        // stored name tells them apart when writing.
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

    public ShadowEffect()
    {
        resetFields();
    }

    /**
     * Resets only distance and direction; preset and color keep their Java defaults of 0 and null.
     */
    private void resetFields()
    {
        distance = 0;
        direction = 0f;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        // Has no zero check, so prst is written on every call.
        writer.writeAttributeUri("prst", ShadowPresets.format(preset));
        if (distance != 0.0)
        {
            // Converts points back to EMUs rounded to a whole number; for example 3.0 points gives
            // 38100. A distance set through setDistance that is not a whole number of EMUs is
            // rounded here.
            writer.writeAttributeUri("dist", XmlConvert.formatLong(TypeHelper.toLong(
                MathHelper.round(distance * 12700.0), 14)));
        }
        if (direction != 0f)
        {
            // Converts degrees back to 60000ths and rounds; for example 90.0 gives 5400000.
            writer.writeAttributeUri("dir", XmlConvert.formatInt(TypeHelper.toInt(
                Double.valueOf(MathHelper.round(direction * 60000.0f)), 14)));
        }
        if (color != null)
        {
            // The stored name picks both the cast and the element name. The value must be the type
            // that the reader or createColor created for that name, or the cast throws.
            switch (ATTRIBUTE_NAMES.indexOf(color.getName()))
            {
                // Color children are always written with the prefix "a".
                case 3:
                    ((RgbColor) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 4:
                    ((ColorTransform2) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 5:
                    ((ColorTransforms) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 6:
                    ((ColorValue) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 7:
                    ((ColorTransformList2) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                case 8:
                    ((ColorTransformList2) color.getValue()).writeElement("a", writer, color.getName());
                    break;
            }
        }
        // Closes the element after any color child.
        writer.writeEndElement();
    }

    /**
     * Creates an empty color of the kind named by s, stores it, and returns it for the caller to
     * fill. It throws if a color is already present, so it works once per object. It also throws
     * for names outside entries 3 to 8, including "prst", "dist" and "dir", because their indices
     * fall to the default case.
     */
    public final NamedObject createColor(String s)
    {
        if (color != null)
        {
            throw new Exception("Color already is initialized.");
        }
        switch (ATTRIBUTE_NAMES.indexOf(s))
        {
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
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", s}));
        }
        return color;
    }
}
