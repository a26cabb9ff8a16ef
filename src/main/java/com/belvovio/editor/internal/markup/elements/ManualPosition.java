/*
 * Holds an x and a y offset read from and written to the x and y attributes, which come in two
 * text forms: a number with a trailing percent sign, or a plain number scaled by 1000. Reading
 * accepts either form for each attribute, while writing picks one form for both from the writer's
 * useStrictUris flag. Offsets that were never read or set stay NaN.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ManualPosition
        extends TextElementBase {
    private float xOffset;
    private float yOffset;

    /**
     * Both constructors call this first, so an attribute missing from the input leaves its offset
     * as NaN.
     */
    private void clearValues() {
        xOffset = Float.NaN;
        yOffset = Float.NaN;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "x",
            "y"
    );

    public ManualPosition(final XmlReader2 reader) {
        clearValues();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: // x
                        // A trailing % is stripped and the number kept as it is; otherwise the
                        // number is divided by 1000, so "25%" and "25000" both give 25.0. An empty
                        // value makes charAt throw StringIndexOutOfBoundsException.
                        xOffset = (value.charAt(value.length() - 1) == '%') ? (float)XmlConvert.toDouble(
                                StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toFloat(value) / 1000;
                        return true;
                    case 1: // y
                        yOffset = (value.charAt(value.length() - 1) == '%') ? (float)XmlConvert.toDouble(
                                StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toFloat(value) / 1000;
                        return true;
                }
                return false;
            }
        });

        skipElement(reader);
    }

    public ManualPosition() {
        clearValues();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

        // Strict output writes the stored number followed by %; otherwise the number is multiplied
        // by 1000 and rounded, so 25.0 is written as 25000 and 0.0004 rounds to 0, losing anything
        // below a thousandth.
        if (writer.useStrictUris) {
		    writer.writeAttributeUri("x", StringHelper.concat(new String[]{XmlConvert.toXmlString(xOffset), "%"}));
        } else {
		    writer.writeAttributeUri("x", XmlConvert.toXmlString(TypeHelper.castToInt32(Double.valueOf(MathHelper.round(xOffset*1000)), 14)));
        }
        
        if (writer.useStrictUris) {
		    writer.writeAttributeUri("y", StringHelper.concat(new String[]{XmlConvert.toXmlString(yOffset), "%"}));
        } else {
		    writer.writeAttributeUri("y", XmlConvert.toXmlString(TypeHelper.castToInt32(Double.valueOf(MathHelper.round(yOffset*1000)), 14)));
        }
		writer.endElement();
    }

    public final float getXOffset(){
        return xOffset;
    }

    public final void setXOffset(final float value){
        xOffset = value;
    }

    public final float getYOffset(){
        return yOffset;
    }

    public final void setYOffset(final float value){
        yOffset = value;
    }
}
