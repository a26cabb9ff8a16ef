/*
 * Holds one trendline type code from the val attribute, defaulting to linear. It reads attributes
 * by walking the reader directly and always writes val back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class TrendlineType2 extends TextElementBase {
    public static final int LINEAR;

    static {
        LINEAR = TrendlineType.parse("linear");
    }

    private int type;

    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex(
                "val"
        );
    }

    // TrendlineType2()
    public TrendlineType2() {
        this.type = LINEAR;
    }

    // TrendlineType2(XmlReader2 reader)
    public TrendlineType2(XmlReader2 reader) {
        // Runs the no-argument constructor first so that type starts at LINEAR when val is absent.
        this();
        while (reader.moveToNextAttribute()) {
            // Only an attribute named exactly xmlns is skipped; every other attribute goes through
            // the name table.
            if ("xmlns".equals(reader.getName())) {
                continue;
            }

            switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                case 0:
                    this.type = TrendlineType.parse(reader.getValue());
                    continue;
                default:
                    // Unknown attributes are ignored rather than reported.
                    continue;
            }
        }
        // Walking the attributes leaves the reader on an attribute, so it returns to the element
        // before skipElement moves past it.
        reader.moveToElement();
        skipElement(reader);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Written even when it still holds LINEAR.
        writer.writeAttributeUri("val", TrendlineType.format(this.type));
        writer.writeEndElement();
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int value) {
        this.type = value;
    }
}
