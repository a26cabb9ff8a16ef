/*
 * Reads and writes an element whose single val attribute holds an integer that defaults to 75 and
 * is omitted on output when it matches that default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Percentage extends TextElementBase {
    private int value;
    private static final NameIndex valueKeys = new NameIndex(
        "val"
    );

    public Percentage(final XmlReader2 reader) {
        this.resetValue();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String lname, String value) {
                switch (valueKeys.indexOf(lname)) {
                    case 0: {
                        Percentage.this.value = XmlConvert.parseInt(value);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
        // The element's content is skipped after the attribute is read, so any children are not
        // kept.
        this.skipElement(reader);
    }

    public Percentage() {
        resetValue();
    }

    private void resetValue() {
        // The reader constructor applies the same default, so an element without val reads back as
        // 75.
        value = 75;
    }

    @Override
    public void writeElement(String p, OoxmlUriWriter w, String lname) {
        w.writeAttributeValue(p, lname, null);
        // Only the low 16 bits are compared with 75, so 75 is left out while, for example, 100 is
        // written as val="100".
        if ((value & 0xFFFF) != 75) {
            w.writeAttributeUri("val", XmlConvert.toString(value));
        }
        w.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
