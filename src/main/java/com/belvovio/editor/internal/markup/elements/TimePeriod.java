/*
 * Holds a start and end pair read from the st and end attributes as unsigned values, and writes
 * both back as attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TimePeriod extends TextElementBase {

    /**
     * Both default to 0, because the empty constructor sets nothing and an attribute missing on
     * read leaves its field untouched.
     */
    private long start;
    private long end;

    private static final NameIndex attributeNames = new NameIndex(
            "st", // 0
            "end" // 1
    );

    public TimePeriod(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        start = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 1:
                        end = TextElementBase.parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        // Any content inside the element is not read.
        skipElement(reader);
    }

    /**
     * Creates an empty time period.
     */
    public TimePeriod() {
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(nsPrefix, name, (String) null);
        // Both attributes are always written, so a period never set is written as st 0 and end 0.
        writer.writeAttributeUri("st", XmlConvert.toString(start));
        writer.writeAttributeUri("end", XmlConvert.toString(end));
        writer.endElement();
    }

    public final long getStart() {
        return start;
    }

    public final void setStart(long value) {
        start = value;
    }

    public final long getEnd() {
        return end;
    }

    public final void setEnd(long value) {
        end = value;
    }
}
