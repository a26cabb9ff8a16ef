/*
 * Reads a field element's text:display attribute and its text content, and writes both back. The
 * display value is kept as a number converted through FileNameDisplayFormat, and the text is
 * gathered by a hand-driven reader loop.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TemplateNameField extends TextElementBase {

    private static final NameIndex TEXT_ATTRIBUTES = new NameIndex("text:display");

    /**
     * 0 is the default and is not written out.
     */
    private int textDisplay;
    /**
     * Stays null when no text was collected, in which case writeElement writes no text.
     */
    private String content;


    public TemplateNameField(final XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (TEXT_ATTRIBUTES.indexOf(name)) {
                    case 0: // text:display
                        textDisplay = FileNameDisplayFormat.fromName(value);
                        return true;
                }

                return false;
            }
        });

        // An empty element has no end node to stop at, so the loop below would run past the
        // element.
        if (reader.isEmptyElement()) {
            return;
        }

        // Collect text content up to the matching end element; child elements are skipped.
        String nodeName = reader.getLocalName();
        boolean needAdvance = false;
        // needAdvance is set after reader.skip(), which has already moved the reader. The next
        // pass then tests the current node instead of calling read() again; at end of file, read()
        // is tried instead.
        while (((needAdvance) && (!reader.isEof())) || (reader.read())) {
            // Only a type-15 node whose local name equals the opening element's stops the loop.
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getLocalName(), nodeName)) {
                    break;
                }
            }
            needAdvance = false;

            if (reader.getNodeType() == 1) {
                switch (TEXT_ATTRIBUTES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        needAdvance = true;
                        continue;
                }
            }

            // Values of these three node types are appended to content in document order.
            if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) ||
                    (reader.getNodeType() == 14)) {
                content = StringHelper.concat(content, reader.getValue());
            }
        }
    }


    public TemplateNameField() {
        resetDefaults();
    }


    private void resetDefaults() {
        textDisplay = 0;
    }


    @Override
    public void writeElement(String ns, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);

        // Omitted at the default 0.
        if (textDisplay != 0) {
            writer.writeAttributeUri("text:display", FileNameDisplayFormat.toName(textDisplay));
        }

        if (content != null) {
            writer.writeText(content);
        }

        writer.writeEndElement();
    }
}
