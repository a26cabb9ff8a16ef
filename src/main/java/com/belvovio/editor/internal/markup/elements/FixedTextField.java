/*
 * Parses a text field element with an optional text:fixed flag and collects its direct text
 * content while dropping child elements, then writes both back. The reading constructor uses its
 * own read loop rather than readChildren, so that text, whitespace and significant whitespace
 * nodes can be appended to text in the order they occur.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FixedTextField
        extends TextElementBase {
    /**
     * Tri-state flag: -1 means the attribute was absent and is not written back, 1 is written as
     * true, and any other value as false.
     */
    private byte fixed;
    private String text;

    private static final NameIndex attrKeys = new NameIndex(
            "text:fixed"); // 0

    public FixedTextField(final XmlReader2 reader) {
        resetFixed();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String attributeName, final String attributeValue) {
                switch (attrKeys.indexOf(attributeName)) {
                    case 0: // text:fixed
                        FixedTextField.this.fixed = parseBoolean(attributeValue);
                        return true;
                }

                return false;
            }
        });

        // An empty element has no end tag, so without this return the loop below would read on
        // into the following siblings looking for one.
        if (reader.isEmptyElement()) {
            return;
        }

        final String startName = reader.getLocalName();
        // This is set after reader.skip(), which already leaves the reader on the next node. The
        // loop condition then tests that node instead of calling read() again, which would step
        // over it.
        boolean consumed = false;

        // node types: 1 = element, 3 = text, 13 = whitespace, 14 = significant whitespace, 15 = end element
        while (((consumed && !reader.isEof()) || reader.read()) &&

                !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName))) {
            consumed = false;

            if (reader.getNodeType() == 1) {
                switch (attrKeys.indexOf(reader.getLocalName())) {
                    // Every child element, whatever its name, is skipped whole; only text directly
                    // inside this element is kept.
                    default: {
                        reader.skip();
                        consumed = true;
                        continue;
                    }
                }
            } else if (((reader.getNodeType() == 3 || reader.getNodeType() == 13) || reader.getNodeType() == 14)) {
                // read text content of this element
                this.text = StringHelper.concat(this.text, reader.getValue());
            }
        }
    }

    public FixedTextField() {
        resetFixed();
    }

    private void resetFixed() {
        this.fixed = -1;
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // write start element tag with its attributes
        writer.writeStartElement(prefix, localName, null);
        if (this.fixed != -1) {
            writer.writeAttributeUri("text:fixed", this.fixed == 1 ? "true" : "false"); // 0
        }

        // write text element content
        if (this.text != null) {
            writer.writeValue(this.text);
        }

        // end element tag
        writer.writeEndElement();
    }
}
