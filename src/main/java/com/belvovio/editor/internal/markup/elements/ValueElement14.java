/*
 * Reads one val attribute from an element and then skips the rest of the element. writeElement
 * writes val back as the element's only attribute. getValue and setValue read and replace it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents an element that has a single string `val` attribute.
 */
public class ValueElement14 extends TextElementBase {
	private String value;
	
	private static final NameIndex childNames = new NameIndex("val");
	
	public ValueElement14(final XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String val) {
				// Only "val" is taken. Every other attribute returns false.
				switch (childNames.indexOf(name)) {
					case 0: // val
						value = val;
						return true;
					default:
						return false;
				}
			}
		});
		// This runs after the attributes have been read. Any content inside the element is not
		// stored.
		skipElement(reader);
	}
	
	public ValueElement14() {
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);
		// val is written with no null check, so an instance made by the no-arg constructor without
		// setValue passes null here.
		writer.writeAttributeUri("val", value);
		writer.endElement();
	}
	
	public final String getValue() {
		return value;
	}
	
	public final void setValue(String value) {
		this.value = value;
	}
}
