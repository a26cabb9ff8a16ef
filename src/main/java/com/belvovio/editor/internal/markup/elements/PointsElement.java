package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PointsElement extends TextElementBase {
    private PointCoordinates point;

    public PointsElement(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // If several pt children appear, each replaces the previous one; only the last is
                // kept and written.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0/* pt */: {
                        point = new PointCoordinates(reader);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    /// Creates an initial version of the object.
    public PointsElement() {
        // Created here so writeElement has a point to write; the reading constructor sets it only
        // when a pt child is present.
        point = new PointCoordinates();
    }

    private static final NameIndex attributeNames = new NameIndex("pt" // point
    );

    ///
    // Writes the element to an XML writer.
    // @param prefix   The namespace prefix for the element.
    // @param writer   The XML writer.
    // @param localName The local name.
    ///
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Written without a null check, so a point must be present.
        point.writeElement("a", writer, "pt");

        writer.endElement();
    }

    /**
     * Gets the point.
     *
     * @return Returns the point.
     */
    public final PointCoordinates getPoint() {
        return point;
    }

}
