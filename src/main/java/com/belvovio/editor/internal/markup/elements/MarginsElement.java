/*
 * Reads four margins given in EMUs, converts them to points for storage, and converts them back on
 * write. The reading constructor resets every margin to NaN and then divides each recognised
 * attribute by 12700. writeElement multiplies by 12700, rounds, and writes all four as integers.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class MarginsElement extends TextElementBase {
    public MarginsElement(XmlReader2 reader) {
        initialize();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attribute values are in EMUs, 12700 to a point
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // For example, an l value of 25400 becomes 2.0 points and 6350 becomes
                        // 0.5.
                        left = XmlConvert.toDouble(value) / 12700.0;
                        return true;
                    case 1:
                        top = XmlConvert.toDouble(value) / 12700.0;
                        return true;
                    case 2:
                        right = XmlConvert.toDouble(value) / 12700.0;
                        return true;
                    case 3:
                        bottom = XmlConvert.toDouble(value) / 12700.0;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public MarginsElement() {
        initialize();
    }

    private void initialize() {
        // NaN marks a margin that was absent from the input.
        left = Double.NaN;
        top = Double.NaN;
        right = Double.NaN;
        bottom = Double.NaN;
    }

    private double left;
    private double top;
    private double right;
    private double bottom;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("l", "t", "r", "b");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // Worked back, 2.0 points times 12700 gives 25400.0, which rounds to 25400 before it
        // becomes a long and is written as text. A stored 0.0001 points gives 1.27 and rounds to
        // 1. All four margins are written every time, in l, t, r, b order.
        writer.writeAttributeUri("l", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(left * 12700), 14)));
        writer.writeAttributeUri("t", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(top * 12700), 14)));
        writer.writeAttributeUri("r", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(right * 12700), 14)));
        writer.writeAttributeUri("b", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(bottom * 12700), 14)));
        writer.writeEndElement();
    }
}
