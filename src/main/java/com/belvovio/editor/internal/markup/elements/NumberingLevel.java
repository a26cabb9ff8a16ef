/*
 * Reads and writes an element with a type and an unsigned lvl attribute. The type goes through
 * ChartDataType parse and format, and the level is parsed as unsigned into a long. Both start at
 * zero. Writing always emits type but leaves out lvl when its low 32 bits are zero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class NumberingLevel extends TextElementBase {

    private byte type;
    private long level;
    private static final NameIndex attributeNames = new NameIndex("type", "lvl");

    public NumberingLevel(XmlReader2 reader) {
        // Zero is set explicitly before parsing, so an attribute that is left out keeps this
        // value.
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (NumberingLevel.attributeNames.indexOf(attrName)) {
                case 0:
                    NumberingLevel.this.type = ChartDataType.parse(attrValue);
                    return true;
                case 1:
                    NumberingLevel.this.level = parseUnsignedLong(attrValue);
                    return true;
                }
                return false;
            }
        });
        // This moves the reader past the rest of the element; children are not read.
        skipElement(reader);
    }

    public NumberingLevel() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.type = (byte) 0;
        this.level = 0;
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(name, ns, null);
        writer.writeAttributeUri("type", ChartDataType.format(this.type));
        // Compare only the low 32 bits (unsigned value)
        if ((this.level & 0xffffffffL) != 0L) {
            writer.writeAttributeUri("lvl", XmlConvert.formatUnsignedLong(this.level));
        }
        writer.writeEndElement();
    }

    public final byte getType() {
        return this.type;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    public final long getLevel() {
        return this.level;
    }

    public final void setLevel(long level) {
        this.level = level;
    }
}
