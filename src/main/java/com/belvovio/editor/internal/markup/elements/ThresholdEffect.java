/*
 * Reads and writes an element holding one threshold, kept as a float on a percentage scale and NaN
 * until an attribute or setThreshold supplies it. Reading accepts either form of thresh and
 * ignores the element's content. Writing picks the form from the writer's useStrictUris flag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ThresholdEffect extends TextElementBase {

    private float threshold;
    private static final NameIndex thresholdNames = new NameIndex("thresh");

    public ThresholdEffect( ) {
        this.initThreshold();
    }

    private void initThreshold() {
        this.threshold = Float.NaN;
    }
    public ThresholdEffect(XmlReader2 reader) {
        this.initThreshold();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
             public boolean handle(String name, String value) {
                switch (thresholdNames.indexOf(name)) {
                    // Both forms land on the same scale: thresh="50%" and thresh="50000" each give
                    // 50.0.
                    case 0:
                        // either a percentage with a trailing '%' or a value in thousandths
                        ThresholdEffect.this.threshold = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) : (float) XmlConvert.toInt(value) / 1000f;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Called after the attributes so the element's content is passed over without being read.
        this.skipElement(reader);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // Strict output appends % to the stored number. Otherwise the value is scaled by 1000 and
        // rounded, so 50.0 writes 50000 and 12.3456 writes 12346.
        if (writer.useStrictUris) {
            writer.writeAttributeUri("thresh", StringHelper.concat(new String[]{XmlConvert.toString(this.threshold), "%"}));
        } else {
            writer.writeAttributeUri("thresh", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.threshold * 1000f)), 14)));
        }

        writer.endElement();
    }

    public final float getThreshold() {
        return this.threshold;
    }

    public final void setThreshold(float newValue) {
        this.threshold = newValue;
    }
}
