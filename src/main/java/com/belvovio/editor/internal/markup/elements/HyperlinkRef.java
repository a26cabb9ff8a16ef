/*
 * Reads and writes an element whose only data is an xlink href and type held as attributes. Its
 * content is skipped on reading, and the type defaults to the value parsed from "simple".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class HyperlinkRef extends TextElementBase {
    private String href;
    private int type;
    public static final int SIMPLE_TYPE = PropertyTypeLookup.parse("simple");
    private final static NameIndex NAMES = new NameIndex("xlink:href",
            "xlink:type");

    public HyperlinkRef(final XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attributeName, String value) {
                switch (NAMES.indexOf(attributeName)) {
                    case 0:
                        href = value;
                        break;

                    case 1:
                        type = PropertyTypeLookup.parse(value);
                        break;

                    default:
                        return false;

                }

                return true;
            }
        });

        // Runs after the attributes are taken, so the reader moves past this element and anything
        // inside it is discarded.
        skipElement(reader);
    }

    public HyperlinkRef() {
        resetDefaults();
    }

    private void resetDefaults() {
        type = SIMPLE_TYPE;
    }

    @Override
    public void writeElement(final String elementName, final OoxmlUriWriter writer, final String elementNs) {
        writer.writeAttributeValue(elementName, elementNs, null);

        writer.writeAttributeUri("xlink:href", href);

        // The type is written only when it differs from SIMPLE_TYPE, so an input type of "simple"
        // is dropped on output. The href, by contrast, is written every time, even when unset.
        if (type != SIMPLE_TYPE) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
        }

        writer.writeEndElement();
    }
}
