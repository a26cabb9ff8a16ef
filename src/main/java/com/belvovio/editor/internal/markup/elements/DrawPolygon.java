/*
 * Reads and writes a polygon drawing element that has three attributes: an id string, an integer
 * point count and a rings string. The reader constructor takes the attributes and then skips the
 * rest of the element, so any content inside it is not kept. writeElement writes all three
 * attributes on every call.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawPolygon extends TextElementBase {
    private String polygonId;
    private int numPoints;
    private String pcaRings;

    public DrawPolygon(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                // Attribute names not in elementNames return false and are left to readAttributes.
                switch (elementNames.indexOf(localName)) {
                    case 0:
                        polygonId = value;
                        return true;
                    case 1:
                        // Parsed as a signed 32-bit integer; an object built with the empty
                        // constructor keeps Java's default of 0.
                        numPoints = XmlConvert.toInt32(value);
                        return true;
                    case 2:
                        pcaRings = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Moves the reader past the element's content, so no children survive a read-and-write
        // round trip.
        skipElement(reader);
    }

    public DrawPolygon() {
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(namespaceUri, elementName, null);
        writer.writeAttributeUri("polygonId", polygonId);
        // Written on every call, so an object that was never read still writes numPoints="0".
        writer.writeAttributeUri("numPoints", XmlConvert.toString(numPoints));
        writer.writeAttributeUri("pcaRings", pcaRings);
        writer.writeEndElement();
    }

    private static final NameIndex elementNames = new NameIndex("polygonId", "numPoints", "pcaRings");
}
