/*
 * Holds a single int read from a "val" attribute, with -1 standing for absent; child content is
 * skipped after the attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValue extends TextElementBase {
    private int value;
    private static final NameIndex VAL_NAMES = new NameIndex("val");

    /**
     * Because -1 is the sentinel, a val of -1 read from input cannot be told apart from a missing
     * one and is not written back.
     */
    private void resetDefaults() {
        this.value = -1;
    }

    public IntValue(XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (VAL_NAMES.indexOf(name)) {
                case 0:
                    IntValue.this.value = XmlConvert.toInt32(value);
                    return true;
                default:
                    return false;
                }
            }
        });
        this.skipElement(reader);
    }

    public IntValue() {
        this.resetDefaults();
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);
        // Only a value other than -1 produces a val attribute; otherwise the element is written
        // empty.
        if (this.value != -1)
            writer.writeAttributeUri("val", XmlConvert.format(this.value));
        writer.writeEndElement();
    }
}
