/*
 * Holds a color as three channel percentages stored in floats. Reading sets all three channels to
 * NaN, parses each "r", "g" and "b" attribute from one of two forms, and skips the rest of the
 * element. writeElement chooses the output form for every channel from writer.useStrictUris.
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
 * Color given by red, green and blue percentages. Values are read either as
 * "n%" or in thousandths of a percent, and written in the form the writer asks for.
 */
public class RgbPercentColor extends TextElementBase {
    private float red;
    private float green;
    private float blue;
    private static final NameIndex channelKeys = new NameIndex("r", "g", "b");

    public RgbPercentColor(XmlReader2 reader) {
        // NaN marks a channel that was never given, since 0 is a valid percentage; if an attribute
        // is missing, its channel stays NaN.
        initDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {


            @Override
            public boolean handle(String key, String value) {
                switch (channelKeys.indexOf(key)) {
                case 0: {
                    // A trailing '%' means a plain percentage, so "50%" gives 50. Without it the
                    // value is in thousandths of a percent and is divided by 1000, so "50000" also
                    // gives 50. An empty value makes charAt(-1) throw
                    // StringIndexOutOfBoundsException.
                    if (value.charAt(value.length() - 1) == '%') {
                        red = (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1));
                    } else {
                        red = XmlConvert.toSingle(value) / 1000.0F;
                    }

                    return true;
                }

                case 1: {
                    if (value.charAt(value.length() - 1) == '%') {
                        green = (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1));
                    } else {
                        green = XmlConvert.toSingle(value) / 1000.0F;
                    }

                    return true;
                }

                case 2: {
                    if (value.charAt(value.length() - 1) == '%') {
                        blue = (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1));
                    } else {
                        blue = XmlConvert.toSingle(value) / 1000.0F;
                    }

                    return true;
                }

                default:
                    return false;
                }
            }
        });
        skipElement(reader);
    }

    public RgbPercentColor() {
        initDefaults();
    }

    private void initDefaults() {
        this.red = Float.NaN;
        this.green = Float.NaN;
        this.blue = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String) null);
        // Strict output appends '%' to the float text. The other form multiplies by 1000 and
        // rounds to a whole number: 12.3456 becomes 12345.6 and then 12346, which drops anything
        // finer than a thousandth of a percent.
        if (writer.useStrictUris) {
            writer.writeAttributeUri("r", StringHelper.concat(new String[]{XmlConvert.toString(this.red), "%"}));
        } else {
            writer.writeAttributeUri("r", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.red * 1000.0F)), 14)));
        }

        // Each channel repeats the same test, so all three are always written in the same form.
        if (writer.useStrictUris) {
            writer.writeAttributeUri("g", StringHelper.concat(new String[]{XmlConvert.toString(this.green), "%"}));
        } else {
            writer.writeAttributeUri("g", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.green * 1000.0F)), 14)));
        }

        if (writer.useStrictUris) {
            writer.writeAttributeUri("b", StringHelper.concat(new String[]{XmlConvert.toString(this.blue), "%"}));
        } else {
            writer.writeAttributeUri("b", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.blue * 1000.0F)), 14)));
        }

        writer.endElement();
    }

    public final float getRed() {
        return this.red;
    }

    /**
     * Setters take the percentage itself, for example 50 for 50%, not thousandths.
     */
    public final void setRed(float value) {
        this.red = value;
    }

    public final float getGreen() {
        return this.green;
    }

    public final void setGreen(float value) {
        this.green = value;
    }

    public final float getBlue() {
        return this.blue;
    }

    public final void setBlue(float value) {
        this.blue = value;
    }
}
