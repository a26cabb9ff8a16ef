/*
 * Reads a single boolean val attribute through XmlConvert, then calls skipElement on the reader,
 * and writes the value back as "1" or "0" in the p15 namespace.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ExtensionBooleanValue
        extends TextElementBase {
    /**
     * Stays false when the element has no val attribute, since neither constructor sets it
     * otherwise.
     */
    private boolean value;

    private static final NameIndex attrKeys = new NameIndex(
            "val");

    public ExtensionBooleanValue(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String attributeName, final String attributeValue) {
                switch (attrKeys.indexOf(attributeName)) {
                    case 0: // val
                        ExtensionBooleanValue.this.value = XmlConvert.toBoolean(attributeValue);
                        return true;
                }

                return false;
            }
        });
        this.skipElement(reader);
    }

    public ExtensionBooleanValue() {
    }

    /**
     * The prefix argument is ignored: the element is always written as p15 with its namespace URI
     * passed explicitly.
     */
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // write start element tag with its attributes
        writer.writeStartElement("p15", localName, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        writer.writeAttributeUri("val", this.value ? "1" : "0"); // 0

        // end element tag
        writer.writeEndElement();
    }

    public final boolean getValue() {
        return this.value;
    }
}
