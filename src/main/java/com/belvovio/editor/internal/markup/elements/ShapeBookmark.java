/*
 * Links a shape to a bookmark through two attributes: the numeric spid and the bookmark name. The
 * reader constructor parses both and skips any child elements. writeElement writes both attributes
 * every time.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeBookmark extends TextElementBase {

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String ns) {
        uriWriter.writeAttributeValue(localName, ns, null);
        // The spid is parsed as unsigned and written back with formatLong, so it round-trips
        // through the long field.
        uriWriter.writeAttributeUri("spid", XmlConvert.formatLong(this.spid));
        uriWriter.writeAttributeUri("bmkName", this.bookmarkName);
        uriWriter.endElement();
    }

    private long spid;

    private String bookmarkName;

    private static final NameIndex attributeNames = new NameIndex("spid", "bmkName");

    /**
     * Initializes a new instance of the ShapeBookmark class.
     *
     * @param reader reader positioned on the element
     */
    public ShapeBookmark(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {

            // Parse attributes
            @Override
            public boolean handle(String name, String value) {

                // Save name attribute
                switch (ShapeBookmark.attributeNames.indexOf(name)) {
                    // SPID and BMKNAME must match the positions of "spid" and "bmkName" in
                    // attributeNames.
                    case ShapeBookmark.SPID:
                        spid = parseUnsignedLong(value);
                        break;
                    case ShapeBookmark.BMKNAME:
                        bookmarkName = value;
                        break;
                    default:
                        // Attributes not listed in attributeNames are reported as unhandled.
                        return false;
                }

                // Attribute has been read
                return true;
            }
        });

        // Skip any child elements
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the ShapeBookmark class.
     *
     */
    public ShapeBookmark() {
    }

    /**
     * Case labels for the attribute switch; changing attributeNames requires updating these.
     */
    private static final int SPID = 0;

    private static final int BMKNAME = 1;

}
