/*
 * Holds a single val attribute string, read from the element while its content is skipped, and
 * written back, with getter and setter access in between.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement18 extends TextElementBase
{
	private String value;
	public ValueElement18(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler(){
			@Override
			public boolean handle(String name, String value){
				switch (knownAttributes.indexOf(name))
				{

					case 0:
						// The outer-class qualifier is needed because the parameter named value
						// hides the field.
						ValueElement18.this.value = value;
						return true;

					default:
						return false;
				}
			}
		});
		skipElement(reader);
	}

	public ValueElement18()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// val is passed to the writer even when null, as on an instance built with the no-argument
		// constructor.
		writer.writeAttributeUri("val", value);
		writer.endElement();
	}
	public final String getValue() {
		return value;
	}
	public final void setValue(String value) {
		this.value = value;
	}

	private static final NameIndex knownAttributes = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"val"
	);
}
