/*
 * Holds four insets (left, top, right and bottom) as floats in percent. Reading accepts either a
 * value with a trailing '%' or an integer in thousandths of a percent. Writing picks one of the
 * two forms from writer.useStrictUris and omits any side equal to zero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Insets2 extends TextElementBase {
    private float left;
    private float top;
    private float right;
    private float bottom;
    private static final NameIndex SIDE_NAMES = new NameIndex(new String[] { "l", "t", "r", "b" });

    /**
     * Zero is both the default and the "not written" marker, so an inset explicitly read as 0 is
     * dropped on output.
     */
    private void resetDefaults() {
        this.left = 0f; // 0%
        this.top = 0f;
        this.right = 0f;
        this.bottom = 0f;
    }

    public Insets2(XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                // Values ending in '%' are percentages, others are thousandths of a percent
                switch (SIDE_NAMES.indexOf(name)) {
                case 0:
                    // Example: l="12.5%" strips the '%' and parses 12.5, while l="12500" parses as
                    // a long and divides by 1000, also giving 12.5. The last character is checked
                    // first, so an empty value fails at charAt before any parsing.
                    left = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt64(value) / 1000f;
                    return true;
                case 1:
                    top = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt64(value) / 1000f;
                    return true;
                case 2:
                    right = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt64(value) / 1000f;
                    return true;
                case 3:
                    bottom = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.toInt64(value) / 1000f;
                    return true;
                default:
                    return false;
                }
            }
        });
        // Content after the attributes is skipped, so no child nodes are kept.
        this.skipElement(reader);
    }

    public Insets2() {
        this.resetDefaults();
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        // resolveUri is asked about the DrawingML main namespace; unless the result is "a", the
        // namespace URI is passed to the opening call so the element carries it, otherwise null is
        // passed.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeAttributeValue(ns, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeAttributeValue(ns, name, null);

        // In strict mode the side is written as a percentage string, so 12.5 becomes "12.5%".
        // Otherwise it is multiplied by 1000 and rounded, so 12.5 becomes 12500, and 0.0004 rounds
        // to 0 even though it passed the non-zero check.
        if (this.left != 0f) {
            if (writer.useStrictUris)
                writer.writeAttributeUri("l", StringHelper.concat(new String[] { XmlConvert.format(this.left), "%" }));
            else
                writer.writeAttributeUri("l", XmlConvert.format(
                        TypeHelper.toInt(Double.valueOf(MathHelper.round(this.left * 1000f)), 14)));
        }
        // Top, right and bottom follow the same rule as left, differing only in field and
        // attribute name.
        if (this.top != 0f) {
            if (writer.useStrictUris)
                writer.writeAttributeUri("t", StringHelper.concat(new String[] { XmlConvert.format(this.top), "%" }));
            else
                writer.writeAttributeUri("t", XmlConvert.format(
                        TypeHelper.toInt(Double.valueOf(MathHelper.round(this.top * 1000f)), 14)));
        }
        if (this.right != 0f) {
            if (writer.useStrictUris)
                writer.writeAttributeUri("r", StringHelper.concat(new String[] { XmlConvert.format(this.right), "%" }));
            else
                writer.writeAttributeUri("r", XmlConvert.format(
                        TypeHelper.toInt(Double.valueOf(MathHelper.round(this.right * 1000f)), 14)));
        }
        if (this.bottom != 0f) {
            if (writer.useStrictUris)
                writer.writeAttributeUri("b", StringHelper.concat(new String[] { XmlConvert.format(this.bottom), "%" }));
            else
                writer.writeAttributeUri("b", XmlConvert.format(
                        TypeHelper.toInt(Double.valueOf(MathHelper.round(this.bottom * 1000f)), 14)));
        }

        writer.writeEndElement();
    }

    /**
     * Getters and setters work in percent; the thousandths form exists only in the serialized
     * attribute.
     */
    public final float getLeft() {
        return left;
    }

    public final void setLeft(float value) {
        this.left = value;
    }

    public final float getTop() {
        return this.top;
    }

    public final void setTop(float top) {
        this.top = top;
    }

    public final float getRight() {
        return this.right;
    }

    public final void setRight(float right) {
        this.right = right;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
