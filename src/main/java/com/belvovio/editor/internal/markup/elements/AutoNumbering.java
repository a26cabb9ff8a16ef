/*
 * Reads and writes an auto-numbering element with a numbering type code and a start number. The
 * type name is mapped to a byte code through NumberingFormat and back again on write. Defaults are
 * set before attributes are read, and startAt is omitted on write when it equals 1.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class AutoNumbering extends TextElementBase {

    private byte type;
    private int startAt;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("type", "startAt");

    public AutoNumbering(XmlReader2 reader) {
        setDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        type = NumberingFormat.fromName(value);
                        return true;
                    case 1:
                        startAt = XmlConvert.toInt32(value);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public AutoNumbering() {
        setDefaults();
    }

    private void setDefaults() {
        // These defaults hold whenever the reader has no type or startAt attribute, and for the
        // no-argument constructor.
        type = 3;
        startAt = 1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // type is always written, even when it still holds the default, unlike startAt.
        writer.writeAttributeUri("type", NumberingFormat.toName(type));
        if (startAt != 1)
            writer.writeAttributeUri("startAt", XmlConvert.formatInt32(startAt));
        writer.writeEndElement();
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte value) {
        this.type = value;
    }

    public final int getStartAt() {
        return startAt;
    }

    /**
     * Any int is accepted; a value of 1 makes the startAt attribute disappear from the output.
     */
    public final void setStartAt(int value) {
        this.startAt = value;
    }

}
