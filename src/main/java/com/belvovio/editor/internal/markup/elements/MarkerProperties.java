/*
 * Reads a marker element's symbol and size attributes and writes them back, leaving out either one
 * when it is 0. Child content is not stored by this class; the reading constructor handles only
 * the two attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class MarkerProperties extends TextElementBase {
    private int symbol;

    private int size;

    private static final NameIndex attrNames = new NameIndex("symbol", "size");

    public MarkerProperties(final XmlReader2 reader) {
        {
            this.initDefaults();
            {
                this.readAttributes(reader, new AttributeHandler() {
                    @Override
                    public boolean handle(String name, String value) {
                        switch (MarkerProperties.attrNames.indexOf(name)) {
                            case 0: {
                                MarkerProperties.this.symbol = MarkerStyle2.parse(value);
                            }
                            return true;
                            case 1: {
                                // Parsed as an unsigned 16-bit value, so the range is 0 to 65535;
                                // a size of 0 counts as unset.
                                MarkerProperties.this.size = XmlConvert.toUInt16(value);
                            }
                            return true;
                        }

                        return false;
                    }

                });
            }
            // Called after the attributes are read; nothing inside the element is kept.
            skipElement(reader);
        }
    }

    public MarkerProperties() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.symbol = 0;
        this.size = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (this.symbol != 0) {
            writer.writeAttributeUri("symbol", MarkerStyle2.format(this.symbol));
        }
        // Only the low 16 bits are tested, matching the UInt16 range used when reading; for
        // example, size 12 is written as "12".
        if ((this.size & 0xffff) != 0) {
            writer.writeAttributeUri("size", XmlConvert.formatUInt32(this.size));
        }
        writer.writeEndElement();
    }
}
