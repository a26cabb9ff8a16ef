/*
 * Wraps an element whose only content is an integer val attribute, read with XmlConvert.toInt32
 * and written back with XmlConvert.toString.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class IntegerValueElement extends TextElementBase {
    private int value;

    public IntegerValueElement(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Any other attribute is returned as not handled.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        IntegerValueElement.this.value = XmlConvert.toInt32(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Consumes the rest of the element, including any children, which are discarded.
        skipElement(reader);
    }

    public IntegerValueElement() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 means no value: an element without val writes nothing, and a parsed val of -1 is
        // likewise not written.
        value = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (value != -1) {
            writer.writeAttributeUri("val", XmlConvert.toString(value));
        }

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");
}
