/*
 * Stores one float from a val attribute, which may be a percentage or an integer in thousandths.
 * It writes the float back in the form selected by the writer's useStrictUris flag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ScaledValue extends TextElementBase {
    private float value;
    private static final NameIndex attributeNames = new NameIndex(new String[]{"val"});

    public ScaledValue(XmlReader2 reader) {
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        // "N%" is read as a percentage, otherwise the number is in thousandths
                        ScaledValue.this.value = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt(value) / 1000.0F;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Attributes are read first, and skipElement then consumes the rest of the element, so any
        // child content is dropped.
        skipElement(reader);
    }

    public ScaledValue() {
        reset();
    }

    private void reset() {
        // NaN marks a value that neither the reader nor setValue has set.
        value = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Strict output writes the value's text form followed by %, so 50.0 comes out as a
        // percentage.
        if (writer.useStrictUris) {
            writer.writeAttributeUri("val", StringHelper.concatAll(new String[]{XmlConvert.toString(value), "%"}));
        } else {
            float tmp = value;
            // Otherwise the value is scaled back to thousandths and rounded, so 12.3456 becomes
            // 12345.6 and then 12346.
            writer.writeAttributeUri("val", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(tmp * 1000.0F)), 14)));
        }
        writer.writeEndElement();
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
