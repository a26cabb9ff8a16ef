/*
 * Stores a ratio as two long attributes, n and d, read with XmlConvert.parseLong and written back
 * with XmlConvert.formatLong; child content is skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class Ratio2 extends TextElementBase {
    /**
     * Both values default to 0, so an absent attribute or the no-argument constructor gives n="0"
     * or d="0" on output.
     */
    private long numerator;
    private long denominator;

    private static final NameIndex childNames = new NameIndex("n", "d");

    public Ratio2(final XmlReader2 reader) {
        super();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String localName, String value) {
                    switch (childNames.indexOf(localName)) {
                    case 0:
                        // Any failure to parse comes from XmlConvert.parseLong; nothing here
                        // catches it.
                        numerator = XmlConvert.parseLong(value);
                        return true;
                    case 1:
                        denominator = XmlConvert.parseLong(value);
                        return true;
                    default:
                        return false;
                    }
                }
            }
        );
        skipElement(reader);
    }

    public Ratio2(){
        // empty
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Both attributes are always written, and no check is made for a zero denominator.
        // Example: numerator 3 and denominator 4 write n="3" d="4".
        writer.writeAttributeUri("n", XmlConvert.formatLong(numerator));
        writer.writeAttributeUri("d", XmlConvert.formatLong(denominator));

        writer.writeEndElement();
    }

    public final long getNumerator() {
        return numerator;
    }

    public final void setNumerator(long value) {
        numerator = value;
    }

    /**
     * No getter exists for the denominator; its value shows up only in the written output.
     */
    public final void setDenominator(long value) {
        denominator = value;
    }
}
