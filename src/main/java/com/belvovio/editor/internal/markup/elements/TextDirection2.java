/*
 * Stores one direction code taken from the dir attribute, defaulting to the value parsed from
 * "lu". dir is written back only when it differs from that default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextDirection2 extends TextElementBase {
    public static final int DEFAULT;

    static {
        // Computed once at class load through the same parser used for input, so it compares equal
        // to a parsed "lu".
        DEFAULT = DiagonalDirection.parseDirection("lu");
    }

    private int dir;

    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex(
                "dir"
        );
    }

    // TextDirection2(XmlReader2 reader)
    public TextDirection2(XmlReader2 reader) {
        // Reset first so that a missing dir attribute leaves the default.
        resetDir();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        dir = DiagonalDirection.parseDirection(value);
                        return true;
                }

                return false;
            }
        });

        // The element's content is skipped; only the attribute is kept.
        skipElement(reader);
    }

    public TextDirection2() {
        resetDir();
    }

    private void resetDir() {
        dir = DEFAULT;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // An input of dir="lu" parses to DEFAULT and is therefore left out on output; any other
        // value is written through formatDirection.
        if (dir != DEFAULT) {
            writer.writeAttributeUri("dir", DiagonalDirection.formatDirection(dir));
        }
        writer.writeEndElement();
    }

    public final int getDir() {
        return this.dir;
    }

    /**
     * No check is made; any int is stored and later passed to formatDirection on write.
     */
    public final void setDir(int value) {
        this.dir = value;
    }
}
