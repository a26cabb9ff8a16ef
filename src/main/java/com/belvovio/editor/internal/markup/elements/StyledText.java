/*
 * Reads a text:style-name attribute and gathers the element's text nodes into one string, skipping
 * any child elements. writeElement writes the attribute when it is set and the collected text when
 * any was found.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class StyledText extends TextElementBase {
    /**
     * Both fields stay null when absent, and writeElement then omits them.
     */
    private String styleName;
    private String textContent;

    private static final NameIndex STYLE_ATTRIBUTES = new NameIndex(
            "text:style-name");

    public StyledText(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (STYLE_ATTRIBUTES.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                }

                return false;
            }
        });

        // A self-closing element ends here with textContent still null.
        if (reader.isEmptyElement()) {
            return;
        }

        String endElement = reader.getName();
        // node type 1 is a child element; 3, 13 and 14 carry text; 15 closes the element
        for (boolean skipRead = false; (skipRead && !reader.isEof()) || reader.read(); ) {
            skipRead = false;

            // Child elements are passed over through reader.skip(). skipRead then keeps the loop
            // from calling read() again, so the node after the skip is examined next.
            if (reader.getNodeType() == 1) {
                switch (STYLE_ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipRead = true;
                        continue;
                }
            } else if (reader.getNodeType() == 3 ||
                    reader.getNodeType() == 13 ||
                    reader.getNodeType() == 14) {
                // Each text run is appended, so runs split by skipped child elements end up joined
                // in the order read.
                textContent = StringHelper.concat(textContent, reader.getValue());
            }

            // Text and other non-element nodes fall through to this check; only the end node named
            // like the opening element ends the loop.
            if (reader.getNodeType() != 15 ||
                    !StringHelper.areEqual(reader.getName(), endElement)) {
                continue;
            }

            break;
        }
    }

    public StyledText() {
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String prevName) {
        writer.writeAttributeValue(name, prevName, null);

        if (styleName != null) {
            writer.writeAttributeUri("text:style-name", styleName);
        }

        if (textContent != null) {
            writer.writeString(textContent);
        }

        writer.writeEndElement();
    }
}
