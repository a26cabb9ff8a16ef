/*
 * Reads an element with an optional text:fixed flag and text content, gathering the text into one
 * string while skipping any nested elements, and writes the flag and that text back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextFixedElement
        extends TextElementBase {

    /**
     * -1 until text:fixed is read; 1 writes "true", any other value "false".
     */
    private byte fixed;

    /**
     * Stays null for an empty element, so nothing is written between the tags.
     */
    private String rawContent;

    private static final NameIndex attributeNames = new NameIndex(
            "text:fixed");

    public TextFixedElement(XmlReader2 reader) {
        reset();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(final String attrName, final String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0:
                        fixed = parseBoolean(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no content and no end node, so reading on would consume nodes
        // past it.
        if (reader.isEmptyElement()) {
            return;
        }

        // Collect the text content up to the matching end element; nested elements are skipped
        String startName = reader.getName();
        // After skip the reader already sits on the next node, so doSkip tells the loop condition
        // to test that node instead of calling read again and losing it.
        boolean doSkip = false;

        while ((doSkip && !reader.isEof() || reader.read()) &&
                (reader.getNodeType() != 15 ||
                        !StringHelper.areEqual(reader.getName(), startName))) {
            doSkip = false;

            if (reader.getNodeType() == 1) {
                // No names are listed for child elements, so every nested element lands in default
                // and is skipped whole.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        doSkip = true;
                        continue;
                }
            }

            if ((reader.getNodeType() == 3 || reader.getNodeType() == 13) ||
                    reader.getNodeType() == 14) {
                rawContent = StringHelper.concat(rawContent, reader.getValue());
            }
        }
    }

    public TextFixedElement() {
        reset();
    }

    private void reset() {
        fixed = -1;
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
        writer.writeAttributeValue(elementName, namespaceUri, null);

        if (fixed != -1) {
            writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");
        }

        if (rawContent != null) {
            writer.writeRaw(rawContent);
        }

        writer.writeEndElement();
    }
}
