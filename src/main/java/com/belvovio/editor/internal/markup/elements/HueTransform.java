/*
 * Parses and writes a hue transform holding a hue angle and an amount, both kept as floats in
 * natural units. Reading scales the raw attribute values down, writing scales them back up, and a
 * zero value counts as unset and is not written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HueTransform
        extends TextElementBase {

    /**
     * Degrees; for example hue="5400000" is read as 5400000 / 60000 = 90.
     */
    private float hue;

    /**
     * Percent-like value; "50000" and "50%" both read as 50.
     */
    private float amount;

    private static final NameIndex attributeNames = new NameIndex(
            "hue",
            "amt");

    public HueTransform(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(final String attrName, final String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0:
                        // Stored in 60000ths of a degree
                        hue = XmlConvert.parseLong(attrValue) / 60000F;
                        return true;
                    case 1:
                        // Either a percentage string or a value in thousandths
                        amount = attrValue.charAt(attrValue.length() - 1) == '%'
                                ? (float) (XmlConvert.parseDouble(StringHelper.substring(
                                    attrValue, 0, attrValue.length() - 1)))
                                : XmlConvert.parseInt(attrValue) / 1000F;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Only attributes are kept; the element body is skipped.
        skipElement(reader);
    }

    public HueTransform() {
        resetDefaults();
    }

    private void resetDefaults() {
        hue = 0;
        amount = 0;
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
        writer.writeAttributeValue(elementName, namespaceUri, null);

        // A hue of exactly 0 is not written, so 0 and absent read back the same; 90 degrees writes
        // as round(90 * 60000) = 5400000.
        if (hue != 0) {
            writer.writeAttributeUri("hue", XmlConvert.toString(
                    TypeHelper.toInt(MathHelper.round(hue * 60000F), 14)));
        }

        if (amount != 0) {
            // Strict output writes the amount with a percent sign, 50 as "50%", while the other
            // mode writes thousandths, 50 as "50000"; both read back as 50.
            if (writer.useStrictUris) {
                writer.writeAttributeUri("amt", StringHelper.concat(new String[]{
                        XmlConvert.toString(amount), "%"}));
            }
            else {
                writer.writeAttributeUri("amt", XmlConvert.toString(
                        TypeHelper.toInt(MathHelper.round(amount * 1000F), 14)));
            }
        }

        writer.writeEndElement();
    }

    public final float getHue() {
        return hue;
    }

    public final void setHue(float value) {
        hue = value;
    }

    public final float getAmount() {
        return amount;
    }

    public final void setAmount(float value) {
        amount = value;
    }
}
