/*
 * Carries two autofit percentages, fontScale and lnSpcReduction, and converts each between the two
 * text forms the XML may use. On read, each value becomes a plain percentage float, whether it
 * arrived as a percent string or as a whole number in thousandths. On write, the writer's
 * useStrictUris flag chooses the form. A value equal to its default (100 for fontScale, 0 for
 * lnSpcReduction) is left out.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NormalAutofit extends TextElementBase {
    private float fontScale;
    private float lnSpcReduction;

    public NormalAutofit(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Examples: "62500" gives 62500 / 1000 = 62.5, and "62.5%" gives 62.5. Each value
                // must be non-empty, since its last character is checked first.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        // a trailing '%' marks a percent string, otherwise the value is in thousandths
                        fontScale = value.charAt(value.length() - 1) == '%'
                                ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1))
                                : XmlConvert.parseUnsignedInt(value) / 1000f;
                        return true;
                    }
                    case 1: {
                        // Accepts the same two forms as fontScale: "20000" and "20%" both give
                        // 20.0.
                        lnSpcReduction = value.charAt(value.length() - 1) == '%'
                                ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1))
                                : XmlConvert.parseUnsignedInt(value) / 1000f;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public NormalAutofit() {
        resetDefaults();
    }

    /**
     * These are the defaults that writeElement omits, so an element read with no attributes is
     * written back with none.
     */
    private void resetDefaults() {
        fontScale = 100;
        lnSpcReduction = 0;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("fontScale", "lnSpcReduction");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The comparison is exact, so any float other than exactly 100 gets written.
        if (fontScale != 100) {
            if (writer.useStrictUris) {
                // The strict form writes the formatted float followed by a percent sign.
                writer.writeAttributeUri("fontScale", StringHelper.concat(new String[]{XmlConvert.formatFloat(fontScale), "%"}));
            } else {
                // The other form writes thousandths: 62.5 becomes round(62500.0) = 62500.
                writer.writeAttributeUri("fontScale", XmlConvert.formatInt(TypeHelper.toInt(MathHelper.round(fontScale * 1000), 14)));
            }
        }
        if (lnSpcReduction != 0) {
            if (writer.useStrictUris) {
                writer.writeAttributeUri("lnSpcReduction", StringHelper.concat(new String[]{XmlConvert.formatFloat(lnSpcReduction), "%"}));
            } else {
                // Uses the same thousandths form: 20.0 becomes round(20000.0) = 20000.
                writer.writeAttributeUri("lnSpcReduction", XmlConvert.formatInt(TypeHelper.toInt(MathHelper.round(lnSpcReduction * 1000), 14)));
            }
        }
        writer.writeEndElement();
    }

    public final float getFontScale() {
        return fontScale;
    }

    public final void setFontScale(float value) {
        fontScale = value;
    }

    public final float getLnSpcReduction() {
        return lnSpcReduction;
    }

    public final void setLnSpcReduction(float value) {
        lnSpcReduction = value;
    }
}
