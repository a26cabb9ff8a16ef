/*
 * Wraps a single integer stored in the "val" attribute of an element whose content is not read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntegerValue5 extends TextElementBase {
    private int val;

    private static final NameIndex attributeNames = new NameIndex("val");

    public IntegerValue5(final XmlReader2 reader) {
        super();

        // Only "val" is claimed, and returning false leaves every other attribute unhandled; if
        // "val" is absent, val stays 0.
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: val = XmlConvert.parseInt(value); break;
                    default: return false;
                }

                return true;
            }
        });

        this.skipElement(reader);
    }

    public IntegerValue5() {
        super();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // val is always written, so a newly constructed instance writes val="0".
        writer.writeAttributeUri("val", XmlConvert.formatInt(val));
        writer.writeEndElement();
    }

    public final int getVal() {
        return val;
    }

    public final void setVal(int value) {
        this.val = value;
    }
}
