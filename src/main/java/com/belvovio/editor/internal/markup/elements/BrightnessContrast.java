package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Brightness and contrast attributes, both stored as percentages in a float.
 */
public class BrightnessContrast extends TextElementBase {

    private float bright;

    private float contrast;

    private static final NameIndex elementNames = new NameIndex(
            "bright",
            // 1
            "contrast");

    /**
     * Creates a class from the source format.
     *
     * @param reader The reader used to read the class from the source format.
     */
    public BrightnessContrast(final XmlReader2 reader) {
        initialize();
        // init attributes
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementNames.indexOf(name)) {
                    case 0:
                        // A trailing '%' means the number is already a percentage. Otherwise it is
                        // read as thousandths, so "50%" and "50000" both give 50.
                        bright = (value.charAt(value.length() - 1) == '%') ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toSingle(value) / 1000f;
                        break;
                    case 1:
                        contrast = (value.charAt(value.length() - 1) == '%') ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toSingle(value) / 1000f;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // Moves the reader past this element's content so the caller continues after it.
        skipElement(reader);
    }

    /**
     * Creates a class.
     */
    public BrightnessContrast() {
        initialize();
    }

    /**
     * Initializes internal content.
     */
    private void initialize() {
        // Zero is the default, and zero values are not written.
        bright = 0f;
        contrast = 0f;
    }

    /**
     * Writes the class's content.
     *
     * @param ns     The namespace prefix associated with the element's namespace.
     * @param writer The writer used to write the class's content.
     * @param name   The node name.
     */
    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        // element name
        writer.writeAttributeValue(ns, name, null);
        // element attributes
        if (bright != 0f) {
            // Strict output writes the percentage with '%', for example 50 as "50%". Otherwise it
            // writes thousandths rounded to an integer, for example 50 as "50000".
            if (writer.useStrictUris) {
                writer.writeAttributeUri("bright", StringHelper.concatAll(new String[]{
                    XmlConvert.formatSingle(bright), "%"
                }));
            } else {
                writer.writeAttributeUri("bright", XmlConvert.formatInt32(TypeHelper.toInt(Double.valueOf(MathHelper.round(bright * 1000f)), 14)));
            }
        }
        if (contrast != 0f) {
            // Same conversion as bright: "n%" in strict output, otherwise n × 1000 rounded.
            if (writer.useStrictUris) {
                writer.writeAttributeUri("contrast", StringHelper.concatAll(new String[]{
                    XmlConvert.formatSingle(contrast), "%"
                }));
            } else {
                writer.writeAttributeUri("contrast", XmlConvert.formatInt32(TypeHelper.toInt(Double.valueOf(MathHelper.round(contrast * 1000f)), 14)));
            }
        }
        // terminate element writing
        writer.writeEndElement();
    }

    /**
     * Returns the brightness value.
     */
    public final float getBright() {
        return bright;
    }

    /**
     * Sets the brightness value.
     */
    public final void setBright(float value) {
        this.bright = value;
    }

    /**
     * Returns the contrast value.
     */
    public final float getContrast() {
        return contrast;
    }

    /**
     * Sets the contrast value.
     */
    public final void setContrast(float value) {
        this.contrast = value;
    }

}
