/*
 * Reads one integer attribute, "val", from an element whose children are ignored, and writes it
 * back, leaving it out when its low 16 bits are zero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement extends TextElementBase {
    private int val;

    private static final NameIndex names = new NameIndex("val");

    public ValueElement(XmlReader2 reader) {
        initVal();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        // Only an attribute named exactly "val" is parsed; skipElement then
                        // discards the element's children.
                        ValueElement.this.val = XmlConvert.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public ValueElement() {
        initVal();
    }

    /**
     * Both constructors start at 0, which writeElement leaves out.
     */
    private void initVal() {
        val = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Only the low 16 bits decide whether val is written: 5 writes val="5", while 0 and 65536
        // (low bits 0x0000) leave the attribute out.
        if ((val & 0xFFFF) != 0) {
            writer.writeAttributeString("val", XmlConvert.toText(val));
        }
        writer.writeEndElement();
    }

    public final int getVal() {
        return val;
    }

    /**
     * Any int is accepted, with no range check.
     */
    public final void setVal(int value) {
        val = value;
    }
}
