/*
 * Reads an element's xml:space mode and the text of its first child node, and writes both back
 * out. The mode is kept as an integer from SpaceModes, with 0 as the default, which is not
 * written. The content goes out through writeString between the start and the end of the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents an element with an optional {@code xml:space} attribute and text content.
 */
public class XmlSpaceElement2 extends TextElementBase {
    private int space;
    private String content;

    private static final NameIndex attributeNames = new NameIndex("xml_Space");

    public XmlSpaceElement2(XmlReader2 reader) {

        applyDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        space = SpaceModes.parseSpaceMode(value);
                        return true;
                    }
                }
                return false;
            }
        });

        // An empty element has no text node, so content stays null.
        if (reader.isEmptyElement()) {
            return;
        }

        // Moves to the first node inside the element and takes its value. Only this one node is
        // read, and the reader is left on it rather than after the end tag.
        reader.read();
        content = reader.getValue();
    }

    public XmlSpaceElement2() {
        applyDefaults();
    }

    private void applyDefaults() {
        // Resets the mode to 0; writeElement treats 0 as the default and leaves xml:space out for
        // it.
        space = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Any mode other than 0 is formatted back to its name through SpaceModes.formatSpaceMode.
        if (space != 0) {
            writer.writeAttributeUri("xml:space", SpaceModes.formatSpaceMode(space));
        }

        // content is null when the element was empty or default-constructed, and it is passed to
        // the writer as it is.
        writer.writeString(content);
        writer.writeEndElement();
    }
}
