/*
 * Holds one percentage from a "val" attribute as a fraction: the value is divided by 100 when
 * read, then multiplied by 100 and rounded when written. NaN marks it as unset, and then the
 * attribute is left out.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PercentValue6 extends TextElementBase {
    private float value;

    private static final NameIndex valKey = new NameIndex("val");

    public PercentValue6(final XmlReader2 reader) {
        this.initValue();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String val) {
				switch (valKey.indexOf(name)) {
				case 0: {
					// For example val="75" is stored as 0.75.
					value = XmlConvert.toSingle(val) / 100.0f;
					return true;
				}
				default:
					return false;
				}
			}
		});
        // Any content inside the element is skipped; only the val attribute is kept.
        this.skipElement(reader);
    }

    public PercentValue6() {
        this.initValue();
    }

    private void initValue() {
        // NaN rather than 0 tells an unset value apart from a real 0 percent.
        this.value = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (!SingleUtils.isNaN(this.value)) {
        	// A stored 0.75 becomes 75.0, rounds to 75 and is written as "75", so whole-number
        	// percentages come back out unchanged.
        	writer.writeAttributeUri("val", XmlConvert.toString(TypeHelper.toInt(MathHelper.round(this.value * 100.0f), 14)));
        }
        writer.writeEndElement();
    }

    public final float getValue() {
        return this.value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
