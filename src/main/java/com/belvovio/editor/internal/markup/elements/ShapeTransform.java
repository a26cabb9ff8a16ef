/*
 * Holds the six optional attributes of a transform element: two offsets, two scales, a flip mode
 * and an alignment. Reading converts offsets from EMU to points and scales to percent, and writing
 * converts them back. NaN or -1 marks an attribute as absent, and absent attributes are not
 * written. Child content is skipped once the attributes are read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeTransform extends TextElementBase
{
    /**
     * Offset in points; NaN means not set.
     */
    private double offsetX;
    private double offsetY;
    /**
     * Scale in percent, so 100 means unscaled; NaN means not set.
     */
    private float scaleX;
    private float scaleY;
    /**
     * -1 means not set. Other values come from XyAxisMode.parse and are written back through
     * XyAxisMode.format.
     */
    private int flip;
    /**
     * -1 means not set. Other values come from PositionMapping.parsePosition and are written back
     * through formatPosition.
     */
    private byte alignment;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("tx", "ty", "sx", "sy", "flip", "algn");


    public ShapeTransform(XmlReader2 reader)
    {
        // The absent markers are set before reading, so attributes missing from the markup stay
        // absent when written back.
        this.resetFields();
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    // offsets are stored in EMU in the markup and kept in points here
                    case 0:
                        // Example: tx="127000" gives 127000 / 12700 = 10.0 points.
                        offsetX = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    case 1:
                        offsetY = XmlConvert.parseDouble(value)/ 12700.0;
                        return true;
                    case 2:
                        // Two input forms give the same percent value. "50%" has its sign stripped
                        // and parses to 50, while "50000" is divided by 1000 to give 50. The value
                        // must be non-empty, since its last character is read first.
                        scaleX = ((value.charAt(value.length() - 1) == '%') ? (float)XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0F);
                        return true;
                    case 3:
                        scaleY = ((value.charAt(value.length() - 1) == '%') ? (float)XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0F);
                        return true;
                    case 4:
                        flip = XyAxisMode.parse(value);
                        return true;
                    case 5:
                        alignment = PositionMapping.parsePosition(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children of the element are skipped, not parsed.
        this.skipElement(reader);
    }

    public ShapeTransform()
    {
        this.resetFields();
    }

    private void resetFields()
    {
        // These are the markers writeElement tests for. Passing NaN or -1 to a setter therefore
        // removes that attribute from the output.
        this.offsetX = Double.NaN;
        this.offsetY = Double.NaN;
        this.scaleX = Float.NaN;
        this.scaleY = Float.NaN;
        this.flip = -1;
        this.alignment = -1;
    }

    @Override
    public void writeElement(String localPrefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(localPrefix, localName, null);
        // Points are multiplied back to EMU and rounded before conversion to long. For example,
        // 10.0 points writes tx="127000".
        if (!DoubleUtils.isNaN(this.offsetX))
            writer.writeAttributeUri("tx", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.offsetX * 12700.0)), 14)));

        if (!DoubleUtils.isNaN(this.offsetY))
            writer.writeAttributeUri("ty", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.offsetY * 12700.0)), 14)));

        if (!SingleUtils.isNaN(this.scaleX))
        {
            // Strict output keeps the percent form, so 50 writes "50%". Otherwise the value times
            // 1000 is rounded to an int, so 50 writes "50000".
            if (writer.useStrictUris)
            {
                writer.writeAttributeUri("sx", StringHelper.concat(new String[] { XmlConvert.toString(this.scaleX), "%" }));
            }
            else
            {
                writer.writeAttributeUri("sx", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.scaleX * 1000.0F)), 14)));
            }
        }

        if (!SingleUtils.isNaN(this.scaleY))
        {
            if (writer.useStrictUris)
            {
                writer.writeAttributeUri("sy", StringHelper.concat(new String[] { XmlConvert.toString(this.scaleY), "%" }));
            }
            else
            {
                writer.writeAttributeUri("sy", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.scaleY * 1000.0F)), 14)));
            }
        }

        // Flip and alignment are omitted while they hold the -1 marker.
        if (this.flip != -1)
            writer.writeAttributeUri("flip", XyAxisMode.format(this.flip));

        if (this.alignment != -1)
            writer.writeAttributeUri("algn", PositionMapping.formatPosition(this.alignment));

        writer.writeEndElement();
    }

    public final double getOffsetX()
    {
        return this.offsetX;
    }

    public final void setOffsetX(double value)
    {
        this.offsetX = value;
    }

    public final double getOffsetY()
    {
        return this.offsetY;
    }

    public final void setOffsetY(double value)
    {
        this.offsetY = value;
    }

    public final float getScaleX()
    {
        return this.scaleX;
    }

    public final void setScaleX(float value)
    {
        this.scaleX = value;
    }

    public final float getScaleY()
    {
        return this.scaleY;
    }

    public final void setScaleY(float value)
    {
        this.scaleY = value;
    }

    public final int getFlip()
    {
        return this.flip;
    }

    public final void setFlip(int value)
    {
        this.flip = value;
    }

    public final byte getAlignment()
    {
        return this.alignment;
    }

    public final void setAlignment(byte value)
    {
        this.alignment = value;
    }
}
