/*
 * Holds one vertical alignment kind, parsed from the w_Val attribute with VerticalAlignKind and
 * written back as w:val through the same helper.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement10 extends TextElementBase {

    /**
     * This is 0 when the attribute is absent or the empty constructor is used, and it is written
     * back even then.
     */
    private int value;

    private static final NameIndex attributeNames = new NameIndex(
            "w_Val" // 0
    );

    public ValueElement10(XmlReader2 reader) {
        this.initialize();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        ValueElement10.this.value = VerticalAlignKind.parseKind(value);
                        return true;
                }
                return false;
            }
        });

        // Element content is not read; only the attribute matters.
        this.skipElement(reader);
    }


    public ValueElement10() {
        this.initialize();
    }

    private void initialize() {
        this.value = 0;
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(nsPrefix, name, (String) null);
        writer.writeAttributeUri("w:val", VerticalAlignKind.formatKind(this.value));
        writer.endElement();
    }
}
