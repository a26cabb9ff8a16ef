/*
 * Pairs a type, stored as an index from LayoutAttributeNames, with a string val. Both are read
 * from attributes and both are always written. The type goes back out by looking up its stored
 * index with nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TypedValue extends TextElementBase {
	
	private int type;
	private String val;
	
	public TypedValue(XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					// The type is kept as its index in LayoutAttributeNames, not as text.
					TypedValue.this.type = LayoutAttributeNames.indexOf(value);
					return true;
				case 1:
					TypedValue.this.val = value;
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}
	
	private void resetDefaults() {
		// Type 0 is also what writeElement passes to nameAt when no type attribute was read.
		this.type = 0;
	}
	
	public TypedValue() {
		resetDefaults();
	}
	
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(tagName, prefix, null);
		
		writer.writeAttributeUri("type", LayoutAttributeNames.nameAt(this.type));
		
		writer.writeAttributeUri("val", this.val);
		
		writer.writeEndElement();
	}
	
	private static final NameIndex attributeNames = new NameIndex("type", "val");
	
	/**
	 * Returns the LayoutAttributeNames index, not the type name.
	 */
	public final int getType() {
		return this.type;
	}
	
	public final String getVal() {
		return this.val;
	}

}
