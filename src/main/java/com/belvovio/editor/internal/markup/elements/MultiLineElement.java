/*
 * Reads and writes an element with one multi-line flag stored as an int. The flag is parsed and
 * formatted by BooleanParser, and it is omitted on output while it is 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class MultiLineElement extends TextElementBase {
    private int multiLine;
    /**
     * The attribute is read under the name "w_MultiLine", but writeElement writes it as
     * "w:multiLine".
     */
    private static final NameIndex ATTRIBUTE_KEY = new NameIndex("w_MultiLine");

    public MultiLineElement(XmlReader2 reader)
    {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String attributeValue) {
                switch (ATTRIBUTE_KEY.indexOf(localName))
                {
                    case 0:
                        // Stored as an int code; 0 is both the default and the value writeElement
                        // leaves out.
                        multiLine = BooleanParser.parseBoolean(attributeValue);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public MultiLineElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.multiLine = 0;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String uri) {
        uriWriter.writeAttributeValue(localName, uri, null);
        if (multiLine != 0)
        {
            uriWriter.writeAttributeUri("w:multiLine", BooleanParser.formatBoolean(multiLine));
        }
        uriWriter.writeEndElement();
    }

}
