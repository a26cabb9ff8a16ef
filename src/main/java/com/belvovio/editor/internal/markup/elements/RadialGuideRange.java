/*
 * Holds a radial guide range made of six attribute strings kept exactly as read plus a position
 * child. Values are parsed from an XmlReader2 or set through the accessors, then written through
 * an OoxmlUriWriter. Attributes are written only when non-null, and the position follows under the
 * a prefix. The strings are never parsed, so any value in the input, whether a number or a
 * reference name, is written back unchanged.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class RadialGuideRange extends TextElementBase
{
    private String radiusRef;
    private String minRadius;
    private String maxRadius;
    private String angleRef;
    private String minAngle;
    private String maxAngle;
    private PointCoordinates position;

    /**
     * Unlike the no-argument constructor, this one creates no default position, so position is set
     * only when a pos child is read.
     */
    public RadialGuideRange(XmlReader2 reader)
    {
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        radiusRef = value;
                        return true;
                    case 1:
                        minRadius = value;
                        return true;
                    case 2:
                        maxRadius = value;
                        return true;
                    case 3:
                        angleRef = value;
                        return true;
                    case 4:
                        minAngle = value;
                        return true;
                    case 5:
                        maxAngle = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 child) {
                // Only position 6, the pos child, matches here; each pos child read replaces the
                // previous position.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 6:
                        position = new PointCoordinates(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Positions 0-5 are attribute names and 6 is the pos child name; the order defines the case
     * labels in both handlers.
     */
    private static final NameIndex attributeNames =
        new NameIndex("gdRefR", "minR", "maxR", "gdRefAng", "minAng", "maxAng", "pos");

    /**
     * An empty instance gets a fresh PointCoordinates, so writeElement has a position to write.
     */
    public RadialGuideRange()
    {
        this.position = new PointCoordinates();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        if (this.radiusRef != null)
        {
            writer.writeAttributeUri("gdRefR", this.radiusRef);
        }
        if (this.minRadius != null)
        {
            writer.writeAttributeUri("minR", this.minRadius);
        }
        if (this.maxRadius != null)
        {
            writer.writeAttributeUri("maxR", this.maxRadius);
        }
        if (this.angleRef != null)
        {
            writer.writeAttributeUri("gdRefAng", this.angleRef);
        }
        if (this.minAngle != null)
        {
            writer.writeAttributeUri("minAng", this.minAngle);
        }
        if (this.maxAngle != null)
        {
            writer.writeAttributeUri("maxAng", this.maxAngle);
        }

        // Written after all attributes and on every call, unlike the optional attributes above.
        this.position.writeElement("a", writer, "pos");

        writer.endElement();
    }

    

    public final String getRadiusRef()
    {
        return this.radiusRef;
    }

    /**
     * Setters store the string as given; null removes that attribute from the output.
     */
    public final void setRadiusRef(String value)
    {
        this.radiusRef = value;
    }

    public final String getMinRadius()
    {
        return this.minRadius;
    }

    public final void setMinRadius(String value)
    {
        this.minRadius = value;
    }

    public final String getMaxRadius()
    {
        return this.maxRadius;
    }

    public final void setMaxRadius(String value)
    {
        this.maxRadius = value;
    }

    public final String getAngleRef()
    {
        return this.angleRef;
    }

    public final void setAngleRef(String value)
    {
        this.angleRef = value;
    }

    public final String getMinAngle()
    {
        return this.minAngle;
    }

    public final void setMinAngle(String value)
    {
        this.minAngle = value;
    }

    public final String getMaxAngle()
    {
        return this.maxAngle;
    }

    public final void setMaxAngle(String value)
    {
        this.maxAngle = value;
    }

    /**
     * Returns the held PointCoordinates itself, so changes made to it show up in the next
     * writeElement; this class has no setter for it.
     */
    public final PointCoordinates getPosition()
    {
        return this.position;
    }
}
