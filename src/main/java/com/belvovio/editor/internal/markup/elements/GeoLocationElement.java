package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents a cx OOXML element with an optional geoLocation child.
 */
public class GeoLocationElement extends TextElementBase
{
    private GeoLocation3 geoLocation;

    private static final NameIndex geoLocationName = new NameIndex("geoLocation");

    /**
     * Initializes a new instance of the GeoLocationElement class.
     *
     * @param reader The reader.
     */
    public GeoLocationElement(XmlReader2 reader)
    {
        // Only a geoLocation child is kept, and a later one replaces an earlier one. All other
        // children return false.
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            public boolean accept(XmlReader2 child)
            {
            	switch (geoLocationName.indexOf(reader.getName()))
                {
                    case 0:
                        geoLocation = new GeoLocation3(reader);
                        return true;
                }

                return false;
            }
        });

    }

    /**
     * Initializes a new instance of the GeoLocationElement class from scratch. It can be written using the
     * {@link #writeElement(String , OoxmlUriWriter , String)} method.
     */
    public GeoLocationElement()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // Written with the cx prefix whatever prefix it was read with, and omitted when absent.
        if (geoLocation != null)
            geoLocation.writeElement("cx", writer, "geoLocation");

        writer.writeEndElement();
    }
}
