/*
 * Reads and writes an element that carries an optional unsigned dxfId and a cellColor flag, which
 * defaults to true. Both constructors call initDefaults first, so attributes missing from the
 * input keep their defaults. writeElement emits a value only when it differs from its default, so
 * input that omits both attributes writes neither back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ConditionalFormatColor extends TextElementBase {

    private long dxfId;
    private boolean cellColor;

    private void initDefaults() {
        // 0xFFFFFFFF marks dxfId as not set
        dxfId = 0xffff_ffffL;
        cellColor = true;
    }

    public ConditionalFormatColor(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (NAME_INDEX.indexOf(localName)) {
                    case 0: {
                        dxfId = parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        cellColor = XmlConvert.toBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipElement(reader);
    }

    public ConditionalFormatColor() {
        initDefaults();
    }

    @Override
    public void writeElement(String nsId, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(nsId, elementName, null);
        // Masking keeps only the low 32 bits before comparing, so the sentinel from initDefaults
        // is detected here and dxfId is left out.
        if ((dxfId & 0xffff_ffffL) != 0xffff_ffffL) {
            writer.writeAttributeUri("dxfId", XmlConvert.toString(dxfId));
        }
        // cellColor is written only when it is false, so the text written here is always "0". The
        // true case is left implicit as the default.
        if (!cellColor) {
            writer.writeAttributeUri("cellColor", cellColor ? "1" : "0");
        }
        writer.writeEndElement();
    }

    private static final NameIndex NAME_INDEX = new NameIndex("dxfId", "cellColor");

}
