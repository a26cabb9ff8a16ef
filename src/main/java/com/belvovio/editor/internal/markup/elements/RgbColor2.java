/*
 * Holds a single color read from the rgb attribute. All 32 bits set marks the default, and the
 * attribute is written only when the value differs from it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dotnet.System2.InvariantConverter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class RgbColor2 extends TextElementBase {
    private long rgb;
    private final static NameIndex NAMES = new NameIndex("rgb");

    public RgbColor2(final XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attributeName, String value) {
                switch (NAMES.indexOf(attributeName)) {
                    case 0:
                        rgb = InvariantConverter.parseRadix(value, 515);
                        break;

                    default:
                        return false;

                }

                return true;
            }
        });

        skipElement(reader);
    }

    public RgbColor2() {
        resetDefaults();
    }

    private void resetDefaults() {
        rgb = 0xffffffffL;
    }

    @Override
    public void writeElement(final String elementName, final OoxmlUriWriter writer, final String elementNs) {
        writer.writeAttributeValue(elementName, elementNs, null);

        // Only the low 32 bits are compared, so a parsed value of FFFFFFFF cannot be told apart
        // from the default and is omitted. Any other value, for example 0xFF336699, is written
        // through the "X8" format.
        if ((rgb & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttributeUri("rgb", InvariantConverter.toStringFormat((rgb & 0xffffffffL) & 0xffffffffL, "X8"));
        }

        writer.writeEndElement();
    }
}
