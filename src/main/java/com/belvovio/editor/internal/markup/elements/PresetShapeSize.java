/*
 * Holds a width, a height and a preset kind for an element. It reads the w, h and prst attributes
 * and writes back only the values that differ from the defaults of 6.0, 6.0 and the circle preset.
 * Sizes are divided by 12700 when read; when written they are multiplied back, rounded and
 * converted to a long, so a written size is always a whole number.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PresetShapeSize extends TextElementBase {

    private double width;
    private double height;
    private int preset;
    /**
     * This is looked up once when the class loads. It serves both as the default preset and as the
     * value that writeElement compares against.
     */
    public static final int PRESET_CIRCLE = BevelTypes.indexOf("circle");
    private static final NameIndex attributeNames = new NameIndex("w", "h", "prst");

    public PresetShapeSize(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (PresetShapeSize.attributeNames.indexOf(attrName)) {
                case 0:
                    // Sizes are kept divided by 12700 and scaled back when written
                    PresetShapeSize.this.width = XmlConvert.parseDouble(attrValue) / 12700.0f;
                    return true;
                case 1:
                    PresetShapeSize.this.height = XmlConvert.parseDouble(attrValue) / 12700.0f;
                    return true;
                case 2:
                    PresetShapeSize.this.preset = BevelTypes.indexOf(attrValue);
                    return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public PresetShapeSize() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.width = 6.0f;
        this.height = 6.0f;
        this.preset = PRESET_CIRCLE;
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(name, ns, null);
        // The comparison is exact, so 6.0000001 is written while 6.0 is not; a width of 10.0 is
        // written as round(10.0 * 12700) = 127000.
        if (this.width != 6.0f) {
            writer.writeAttributeUri("w", XmlConvert.toXmlString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.width * 12700.0f)), 14)));
        }
        if (this.height != 6.0f) {
            writer.writeAttributeUri("h", XmlConvert.toXmlString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.height * 12700.0f)), 14)));
        }
        // prst is left out for the circle preset, which reading restores as the default.
        if (this.preset != PRESET_CIRCLE) {
            writer.writeAttributeUri("prst", BevelTypes.nameOf(this.preset));
        }
        writer.writeEndElement();
    }

    public final double getWidth() {
        return this.width;
    }

    public final void setWidth(double width) {
        this.width = width;
    }

    public final double getHeight() {
        return this.height;
    }

    public final void setHeight(double height) {
        this.height = height;
    }

    public final int getPreset() {
        return this.preset;
    }

    public final void setPreset(int preset) {
        this.preset = preset;
    }
}
