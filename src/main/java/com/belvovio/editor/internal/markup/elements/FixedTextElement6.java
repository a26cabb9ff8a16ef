/*
 * Reads an element with an optional text:fixed flag and collects its character content into one
 * string, dropping any child elements, then writes the flag and text back out. The flag is a
 * three-state byte: -1 means the attribute was absent, 1 means true, and any other value means
 * false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FixedTextElement6 extends TextElementBase {
    private byte fixed;
    private String text;

    private static final NameIndex attributeKeys = new NameIndex("text:fixed");

    public FixedTextElement6(XmlReader2 reader) {
        resetFixed();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                switch (attributeKeys.indexOf(key)) {
                case 0:
                    fixed = parseBoolean(value);
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
        // An empty element has no content or end tag, so the loop below would run on into nodes
        // that belong to the parent.
        if (reader.isEmptyElement()) {
            return;
        }

        String elementName = reader.getName();
        // forceRead is set after skip(), which already leaves the reader on the next node. The
        // loop then handles that node without calling read() again, which would lose it.
        boolean forceRead = false;

        // Node types: 1 element, 3 text, 13/14 whitespace, 15 end element.
        while ((forceRead && !reader.isEof()) || reader.read()) {
            // Stops at this element's own end tag, matched by name.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                break;
            }

            forceRead = false;

            // Every child element is skipped whole, so its text never reaches the collected
            // string.
            if (reader.getNodeType() == 1) {
                switch (attributeKeys.indexOf(reader.getName())) {
                default:
                    reader.skip();
                    forceRead = true;
                    continue;
                }
            }

            if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                // Text and whitespace pieces are appended in document order. For content ab<x/>c,
                // the pieces ab and c are appended while x is skipped.
                text = StringHelper.concat(text, reader.getValue());
            }
        }
    }

    public FixedTextElement6() {
        resetFixed();
    }

    private void resetFixed() {
        fixed = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String nodeName) {
        writer.writeAttributeValue(prefix, nodeName, null);
        // -1 means the attribute was never read, so it is omitted. 1 writes true, and any other
        // stored value writes false.
        if (fixed != -1) {
            writer.writeAttributeUri("text:fixed", (fixed == 1) ? "true" : "false");
        }
        if (text != null) {
            writer.writeText(text);
        }
        writer.endElement();
    }

}
