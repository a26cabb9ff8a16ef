/*
 * Holds one byte that is read from and written to a "val" attribute. The reading constructor
 * resets the byte to its default, parses any "val" attribute and then skips the rest of the
 * element. writeElement emits the element with that value always present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ByteValueElement extends TextElementBase {

    public ByteValueElement(XmlReader2 reader) {
        // Setting the default before reading means an element without a val attribute keeps 2.
        resetValue();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                // Any attribute other than val returns false and leaves the value unchanged.
                switch (ATTR_NAMES.indexOf(attrName)) {
                    case 0:
                        ByteValueElement.this.value = XmlConvert.parseByte(value);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public ByteValueElement() {
        resetValue();
    }

    private byte value;

    private void resetValue() {
        value = 2;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Written without a condition, so the default 2 appears in output even when the source
        // omitted it.
        writer.writeAttributeUri("val", XmlConvert.format(value));
        writer.writeEndElement();
    }
    
    public final byte getValue() { return value; }

    public final void setValue(byte value) { this.value = value; }

    private static final NameIndex ATTR_NAMES = new NameIndex(
            new String[] {"val"});
}
