/*
 * Wraps one string value read from the w_Val attribute key and written back as w:val. The rest of
 * the element is skipped on read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueAttribute extends TextElementBase {
	
	private String value;
	
	/**
	 * Only the w_Val key is kept; anything else is rejected, and skipElement then moves past the
	 * element's content.
	 */
	public ValueAttribute(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					ValueAttribute.this.value = value;
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}
	
	/**
	 * The value stays null because this class has no setter.
	 */
	public ValueAttribute() {
	}
	
	/**
	 * w:val is written unconditionally, whether or not a value was read.
	 */
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(tagName, prefix, null);
		
		writer.writeAttributeUri("w:val", this.value);
		
		writer.writeEndElement();
	}
	
	private static final NameIndex attributeNames = new NameIndex("w_Val");

}
