/*
 * Reads a field element's optional text:fixed flag and its text content, then writes both back.
 * Child elements inside the field are skipped, so only text-type nodes up to the matching end
 * element end up in text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PrintedByField extends TextElementBase {

    /**
     * Tri-state flag: -1 means the attribute was absent, 1 writes true, and any other value writes
     * false.
     */
    private byte fixed;
    private String text;
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "text:fixed"
    );

    public PrintedByField(final XmlReader2 reader) {
        resetFields();

        readAttributes(reader, new AttributeHandler() {


            @Override
            public boolean handle(String attributeName, String attributeValue) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                    case 0:
                        fixed = PrintedByField.parseBoolean(attributeValue);
                        return true;
                }
                return false;
            }
        });

        // An empty element has no content or end tag to read, so text stays null and writeElement
        // emits no text.
        if (reader.isEmptyElement()) {
            return;
        }

        // collect text content up to the matching end element, skipping child elements
        String baseName = reader.getLocalName();
        int skipped = 0;

        // After reader.skip() the reader already sits on the next node. The skipped flag makes the
        // condition reuse that node instead of calling read() and losing it, and isEof covers the
        // case where skip reached the end.
        while ((skipped != 0 && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), baseName) ) {
                skipped = 0;

                switch (reader.getNodeType()) {
                    case 1:
                        String value = reader.getLocalName();

                        // The switch has only a default branch, so every child element is skipped
                        // whatever its name.
                        switch (ATTRIBUTES.indexOf(value)) {

                            default:
                                reader.skip();
                                skipped = 1;
                                break;
                        }
                        break;

                    case 3:
                    case 13:
                    case 14:
                        // Values from all three node kinds are appended in document order, so text
                        // split around skipped children is joined into one string.
                        text = StringHelper.concat(text, reader.getValue());
                        break;
                }
                continue;
            }
            break;
        }
    }

    public PrintedByField() {
        resetFields();
    }

    private void resetFields() {
        fixed = (byte) ((byte) -1);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (fixed != (byte) -1) {
            String value = fixed == 1 ? "true" : "false";
            writer.writeAttributeUri("text:fixed", value);
        }

        if (text != null) {
            writer.writeText(text);
        }

        writer.writeEndElement();
    }
}
