/*
 * Holds two percentage values, d and sp, read from attributes and written back as attributes of an
 * element with no children. Both start as NaN; the reader constructor fills whichever attributes
 * are present, then skips the rest of the element. writeElement chooses between a percent string
 * and rounded thousandths depending on the writer's strict mode.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class RelativeSpacing extends TextElementBase
{
    /**
     * Percent scale; NaN until read or set, so NaN marks a value that was never supplied.
     */
    private float distance;
    private float spacing;

    public RelativeSpacing()
    {
        this.resetValues();
    }

    public RelativeSpacing(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader)
    {
        this.resetValues();

        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // A trailing '%' gives the percentage directly; otherwise the value is in thousandths.
                switch (CHILD_NAMES.indexOf(name))
                {
                    // A non-empty value is required, as charAt(length - 1) throws on an empty
                    // string; '12.5%' and '12500' both give 12.5.
                    case 0:
                    {
                        distance = (value.charAt((value.length() - 1)) == '%'
                                ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, (value.length() - 1)))
                                : XmlConvert.toLong(value) / 1000.0F);
                        return true;
                    }
                    case 1:
                    {
                        spacing = (value.charAt((value.length() - 1)) == '%'
                                ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, (value.length() - 1)))
                                : XmlConvert.toLong(value) / 1000.0F);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        // Attributes are all this element carries, so the reader is moved past the element's
        // remaining content without interpreting it.
        skipElement(reader);
    }

    private void resetValues()
    {
        this.distance = Float.NaN;
        this.spacing = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // Both attributes are written unconditionally, so set both before writing; in non-strict
        // mode 12.5 goes out as 12500.
        if (writer.useStrictUris)
        {
            writer.writeAttributeUri("d", StringHelper.concat(new String[]{XmlConvert.toString(this.distance), "%"}));
        }
        else
        {
            writer.writeAttributeUri("d", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round((this.distance * 1000))), 14)));
        }

        if (writer.useStrictUris)
        {
            writer.writeAttributeUri("sp", StringHelper.concat(new String[]{XmlConvert.toString(this.spacing), "%"}));
        }
        else
        {
            writer.writeAttributeUri("sp", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round((this.spacing * 1000))), 14)));
        }

        writer.endElement();
    }

    public final float getDistance()
    {
        return this.distance;
    }

    public final void setDistance(float value)
    {
        this.distance = value;
    }

    public final float getSpacing()
    {
        return this.spacing;
    }

    public final void setSpacing(float spacing)
    {
        this.spacing = spacing;
    }

    /**
     * Index 0 is d and 1 is sp, matching the cases in the attribute handler.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "d",
            "sp"
    );
}
