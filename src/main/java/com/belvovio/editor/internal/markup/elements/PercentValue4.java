/*
 * Holds a percentage as a float in percent units and converts it between two attribute forms. One
 * form is a string ending in %, such as "50%", and the other is an integer in thousandths of a
 * percent, such as 50000. The writer's useStrictUris flag chooses which form writeElement
 * produces.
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
 * Represents drawing element's percentages which can have 100,000 for 100% and -10,000 for -10% etc.
 */
public class PercentValue4 extends TextElementBase {
    /**
     * Percentage value.
     */
    private float value;

    private static final NameIndex attributeNames = new NameIndex(
        "val");

    public PercentValue4(XmlReader2 reader) {
        resetDefaults();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (attributeNames.indexOf(name)) {
                        case 0: {
                            // A trailing % means the number is already in percent, so "12.5%"
                            // gives 12.5. Otherwise the number is in thousandths, so "-10000"
                            // gives -10.
                            PercentValue4.this.value =
                                '%'
                                        == value.charAt(value.length() - 1) ?
                                    (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) :
                                    XmlConvert.parseFloat(value) / 1000;

                            return true;

                        }
                    }
                    return false;
                }
            });

        skipElement(reader);
    }

    public PercentValue4() {
        resetDefaults();
    }

    private void resetDefaults() {
        // NaN until the val attribute is read or setValue is called.
        this.value = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Strict output appends % to the stored number, so 12.5 becomes "12.5%". Otherwise the
        // number is multiplied by 1000 and rounded to an int, so 12.5 becomes 12500.
        if (writer.useStrictUris)
            writer.writeAttributeUri(
                "val",
                StringHelper.concat(new String[] { XmlConvert.format(this.value), "%" }));
        else
            writer.writeAttributeUri("val", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.value * 1000), 14)));

        writer.endElement();
    }

    public final float getValue() {
        return this.value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
