/*
 * Holds an adjust-handle element. Its six reference and limit attributes are kept as raw strings,
 * and its one child element, pos, becomes a PointCoordinates. The reading constructor sends each
 * attribute through the shared name table, then scans the child elements with the same table and
 * keeps only index 6. writeElement writes the element back with its attributes in a fixed order.
 * The no-argument constructor makes a blank handle with a default position, ready for setters and
 * writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AdjustHandleXY extends TextElementBase
{
    private String gdRefX;
    private String minX;
    private String maxX;
    private String gdRefY;
    private String minY;
    private String maxY;
    private PointCoordinates pos;

    /**
     * One table serves both the attributes (indices 0 to 5) and the child element pos (index 6).
     * The case numbers in both switches must change together with the order of the names here.
     */
    private static final NameIndex attributeNames =
        new NameIndex(
            "gdRefX", "minX", "maxX", "gdRefY", "minY", "maxY", "pos");

    public AdjustHandleXY(XmlReader2 reader)
    {
        readAttributes(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    // A name outside the table, or pos arriving as an attribute, falls to default
                    // and returns false, which reports the attribute as not handled.
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            gdRefX = value;
                            return true;
                        case 1:
                            minX = value;
                            return true;
                        case 2:
                            maxX = value;
                            return true;
                        case 3:
                            gdRefY = value;
                            return true;
                        case 4:
                            minY = value;
                            return true;
                        case 5:
                            maxY = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Only index 6 matches here, so an attribute name such as minX arriving as a child
                // element returns false like any unknown child. If pos appears twice, the later
                // one replaces the earlier one.
                switch (attributeNames.indexOf(reader.getName()))
                {
                    case 6:
                        pos = new PointCoordinates(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public AdjustHandleXY()
    {
        pos = new PointCoordinates();
    }

    @Override
    public void writeElement(
        String prefix, OoxmlUriWriter writer, String localName)
    {
        // Attributes and the pos child are written between this call and writeEndElement, so they
        // all belong to the element named by prefix and localName.
        writer.writeAttributeValue(prefix, localName, null);

        // Each null attribute is left out, so a handle read from markup that had no maxY is
        // written back without maxY.
        if (gdRefX != null)
        {
            writer.writeAttributeUri("gdRefX", gdRefX);
        }
        if (minX != null)
        {
            writer.writeAttributeUri("minX", minX);
        }
        if (maxX != null)
        {
            writer.writeAttributeUri("maxX", maxX);
        }
        if (gdRefY != null)
        {
            writer.writeAttributeUri("gdRefY", gdRefY);
        }
        if (minY != null)
        {
            writer.writeAttributeUri("minY", minY);
        }
        if (maxY != null)
        {
            writer.writeAttributeUri("maxY", maxY);
        }

        // The position child always uses the a prefix, whatever prefix the handle itself was
        // given.
        pos.writeElement("a", writer, "pos");

        writer.writeEndElement();
    }

    public final String getGdRefX()
    {
        return gdRefX;
    }

    public final void setGdRefX(String value)
    {
        gdRefX = value;
    }

    public final String getMinX()
    {
        return minX;
    }

    public final void setMinX(String value)
    {
        minX = value;
    }

    public final String getMaxX()
    {
        return maxX;
    }

    public final void setMaxX(String value)
    {
        maxX = value;
    }

    public final String getGdRefY()
    {
        return gdRefY;
    }

    public final void setGdRefY(String value)
    {
        gdRefY = value;
    }

    public final String getMinY()
    {
        return minY;
    }

    public final void setMinY(String value)
    {
        minY = value;
    }

    public final String getMaxY()
    {
        return maxY;
    }

    public final void setMaxY(String value)
    {
        maxY = value;
    }

    /**
     * There is no setter: callers change the position through the returned object, which is the
     * field itself.
     */
    public final PointCoordinates getPos()
    {
        return pos;
    }
}
