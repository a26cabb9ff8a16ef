/*
 * Reads an element's dir attribute and its text content, and writes both back. The attribute is
 * omitted when it equals the column default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class DirectionElement extends TextElementBase {
    public DirectionElement(XmlReader2 reader) {
        initialize();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        direction = TableAxis.parseAxis(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no text, so content stays null and the text read is skipped.
        if (reader.isEmptyElement()) {
            return;
        }
        // Moves off the start element before readElementString takes the text as content.
        reader.read();
        content = reader.readElementString();
    }

    public DirectionElement() {
        initialize();
    }

    private void initialize() {
        direction = COLUMN;
    }

    private int direction;
    private String content;

    /**
     * Derived once from the axis converter. It serves both as the default set in initialize and as
     * the value that writeElement leaves out.
     */
    public static final int COLUMN = TableAxis.parseAxis("col");

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("dir");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        if (direction != COLUMN) {
            writer.writeAttributeUri("dir", TableAxis.formatAxis(direction));
        }

        // The text is written after the attribute check, so the attribute is complete before any
        // text begins.
        writer.writeText(content);
        writer.writeEndElement();
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
