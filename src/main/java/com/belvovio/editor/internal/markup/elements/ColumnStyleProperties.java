/*
 * Holds four attributes of one element, reads them from XML and writes back only those that differ
 * from their defaults. Both constructors apply the defaults first, so attributes missing from the
 * input keep them. The reader constructor then overwrites matched attributes and skips the
 * element's content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with length, lines, distance and style name attributes.
 */
public class ColumnStyleProperties extends TextElementBase
{
    private String styleLength;
    private long lines;
    private String distance;
    private String styleName;

    /**
     * Names are matched with their style: prefix included, and their order sets the case numbers
     * below.
     */
    private static final NameIndex childNames = new NameIndex(
        "style:length",
        "style:lines",
        "style:distance",
        "style:style-name"
    );

    /*=================================== Constructors ====================================*/

    /**
     * Initializes an object using an XML reader.
     */
    
    public ColumnStyleProperties(XmlReader2 reader)
    {
        initDefaults();

        // attributes
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0:
                        styleLength = value;
                        return true;

                    case 1:
                        // lines is parsed with parseUnsignedLong. The other three attributes are
                        // kept as raw strings.
                        lines = parseUnsignedLong(value);
                        return true;

                    case 2:
                        distance = value;
                        return true;

                    case 3:
                        styleName = value;
                        return true;

                    default:
                        return false;
                }
            }
        });


        // skip the rest
        skipElement(reader);
    }

    /**
     * Initializes a new empty object.
     */
    public ColumnStyleProperties()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // These defaults must match the comparisons in writeElement. Changing one without the
        // other would write redundant attributes or drop real ones.
        styleLength = "1";
        lines = 1;
        distance = "0cm";
    }

    /*================================== Public methods ===================================*/

    /**
     * Writes the element to the writer.
     *
     * @param prefix Namespace prefix.
     * @param writer Destination writer.
     * @param name   Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // tag name
        writer.writeAttributeValue(prefix, name, null);
        // attributes
        if (!"1".equals(styleLength))
        {
            writer.writeAttributeUri("style:length", styleLength);
        }
        // Only the low 32 bits are compared with the default. lines = 1 is omitted and lines = 2
        // writes style:lines="2". A value such as 0x100000001 also counts as 1 and is omitted.
        if ((lines & 0xFFFFFFFFL) != 1)
        {
            writer.writeAttributeUri("style:lines", XmlConvert.toXmlString(lines));
        }
        if (!"0cm".equals(distance))
        {
            writer.writeAttributeUri("style:distance", distance);
        }
        // styleName has no default, so it is written whenever it is non-null.
        if (styleName != null)
        {
            writer.writeAttributeUri("style:style-name", styleName);
        }
        // end tag
        writer.writeEndElement();
    }
}
