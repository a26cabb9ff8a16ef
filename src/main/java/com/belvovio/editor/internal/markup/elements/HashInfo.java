/*
 * Reads the len and hash attributes as unsigned numbers and skips the rest of the element. On
 * output, hash is written every time and len only when it is nonzero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HashInfo extends TextElementBase {
    private long length;
    private long hash;

    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex(
                "len",
                "hash"
        );
    }

    // HashInfo(XmlReader2 reader)
    public HashInfo(XmlReader2 reader) {
        // Length is reset before reading so that a missing len attribute leaves 0; hash has no
        // reset and keeps Java's default of 0.
        resetLength();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        length = parseUnsignedLong(value);
                        return true;
                    case 1:
                        hash = parseUnsignedLong(value);
                        return true;
                }

                return false;
            }
        });

        // Consumes whatever content the element has, since this type keeps none of it.
        skipElement(reader);
    }

    public HashInfo() {
        resetLength();
    }

    private void resetLength() {
        length = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Only the low 32 bits are compared: length 0 is left out, and length 512 is written as
        // "512".
        if ((length & 0xFFFFFFFFL) != 0L) {
            writer.writeAttributeUri("len", XmlConvert.toXmlString(length));
        }
        // Always written, even at its default of 0.
        writer.writeAttributeUri("hash", XmlConvert.toXmlString(hash));
        writer.writeEndElement();
    }

    public final long getLength() {
        return this.length;
    }

    public final void setLength(long value) {
        this.length = value;
    }

    public final long getHash() {
        return this.hash;
    }

    public final void setHash(long value) {
        this.hash = value;
    }
}
