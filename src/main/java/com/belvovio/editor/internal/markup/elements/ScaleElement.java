/*
 * Holds one integer scale read from the "val" attribute, defaulting to 100, and writes "val" back
 * only when it differs from 100.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Markup representation of a scale element.
 *
 */
public class ScaleElement extends TextElementBase {

    private int scale;

    private static final NameIndex NAMES = new NameIndex("val");

    public ScaleElement(XmlReader2 reader) {
        resetValues();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                switch (NAMES.indexOf(attrName)) {
                    case 0: // val
                        // The text is converted with XmlConvert.toUInt16, so it is read as an
                        // unsigned 16-bit number.
                        scale = XmlConvert.toUInt16(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public ScaleElement() {
        resetValues();
    }

    private void resetValues() {
        this.scale = 100;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Only the low 16 bits are compared. setScale(150) writes val="150", while both 100 and
        // 65636 (65536 + 100) leave val out.
        if ((this.scale & 0xFFFF) != 100) {
            writer.writeAttributeUri("val", XmlConvert.formatInteger(this.scale));
        }
        writer.endElement();
    }

    public final int getScale() {
        return scale;
    }

    /**
     * Stores the value as given, with no range check, and getScale returns it unchanged.
     */
    public final void setScale(int value) {
        scale = value;
    }
}
