/*
 * Reads one element's text:master-page-name attribute and writes an element carrying only that
 * attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MasterPageRef extends TextElementBase {
    public MasterPageRef(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Any other attribute name returns false, so only this one value carries through
                // from read to write.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        masterPageName = value;
                        return true;
                }

                return false;
            }
        });

        // The rest of the element after its attributes is skipped, so no child content is read or
        // kept.
        skipElement(reader);
    }

    private String masterPageName;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:master-page-name");

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, String localPart) {
        writer.writeAttributeValue(prefix, localPart, null);
        writer.writeAttributeUri("text:master-page-name", this.masterPageName);
        writer.writeEndElement();
    }

    public MasterPageRef() {
    }
}
