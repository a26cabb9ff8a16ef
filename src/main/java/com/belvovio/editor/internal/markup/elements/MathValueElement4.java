package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * &lt;m:val&gt; element
 */
public class MathValueElement4 extends TextElementBase {
    /**
     * The value.
     */
    private byte value;

    /**
     * Initializes a new instance of the {@link MathValueElement4} class.
     *
     * @param reader The reader.
     */

    public MathValueElement4(XmlReader2 reader) {
        super();
        // Only m:val is recognised. For any other attribute the handler returns false and sets
        // nothing.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrLookup.indexOf(name)) {
                    case 0:
                        // The text is parsed into a byte, so the value must be one that
                        // XmlConvert.parseByte accepts.
                        MathValueElement4.this.value = XmlConvert.parseByte(value);
                        return true;
                }

                return false;
            }
        });

        // Nothing inside the element is stored. Only the m:val attribute is kept for writing back.
        skipElement(reader);
    }

    public MathValueElement4() {
    }

    /**
     * Writes this element.
     *
     * @param defaultNs  The default namespace.
     * @param writer     The writer.
     * @param localName  The local name.
     */
    @Override
    public void writeElement(String defaultNs, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(defaultNs, localName, null);
        // Written unconditionally. An instance whose value was never set or read writes m:val as
        // the byte default 0.
        writer.writeAttributeUri("m:val", XmlConvert.toString(this.value & 0xFF));
        writer.endElement();
    }

    /**
     * Gets val
     *
     * @return val
     */
    public final byte getValue() {
        return this.value;
    }

    /**
     * Sets val
     *
     * @param value The val.
     */
    public final void setValue(byte value) {
        this.value = value;
    }

    /**
     * The reading constructor's switch matches m:val by its index 0 here.
     */
    private static final NameIndex attrLookup = new NameIndex(new String[]{"m:val"});
}
