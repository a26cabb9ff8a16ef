/*
 * Holds one integer value read from a single attribute and converted through FieldTypeKind.
 * Reading skips everything else in the element. Writing emits "w:val" only when the value is
 * nonzero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement3 extends TextElementBase {
    private int value;
    private static final NameIndex attributeTable = new NameIndex("w_Val");

    public ValueElement3(XmlReader2 reader) {
        reset();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeTable.indexOf(name)) {
                    case 0: {
                        // The text goes through FieldTypeKind.parseFieldType, and writeElement
                        // turns the result back with formatFieldType.
                        ValueElement3.this.value = FieldTypeKind.parseFieldType(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipElement(reader);
    }

    public ValueElement3() {
        reset();
    }

    private void reset() {
        // 0 marks an unset value: a missing attribute leaves it at 0, and a parsed result of 0 is
        // also left out on write.
        this.value = 0;
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(nsPrefix, localName, null);
        if (this.value != 0) {
            writer.writeAttributeUri("w:val", FieldTypeKind.formatFieldType(this.value));
        }
        writer.endElement();
    }
}
