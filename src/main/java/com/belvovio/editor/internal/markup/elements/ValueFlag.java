/*
 * Holds one boolean read from the "val" attribute and writes it back as "1" or "0". The reader
 * constructor reads the attributes and then calls skipElement on the reader.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueFlag extends TextElementBase {

    /**
     * Stays false until a "val" attribute is read, so an instance made with the no-argument
     * constructor writes "0".
     */
    private boolean value;

    private static final NameIndex attributeNames = new NameIndex("val");

    public ValueFlag(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override public boolean handle(String localName, String value) {
                switch (attributeNames.indexOf(localName)) {
                    case 0: // val
                        // ValueFlag.this is needed because the parameter named value shadows the
                        // field.
                        ValueFlag.this.value = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public ValueFlag() {
        super();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Uses the fixed prefix "p1710" and its namespace URI instead of the prefix argument; only
        // name is taken from the caller.
        writer.writeAttributeValue("p1710", name, "http://schemas.microsoft.com/office/powerpoint/2017/10/main");
        writer.writeAttributeUri("val", this.value ? "1" : "0");
        writer.writeEndElement();
    }

    public final boolean getValue() {
        return value;
    }
}
