/*
 * Holds a text field element with an optional text:fixed flag and its text content. The reading
 * constructor parses the flag, then walks the element's nodes itself, joining text and whitespace
 * node values into one string and skipping nested elements. writeElement emits the flag only when
 * set and writes the joined text as content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextFixedField extends TextElementBase {
    private byte fixed;
    private String text;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:fixed");

    private void resetDefaults() {
        // fixed is a tri-state byte from parseBoolean, with -1 meaning the attribute was absent.
        this.fixed = -1;
    }

    public TextFixedField(XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                case 0:
                    fixed = parseBoolean(value);
                    return true;
                default:
                    return false;
                }
            }
        });
        // A self-closing element has no content and no end node, so returning here keeps the loop
        // from reading past it.
        if (reader.isEmptyElement())
            return;
        String localName = reader.getLocalName();
        boolean skip = false;
        // Node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element.
        // After a skip the reader already stands on the next node, so no read is needed.
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), localName))) {
            skip = false;
            // Every nested element is skipped whole, so its text is lost: for content "Page
            // <x>2</x> of", only "Page " and " of" are joined.
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                default:
                    reader.skip();
                    skip = true;
                    continue;
                }
            }
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
                continue;
            // Pieces are joined in document order; text stays null when the element holds no text
            // or whitespace node.
            this.text = StringHelper.concat(this.text, reader.getValue());
        }
    }

    public TextFixedField() {
        this.resetDefaults();
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);
        if (this.fixed != -1)
            writer.writeAttributeUri("text:fixed", this.fixed == 1 ? "true" : "false");
        if (this.text != null)
            writer.writeText(this.text);

        writer.writeEndElement();
    }
}
