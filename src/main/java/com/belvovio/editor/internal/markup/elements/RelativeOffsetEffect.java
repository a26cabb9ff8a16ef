/*
 * Reads and writes an element holding two relative offsets, tx and ty, which are kept in memory as
 * float percentages. The constructor passes each attribute to parsePercent according to its
 * position in ATTRIBUTE_NAMES. Attributes it does not know are returned to readAttributes, and the
 * element's content is then skipped. writeElement picks one of two output forms from the writer's
 * useStrictUris flag: a decimal followed by a percent sign, or a whole number in thousandths of a
 * percent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The relOff effect: an offset by tx and ty, in percent of the shape size. Both default to 0.
 */
public class RelativeOffsetEffect extends TextElementBase {
    /**
     * Stays 0 when the element has no tx attribute, since only the attribute handler assigns it.
     */
    private float offsetX;
    private float offsetY;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("tx", "ty");

    public RelativeOffsetEffect(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        offsetX = parsePercent(value);
                        return true;
                    case 1:
                        offsetY = parsePercent(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    /**
     * "50%" and "50000" (thousandths of a percent) both give 50.
     */
    private static float parsePercent(String value) {
        // The last character decides the form, so an empty value makes charAt throw; "-12.5%"
        // gives -12.5, and "12500" gives 12.5 through the float division.
        return value.charAt(value.length() - 1) == '%'
                ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1))
                : XmlConvert.toInt(value) / 1000.0F;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (writer.useStrictUris) {
            writer.writeAttributeUri("tx", StringHelper.concat(new String[]{XmlConvert.toString(offsetX), "%"}));
            writer.writeAttributeUri("ty", StringHelper.concat(new String[]{XmlConvert.toString(offsetY), "%"}));
        } else {
            // Rounds to the nearest thousandth of a percent: an offset of 12.3456 becomes 12345.6,
            // which rounds to 12346.
            writer.writeAttributeUri("tx", XmlConvert.toString(TypeHelper.toInt(MathHelper.round(offsetX * 1000.0F), 14)));
            writer.writeAttributeUri("ty", XmlConvert.toString(TypeHelper.toInt(MathHelper.round(offsetY * 1000.0F), 14)));
        }
        writer.writeEndElement();
    }
}
