/*
 * Holds an axis scaling element's four optional attributes, max, min, majorUnit and minorUnit, as
 * unparsed strings and writes them back out. The reading constructor copies whichever of the four
 * attributes are present and keeps no child content. writeElement emits the element with only the
 * non-null values, always in the same fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AxisScaling2  extends TextElementBase {
    public AxisScaling2(XmlReader2 reader)
    {
        // Each value is stored verbatim with no numeric check, so a non-numeric max is kept and
        // written back unchanged; the case labels are positions in ATTRIBUTE_NAMES.
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        max = value;
                        return true;
                    case 1:
                        min = value;
                        return true;
                    case 2:
                        majorUnit = value;
                        return true;
                    case 3:
                        minorUnit = value;
                        return true;
                }
                // Any name outside the four positions is reported as unhandled by returning false.
                return false;
            }
        });
        // Only attributes were read before this call, and no child handler is registered, so
        // nothing inside the element ends up in a field or is written back.
        this.skipElement(reader);
    }


    public AxisScaling2()
    {
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String qname)
    {
        // Opens the element that the final writeEndElement closes; every attribute write must come
        // between the two.
        writer.writeAttributeValue(prefix, qname, null);
        if (this.max != null)
        {
            writer.writeAttributeUri("max", this.max);
        }

        if (this.min != null)
        {
            writer.writeAttributeUri("min", this.min);
        }

        if (this.majorUnit != null)
        {
            writer.writeAttributeUri("majorUnit", this.majorUnit);
        }

        if (this.minorUnit != null)
        {
            writer.writeAttributeUri("minorUnit", this.minorUnit);
        }

        writer.writeEndElement();
    }

    public final String getMax()
    {
        return this.max;
    }

    public final void setMax(String value)
    {
        this.max = value;
    }

    public final String getMin()
    {
        return this.min;
    }

    public final void setMin(String value)
    {
        this.min = value;
    }

    public final String getMajorUnit()
    {
        return this.majorUnit;
    }

    public final void setMajorUnit(String value)
    {
        this.majorUnit = value;
    }

    public final String getMinorUnit()
    {
        return this.minorUnit;
    }

    public final void setMinorUnit(String value)
    {
        this.minorUnit = value;
    }

    private String max;
    private String min;
    private String majorUnit;
    private String minorUnit;

    /**
     * Order must match the constructor's case labels: index 0 is max, 1 min, 2 majorUnit and 3
     * minorUnit.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("max",
                                                                "min",
                                                                "majorUnit",
                                                                "minorUnit");
}
