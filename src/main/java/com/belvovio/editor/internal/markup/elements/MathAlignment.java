/*
 * Models a math alignment element carrying one optional byte attribute, m:alnAt, that is read from
 * XML or set directly and written back only when nonzero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathAlignment extends TextElementBase {
    private byte alignment;

    private static final NameIndex childKeys = new NameIndex(
            "m:alnAt");

    public MathAlignment(final XmlReader2 reader) {
        initDefaults();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (childKeys.indexOf(localName)) {
                    case 0:
                        alignment = XmlConvert.toByte(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // No children are read, so the rest of the element is skipped to leave the reader past it.
        skipElement(reader);
    }

    public MathAlignment() {
        initDefaults();
    }

    private void initDefaults() {
        alignment = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The 0xFF mask makes this test equal to alignment != 0: a byte of -1 gives 255 and is
        // written, while 0, the default, is omitted.
        if ((alignment & 0xFF) != 0) writer.writeAttributeUri("m:alnAt", XmlConvert.toString(alignment));
        writer.writeEndElement();
    }

    public final byte getAlignment() {
        return alignment;
    }

    public final void setAlignment(byte alignment) {
        this.alignment = alignment;
    }
}
