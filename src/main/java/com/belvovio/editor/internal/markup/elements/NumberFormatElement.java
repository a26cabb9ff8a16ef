/*
 * Reads an element's 'style:num-format' and 'style:num-letter-sync' attributes. It then gathers
 * the element's text and whitespace nodes into extraAttributes, skipping over child elements.
 * writeElement writes the two attributes only when they were set, then passes the gathered text to
 * writeAttributes before closing the element. letterSync keeps three states: -1 for unset, 1 for
 * true, and any other value for false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies how to format a number.
 */
public class NumberFormatElement extends TextElementBase {
    /**
     * Specifies the number format style.
     */
    private String numFormat;

    /**
     * Specifies whether numbers should be followed by a letter for pattern
     * synchronization; -1 when not set.
     */
    private byte letterSync;

    /**
     * Text content of the element.
     */
    private String extraAttributes;

    public NumberFormatElement(XmlReader2 reader) {
        initFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                final int index = attributeKeys.indexOf(key);
                switch (index) {
                    case 0:
                        numFormat = value;
                        return true;
                    case 1:
                        // parseBoolean gives a byte, so the field can tell an explicit false apart
                        // from the -1 unset marker.
                        letterSync = parseBoolean(value);
                        return true;
                    default:
                        break;
                }

                return false;
            }
        });

        // A self-closing element has no text, so the loop is skipped and extraAttributes stays
        // null.
        if (reader.isEmptyElement()) {
            return;
        }

        // Collects text content up to the closing tag, skipping child elements.
        String selfName = reader.getLocalName();
        // flag records that reader.skip() has already moved to the next node. The next pass then
        // only checks isEof instead of calling read(), which would step over the node right after
        // the skipped child.
        boolean flag = false;
        // The loop ends at node type 15 when its local name matches this element's own name, or
        // when read() returns false.
        while (((flag && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), selfName))) {
            flag = false;

            if (reader.getNodeType() == 1) {
                int index = attributeKeys.indexOf(reader.getLocalName());
                // The switch has only a default branch, so every node of type 1 is skipped
                // whatever its name, and none of its content is collected.
                switch (index) {
                    default:
                        flag = true;
                        reader.skip();
                }

                continue;
            }

            // Only node types 3, 13 and 14 add to extraAttributes, and they are appended in
            // document order. Any other node type is passed over without being collected.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                extraAttributes = StringHelper.concat(extraAttributes, reader.getValue());
            }
        }
    }

    public NumberFormatElement() {
        initFields();
    }

    private void initFields() {
        letterSync = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (numFormat != null) {
            writer.writeAttributeUri("style:num-format", this.numFormat);
        }

        if (letterSync != -1) {
            // Only 1 writes "true". Any other value that is not -1 writes "false".
            writer.writeAttributeUri("style:num-letter-sync", letterSync == (byte) 1 ? "true" : "false");
        }

        if (extraAttributes != null) {
            // The collected text is handed to writeAttributes, not written as text content.
            writer.writeAttributes(extraAttributes);
        }

        writer.writeEndElement();
    }

    private static final NameIndex attributeKeys = new NameIndex("style:num-format", "style:num-letter-sync");
}
