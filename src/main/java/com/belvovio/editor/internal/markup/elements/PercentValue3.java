/*
 * Holds one percentage taken from the val attribute, with 100 as the default. The reader
 * constructor parses the attribute and skips any child elements. writeElement leaves val out when
 * it equals the default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PercentValue3 extends TextElementBase {

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String ns) {
        uriWriter.writeAttributeValue(localName, ns, null);
        // Only the low 16 bits are compared, matching the unsigned 16-bit range the reader
        // produces; a value of 100, the resetDefaults value, writes no val, while 50 writes
        // val="50".
        if ((this.value & 0xFFFF) != 100) {
            uriWriter.writeAttributeUri("val", XmlConvert.formatInt(this.value));
        }
        uriWriter.endElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    private int value;

    private static final NameIndex attributeNames = new NameIndex("val");

    /**
     * Initializes a new instance of the PercentValue3 class.
     *
     * @param reader reader positioned on the element
     */
    public PercentValue3(final XmlReader2 reader) {
        // Defaults are set before the attributes are read, so a missing val leaves 100 in place.
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        // Parsed as an unsigned 16-bit number.
                        PercentValue3.this.value = XmlConvert.toUInt16(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Skip any child elements
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the PercentValue3 class.
     *
     */
    public PercentValue3() {
        this.resetDefaults();
    }

    /**
     * Resets all attributes to their defaults.
     *
     */
    private void resetDefaults() {
        this.value = 100;
    }

}
