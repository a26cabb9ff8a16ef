/*
 * Holds a text scale size and an autoAdjust flag read from the "sz" and "autoAdjust" attributes.
 * The size is stored as a plain percentage number whichever of the two input forms was read.
 * writeElement chooses the output form from the writer's useStrictUris flag. autoAdjust defaults
 * to true and is written only when false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextScaleAutoFit extends TextElementBase {
    private float size;
    private boolean autoAdjust;

    private static final NameIndex keys = new NameIndex("sz", "autoAdjust");

    public TextScaleAutoFit(final XmlReader2 reader) {
        this.initDefaults();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String val) {
				switch (keys.indexOf(name)) {
					case 0: {
						// A trailing '%' means the text is already a percentage, e.g. "85%" gives
						// 85.0; otherwise the value counts thousandths, e.g. "85000" gives 85.0.
						if (val.charAt(val.length() - 1) == '%') {
							size = (float) XmlConvert.toDouble(StringHelper.substring(val, 0, val.length() - 1));
						} else {
							size = XmlConvert.toInt32(val) / 1000.0f;
						}
						return true;
					}
					case 1: {
						autoAdjust = XmlConvert.toBoolean(val);
						return true;
					}	
					default:
						return false;
				}
			}
		});
        // Any content inside the element is skipped once the two attributes are read.
        this.skipElement(reader);
    }

    public TextScaleAutoFit() {
        this.initDefaults();
    }

    private void initDefaults() {
        // NaN marks a size that was never set. true matches the case writeElement leaves
        // unwritten.
        this.size = Float.NaN;
        this.autoAdjust = true;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // With strict output the size text is followed by "%"; otherwise 85.0 is multiplied by
        // 1000 and rounded, giving "85000".
        if (writer.useStrictUris) {
        	writer.writeAttributeUri("sz", StringHelper.concat(new String[] { XmlConvert.toString(this.size), "%" }));
        } 
        else {
        	writer.writeAttributeUri("sz", XmlConvert.toString(TypeHelper.toInt(MathHelper.round(this.size * 1000.0f), 14)));
        }
        // This branch runs only when autoAdjust is false, so the value written is "0"; true is
        // expressed by leaving the attribute out.
        if (!this.autoAdjust) {
        	writer.writeAttributeUri("autoAdjust",  autoAdjust ? "1" : "0");
        }
        writer.writeEndElement();
    }

    public final float getSize() {
        return this.size;
    }

    public final void setSize(float size) {
        this.size = size;
    }

    public final boolean isAutoAdjust() {
        return this.autoAdjust;
    }

    public final void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }
}
