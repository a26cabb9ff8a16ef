/*
 * Holds a single string read from and written to an element's value attribute; any other attribute
 * is reported as not handled while reading.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement7 extends TextElementBase {
	public ValueElement7(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {

					public boolean handle(String name, String value) {
								switch (attributeNames.indexOf(name))
								{
								case 0:
									// The qualified this is needed because the handler's parameter
									// named value shadows the field.
									ValueElement7.this.value = value;
									return true;
								default:
									return false;
									}
							}
				});
		skipElement(reader);
	}

	public ValueElement7() {

	}

	private static final  NameIndex attributeNames = new NameIndex("value");

	private String value;

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefixUri) {
		writer.writeAttributeValue(name, prefixUri, null);
		// The value attribute is written on every call, even when value was never read or set.
		writer.writeAttributeUri("value", value);
		writer.endElement();
	}


	public final String getValue() {
		return this.value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
}
