/*
 * Holds a gradient angle in degrees and a scaled flag with three states. The angle is converted
 * from the attribute's 60000ths of a degree on reading and back again on writing. Both fields
 * start at "unset" markers, NaN and -1, so writing emits only the attributes that were read or
 * set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents a linear gradient element with optional {@code ang} and {@code scaled} attributes.
 */
public class LinearGradient extends TextElementBase {
    private float angle;
    /**
     * This is -1 while unset; otherwise it holds the byte returned by parseBoolean.
     */
    private byte scaled;

    private static final NameIndex attributeNames = new NameIndex("ang", "scaled");

    public LinearGradient(XmlReader2 reader) {

        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    // For example, ang="5400000" divided by 60000 becomes an angle of 90.0.
                    case 0: {
                        // the attribute is stored in 60000ths of a degree
                        angle = XmlConvert.parseFloat(value) / (60 * 1000);
                    }
                    return true;
                    case 1: {
                        // The value is kept as parseBoolean's byte result, which writeElement
                        // later compares against 1.
                        scaled = TextElementBase.parseBoolean(value);
                    }
                    return true;
                }
                return false;
            }
        });

        // Moves the reader past any content so that the caller resumes after this element.
        skipElement(reader);
    }

    public LinearGradient() {
        resetDefaults();
    }

    private void resetDefaults() {
        // NaN and -1 are the markers writeElement checks before it emits each attribute.
        angle = Float.NaN;
        scaled = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (!SingleUtils.isNaN(angle)) {
            // The angle is multiplied back to 60000ths and rounded, so 45.5 degrees is written as
            // 2730000.
            writer.writeAttributeUri("ang", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(angle * (60 * 1000))), 14)));
        }
        if (scaled != -1) {
            // Any stored value other than -1 and 1, for example 0 or 2, is written as "0".
            writer.writeAttributeUri("scaled", scaled == 1 ? "1" : "0");
        }
        writer.writeEndElement();
    }

    public final float getAngle() {
        return angle;
    }

    public final void setAngle(float value) {
        // Setting NaN makes the angle unset again, so ang is omitted.
        angle = value;
    }

    public final byte getScaled() {
        return scaled;
    }

    public final void setScaled(byte value) {
        // A value of -1 marks scaled as unset; 1 writes "1" and any other value writes "0".
        scaled = value;
    }
}
