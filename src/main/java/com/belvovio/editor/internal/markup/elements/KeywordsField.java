/*
 * Reads an element with an optional text:fixed flag and text content, and writes both back. The
 * reader constructor parses the flag, then walks the element's nodes by hand. It skips every child
 * element and joins the values of text-like nodes into content. writeElement emits the flag only
 * when it was set, and the joined text only when any was found.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class KeywordsField extends TextElementBase {
    /**
     * -1 means the attribute is absent. resetFixed sets it before parsing, so a missing attribute
     * is left out on write.
     */
    private byte fixed;
    private String content;
    private static final NameIndex attrNames = new NameIndex("text:fixed");

    public KeywordsField(XmlReader2 reader) {
        resetFixed();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0: {
                        fixed = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // An empty element has no inner nodes to walk, so the loop below must not run for it.
        if (reader.isEmptyElement()) {
            return;
        }
        String elementName = reader.getName();
        // true when skip() has already moved the reader to the next node
        boolean isEmpty = false;
        // Each pass reads a new node unless skip() already advanced the reader. The loop ends at
        // end of input, or at a node of type 15 whose name equals this element's name.
        while ((isEmpty && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), elementName))) {
            isEmpty = false;
            if (reader.getNodeType() == 1) {
                // The name table holds only the attribute name, so every child element falls to
                // default and is skipped along with its content.
                switch (attrNames.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        isEmpty = true;
                        continue;
                    }
                }
            }
            // Values of node types 3, 13 and 14 are appended in order. If none appear, content
            // stays null and no text is written.
            if ((reader.getNodeType() == 3)
                    || (reader.getNodeType() == 13)
                    || (reader.getNodeType() == 14)) {
                content = StringHelper.concat(content, reader.getValue());
            }
        }
    }

    public KeywordsField() {
        resetFixed();
    }

    private void resetFixed() {
        fixed = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        if (fixed != -1) {
            // A fixed value of 1 writes "true", and any other value except -1 writes "false".
            writer.writeAttributeUri("text:fixed", (fixed == 1) ? "true" : "false");
        }
        if (content != null) {
            writer.writeText(content);
        }
        writer.writeEndElement();
    }
}
