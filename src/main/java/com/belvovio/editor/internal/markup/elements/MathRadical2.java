/*
 * Keeps a single numeric rad attribute as a double, dividing by 12700 on read and multiplying by
 * 12700 on write. The element has no children, so reading skips everything after the attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathRadical2 extends TextElementBase {
    /**
     * NaN until a rad attribute is read or setRadius is called.
     */
    private double radius;

    public MathRadical2(XmlReader2 reader) {
        resetRadius();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        // For example, rad="25400" gives 25400 / 12700 = 2.0.
                        radius = XmlConvert.parseDouble(value) / 12700;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Moves the reader past this element and any content it has, since only the attribute is
        // used.
        skipElement(reader);
    }

    public MathRadical2() {
        resetRadius();
    }

    private void resetRadius() {
        radius = Double.NaN;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("rad");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // rad is always written. A radius of 2.0 becomes round(25400.0) = 25400, which is
        // converted to a long before formatting.
        writer.writeAttributeUri("rad", XmlConvert.formatLong(TypeHelper.toLong(MathHelper.round(radius * 12700), 14)));
        writer.writeEndElement();
    }

    public final double getRadius() {
        return radius;
    }

    public final void setRadius(double value) {
        radius = value;
    }
}
