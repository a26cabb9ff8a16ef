/*
 * Models text-wrapping settings: a wrap side, left and right distances and a wrap polygon child.
 * The reading constructor sets defaults first, then handles three attributes and afterwards the
 * wrapPolygon child, both through lookups in one shared name table. Distances are parsed as
 * unsigned values into longs and written only when their low 32 bits differ from 4294967295.
 * wrapText and the polygon are always written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TextWrapping extends TextElementBase {

    private int wrapText;
    private long distanceLeft;
    private long distanceRight;
    private ShapePath wrapPolygon;
    /**
     * Indexes 0 to 2 are attribute names and index 3 is the child element name, so the attribute
     * callback and the child filter each use only part of the table.
     */
    private static final NameIndex attributeNames = new NameIndex("wrapText", "distL", "distR", "wrapPolygon");

    public TextWrapping(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (TextWrapping.attributeNames.indexOf(attrName)) {
                case 0:
                    TextWrapping.this.wrapText = SideKind.parse(attrValue);
                    return true;
                case 1:
                    TextWrapping.this.distanceLeft = parseUnsignedLong(attrValue);
                    return true;
                case 2:
                    TextWrapping.this.distanceRight = parseUnsignedLong(attrValue);
                    return true;
                }
                return false;
            }
        });
        // This runs after readAttributes; wrapPolygon stays null when no wrapPolygon child is
        // present.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (TextWrapping.attributeNames.indexOf(reader.getName())) {
                case 3:
                    TextWrapping.this.wrapPolygon = new ShapePath(reader);
                    return true;
                }
                return false;
            }
        });
    }

    public TextWrapping() {
        resetDefaults();
        // The no-argument constructor gives writeElement a polygon to write, since writeElement
        // always writes one.
        this.wrapPolygon = new ShapePath();
    }

    private void resetDefaults() {
        this.wrapText = 0;
        // 4294967295 is the default distance and is not written out
        this.distanceLeft = 4294967295L;
        this.distanceRight = 4294967295L;
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(name, ns, null);
        writer.writeAttributeUri("wrapText", SideKind.format(this.wrapText));
        // For example, a distanceLeft of -1L masks to 4294967295 and is left out, while 0 is
        // written as "0".
        if ((this.distanceLeft & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("distL", XmlConvert.formatUnsignedLong(this.distanceLeft));
        }
        if ((this.distanceRight & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("distR", XmlConvert.formatUnsignedLong(this.distanceRight));
        }
        this.wrapPolygon.writeElement("wp", writer, "wrapPolygon");
        writer.writeEndElement();
    }
}
