/*
 * Holds one number from the "val" attribute, storing it divided by 100 and writing it back
 * multiplied by 100 and rounded.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element holding a percentage read from and written to its "val" attribute.
 */
public class PercentValue extends TextElementBase {

    private float value;
    private static final NameIndex valueNames = new NameIndex("val");

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    public PercentValue() {
        reset();
    }

    private void reset() {
        // NaN marks a value neither read from markup nor set by code.
        value = Float.NaN;
    }

    public PercentValue(final XmlReader2 reader) {
        reset();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (valueNames.indexOf(name)) {
                    case 0:
                        // Stored scaled down, e.g. "50000" becomes 500.0.
                        PercentValue.this.value = XmlConvert.parseSingle(value) / 100.0f;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Called once attributes are read; no child content is recorded.
        skipElement(reader);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter uriWriter, String localName) {
        uriWriter.writeAttributeValue(prefix, localName, null);
        // Reverses the read scaling: 500.0 becomes 50000 after MathHelper.round, so differences
        // below 0.005 in the stored value are lost.
        uriWriter.writeAttributeUri("val", XmlConvert.formatInteger(TypeHelper.toInt(Double.valueOf(MathHelper.round(value * 100.f)), 14)));
        uriWriter.writeEndElement();
    }
}
