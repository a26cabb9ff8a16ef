/*
 * Represents one indexed data point with an idx attribute, an optional formatCode attribute and a
 * value held as text in a v child. Reading takes the attributes first and then gathers the v text,
 * which may come in several pieces. Writing emits idx, then the optional formatCode, then a c:v
 * text element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumericPoint extends TextElementBase {
    /**
     * Parsed as unsigned and written back with formatUnsignedLong. It stays 0 when no idx
     * attribute was read.
     */
    private long idx;
    private String formatCode;
    private String value;

    public NumericPoint(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        idx = parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        formatCode = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only index 2 (v) is handled as a child. A child named like one of the attributes
                // matches no case and returns false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 2: {
                        // The first readString result is kept, and any further pieces are appended
                        // below until the reader reaches the end node.
                        value = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // node type 15 is the end element
                            while (reader.getNodeType() != 15) {
                                // Advances before each readString, so every pass moves the reader
                                // forward and the loop test can see the end node.
                                reader.read();
                                value = StringHelper.concat(value, reader.readString());
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public NumericPoint() {
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("idx", "formatCode", "v");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // idx is always written, so a point built without calling setIdx is written with 0.
        writer.writeAttributeUri("idx", XmlConvert.formatUnsignedLong(idx));
        if (formatCode != null) {
            writer.writeAttributeUri("formatCode", formatCode);
        }
        // The value is written as the c:v child, after all attributes and before the element is
        // closed.
        writeTextElement("c", writer, "v", value, false);
        writer.writeEndElement();
    }

    public final long getIdx() {
        return idx;
    }

    public final void setIdx(long value) {
        idx = value;
    }

    public final String getFormatCode() {
        return formatCode;
    }

    public final void setFormatCode(String value) {
        formatCode = value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
