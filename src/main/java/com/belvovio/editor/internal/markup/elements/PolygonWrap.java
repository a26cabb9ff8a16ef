/*
 * Holds a wrap setting made of a side kind, two optional distances and a polygon path. These are
 * read from one element's attributes and its wrapPolygon child, and written back with the polygon
 * under the wp prefix. Distances still equal to the unset marker from initDefaults are left out,
 * while wrapText and the polygon are always written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PolygonWrap extends TextElementBase {
    public PolygonWrap(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        wrapText = SideKind.parse(value);
                        return true;

                    case 1:
                        distL = parseUnsignedLong(value);
                        return true;

                    case 2:
                        distR = parseUnsignedLong(value);
                        return true;
                }

                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // Only case 3, wrapPolygon, is a child here; attribute names in the same table
                // never match this case, and any other child returns false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 3:
                        wrapPolygon = new ShapePath(reader);
                        return true;
                }

                return false;
            }
        });
    }


    private int wrapText;
    private long distL;
    private long distR;

    private ShapePath wrapPolygon;

    private void initDefaults() {
        wrapText = 0;
        // 4294967295 marks a distance that is not set
        distL = 4294967295L;
        distR = 4294967295L;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "wrapText", "distL", "distR", "wrapPolygon");

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, String localPart) {
        writer.writeAttributeValue(prefix, localPart, null);
        writer.writeAttributeUri("wrapText", SideKind.format(wrapText));

        // Only the low 32 bits are compared. A distL of 4294967295 is omitted and 100 is written,
        // and 8589934591, which has the same low bits, is omitted too.
        if ((distL & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("distL", XmlConvert.toInvariantString(distL));
        }

        if ((distR & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("distR", XmlConvert.toInvariantString(distR));
        }

        wrapPolygon.writeElement("wp", writer, "wrapPolygon");
        writer.writeEndElement();
    }

    public PolygonWrap() {
        initDefaults();
        // Supplies an empty ShapePath so that writeElement has a polygon to write.
        this.wrapPolygon = new ShapePath();
    }
}
