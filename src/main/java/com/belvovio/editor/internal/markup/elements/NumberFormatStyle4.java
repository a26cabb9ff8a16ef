/*
 * Reads an element's style:num-format and style:num-letter-sync attributes plus its concatenated
 * text content, and writes them back as one element. letterSync is a three-state byte. 255 means
 * the attribute was absent and is not written; 1 writes true, and any other value writes false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberFormatStyle4 extends TextElementBase {
    private String numberFormat;
    private byte letterSync;
    private String content;
    private static final NameIndex attributeNames = new NameIndex("style:num-format", "style:num-letter-sync");


    public NumberFormatStyle4(XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (attributeNames.indexOf(localName)) {
                    case 0:
                        numberFormat = value;
                        return true;
                    case 1:
                        letterSync = parseBoolean(value);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        // An empty element has no content, so content stays null and no text is written later.
        if (reader.isEmptyElement()) {
            return;
        }

        String elementName = reader.getLocalName();
        boolean skipped = false;

        // Child elements are skipped; text and whitespace nodes (3, 13, 14) are collected as content.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        // skip moves past the whole child. Setting skipped keeps the next loop
                        // test from calling read again, which would drop the node after the child.
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }

            if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14)) {
                // Text pieces around skipped children join into one string; for 12<x/>3 the
                // content becomes 123.
                content = StringHelper.concat(this.content, reader.getValue());
            }
        }
    }


    public NumberFormatStyle4() {
        initDefaults();
    }


    private void initDefaults() {
        // Both constructors set 255 so that an absent attribute can be told apart from an explicit
        // false.
        letterSync = (byte) 255;
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (numberFormat != null) {
            writer.writeAttributeUri("style:num-format", numberFormat);
        }


        if (letterSync != (byte) 255) {
            writer.writeAttributeUri("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        }


        // Content is written as text after the attributes, so the element is not empty when text
        // was read.
        if (content != null) {
            writer.writeText(content);
        }

        writer.writeEndElement();
    }
}
