/*
 * Holds a time offset read from the val attribute. It is stored as a float equal to the integer
 * attribute divided by 60000, and on writing it is multiplied back and rounded.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TimeOffsetValue extends TextElementBase {
	/**
	 * NaN until a val attribute is read or setValue is called.
	 */
	private float value;
	
	private static final NameIndex valueNames = new NameIndex("val");
	
	public TimeOffsetValue(XmlReader2 reader) {
		initValue();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (valueNames.indexOf(name)) {
					case 0:
					{
						// For example, val="90000" gives 90000 / 60000 = 1.5. Because the result
						// is a float, very large offsets keep only about seven significant digits.
						TimeOffsetValue.this.value = XmlConvert.parseLong(value) / 60000.0F;
						return true;
					}
					
					default:
						return false;
				}
			}
		});
		skipElement(reader);
	}
	
	public TimeOffsetValue() {
		initValue();
	}

	private void initValue() {
		value = Float.NaN;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		// Write attributes.
		writer.writeAttributeValue(prefix, name, null);
		// Reverses the scaling used on reading: 1.5 * 60000 = 90000, which is rounded to the
		// nearest whole value before it is formatted.
		writer.writeAttributeUri("val", 
			XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(value * 60000.0F)), 14)));
		
		writer.writeEndElement();
	}
	
	public final float getValue() {
		return value;
	}
	
	public final void setValue(float value) {
		this.value = value;
	}
}
