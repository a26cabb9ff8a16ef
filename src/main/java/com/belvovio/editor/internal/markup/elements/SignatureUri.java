/*
 * Holds one ds:uri attribute. The reading constructor takes it and skips the element content, and
 * writeElement writes it back unconditionally between opening and closing the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SignatureUri extends TextElementBase {
    private String uri;
    private static final NameIndex attributeNames = new NameIndex("ds:uri");

    public SignatureUri(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // ds:uri
                        // Other attributes fall to the default case and leave uri unchanged, so
                        // uri stays null when ds:uri is absent.
                        uri = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public SignatureUri() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("ds:uri", uri);
        writer.writeEndElement();
    }

    public final String getUri() {
        return uri;
    }

    /**
     * There is no validation: any string, including null, is stored and later passed to the writer
     * as it is.
     */
    public final void setUri(String value) {
        uri = value;
    }
}
