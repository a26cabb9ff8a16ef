/*
 * Holds a named range's three text attributes, read from the reader before the rest of the element
 * is skipped. On output, name and expression are always written and base-cell-address only when it
 * is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableRange4 extends TextElementBase {
    private String name;
    private String expression;
    private String baseCellAddress;

    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex(
                "table:name",
                "table:expression",
                "table:base-cell-address"
        );
    }

    // TableRange4(XmlReader2 reader)
    public TableRange4(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        // The handler's name parameter hides the field, so the field is reached
                        // through TableRange4.this; the other two fields are qualified the same
                        // way.
                        TableRange4.this.name = value;
                        return true;
                    case 1:
                        TableRange4.this.expression = value;
                        return true;
                    case 2:
                        TableRange4.this.baseCellAddress = value;
                        return true;
                }

                // Attributes not in the table are left to readAttributes.
                return false;
            }
        });

        // No child content is kept; this moves past the element's body.
        skipElement(reader);
    }

    /**
     * All three fields start null, so base-cell-address is left out until it is set.
     */
    public TableRange4() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Written even when null, since only base-cell-address is guarded.
        writer.writeAttributeUri("table:name", name);
        writer.writeAttributeUri("table:expression", expression);
        if (baseCellAddress != null) {
            writer.writeAttributeUri("table:base-cell-address", baseCellAddress);
        }
        writer.writeEndElement();
    }
}
