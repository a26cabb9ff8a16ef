/*
 * Reads a text:id and an optional unsigned text:outline-level, skips any content, and writes back
 * the id and, when set, the level.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TocMarkStartElement extends TextElementBase {

    private String id;
    /**
     * Held in a long so the full unsigned 32-bit range fits.
     */
    private long outlineLevel;

    /**
     * initDefaults runs first, so a missing outline level keeps the unset marker.
     */
    public TocMarkStartElement(XmlReader2 reader) {
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        TocMarkStartElement.this.id = value;
                        return true;
                    }
                    case 1: {
                        // For example, "2" stores 2, which writeElement then emits.
                        TocMarkStartElement.this.outlineLevel = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Moves the reader past the element; any children are ignored.
        this.skipElement(reader);
    }

    public TocMarkStartElement() {
        this.initDefaults();
    }

    private void initDefaults() {
        // 4294967295 (0xFFFFFFFF) marks an unset unsigned value
        this.outlineLevel = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // The id is passed to the writer with no null check.
        writer.writeAttributeUri("text:id", this.id);
        // The mask keeps the low 32 bits, so the default 4294967295 matches the marker and is
        // omitted, while 2 is written as "2".
        if ((this.outlineLevel & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("text:outline-level", XmlConvert.toString(this.outlineLevel));
        }
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:id",
            "text:outline-level");
}
