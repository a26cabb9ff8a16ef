/*
 * Holds a type code and a string value for an element with two attributes. The type is parsed with
 * TextTypes.parseType and written with TextTypes.formatType only when it is non-zero; the value is
 * kept as text and written only when non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class WordValue
        extends TextElementBase {
    private int type;
    private String value;

    private void initDefaults() {
        type = 0;
    }

    /**
     * These are the attribute names matched when reading; writeElement writes the attributes as
     * w:type and w:val.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "w_Type",
            "w_Val"
    );

    public WordValue(final XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: // w_Type
                        WordValue.this.type = TextTypes.parseType(value);
                        return true;
                    case 1: // w_Val
                        WordValue.this.value = value;
                        return true;
                }

                return false;
            }
        });

        // Element content is skipped, and only the two attributes are kept.
        skipElement(reader);
    }

    public WordValue() {
        initDefaults();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
        if (type != 0){
        		writer.writeAttributeUri("w:type", TextTypes.formatType(type));
        }
        if (value != null){
        		writer.writeAttributeUri("w:val", value);
        }
		writer.endElement();
    }
}
