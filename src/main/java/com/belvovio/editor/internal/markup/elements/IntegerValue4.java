/*
 * Wraps one integer carried in the val attribute of an element; the reading constructor reads it
 * and writeElement writes it back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntegerValue4 extends TextElementBase {
	/**
	 * Stays at 0, the Java default, when the element has no val attribute or the object is built
	 * empty.
	 */
	private int value;
	
	private static final NameIndex valueNames = new NameIndex("val");
	
	public IntegerValue4(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (valueNames.indexOf(name)) {
					case 0:
					{
						IntegerValue4.this.value = XmlConvert.parseInt(value);
						return true;
					}
					
					default:
						return false;
				}
			}
		});
		skipElement(reader);
	}
	
	public IntegerValue4() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		// Write attributes.
		writer.writeAttributeValue(prefix, name, null);
		// Written unconditionally, so a value of 0 still produces val="0" rather than being
		// omitted.
		writer.writeAttributeUri("val", 
			XmlConvert.toString(value));
		
		writer.writeEndElement();
	}
	
	public final int getValue() {
		return value;
	}
	
	public final void setValue(int value) {
		this.value = value;
	}
}
