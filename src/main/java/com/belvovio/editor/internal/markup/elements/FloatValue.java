/*
 * Holds a single float read from a "val" attribute; any child content of the element is skipped
 * after the attributes are read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FloatValue extends TextElementBase {
    private float value;
    private static final NameIndex VAL_NAMES = new NameIndex("val");

    /**
     * NaN marks a value that was never read or set.
     */
    private void resetValue() {
        this.value = Float.NaN;
    }

    public FloatValue(XmlReader2 reader) {
        this.resetValue();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (VAL_NAMES.indexOf(name)) {
                case 0:
                    // parseDouble comes from the base class, and its double result is narrowed to
                    // float, so "0.1" is stored as the nearest float rather than the exact
                    // decimal.
                    FloatValue.this.value = (float) parseDouble(value);
                    return true;
                default:
                    return false;
                }
            }
        });
        this.skipElement(reader);
    }

    public FloatValue() {
        this.resetValue();
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);
        // val is written unconditionally, so an unset instance still writes its NaN default,
        // formatted by XmlConvert.
        writer.writeAttributeUri("val", XmlConvert.format(this.value));
        writer.writeEndElement();
    }

    public final float getValue() {
        return this.value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
