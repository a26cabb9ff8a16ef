/*
 * Holds a uniform flag and a string value, read from attributes of the same names and written
 * back, with uniform defaulting to true.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class UniformValueElement extends TextElementBase
{
	private boolean uniform;

	private String value;

	public UniformValueElement(XmlReader2 reader)
	{
		super();



		this.initialize();
		this.readAttributes(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (ATTRIBUTE_NAMES.indexOf(name))
					{
		            case 0:
						// The flag is parsed with XmlConvert.parseBoolean, so the accepted
						// spellings are those of that helper.
						UniformValueElement.this.uniform = XmlConvert.parseBoolean(value);
						return true;
		            case 1:
						UniformValueElement.this.value = value;
						return true;
		            default:
						return false;
					}
				}
			}
		);

		this.skipElement(reader);
	}

	public UniformValueElement()
	{
		super();


		this.initialize();
	}

	private void initialize()
	{

		// Uniform starts as true before attributes are read, so an element lacking uniform counts
		// as uniform, while value stays null.
		this.uniform = true;

	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);



		// Only a false flag is written, and then as 0; true, the default, is left implicit.
		if (!this.uniform)
			writer.writeAttributeUri("uniform", this.uniform ? "1" : "0");

		// Value is written unconditionally, even when it was never set.
		writer.writeAttributeUri("value", this.value);

		writer.endElement();
	}

	public final boolean isUniform()
	{
		return this.uniform;
	}

	public final void setUniform(boolean value)
	{
		this.uniform = value;
	}

	public final String getValue()
	{
		return this.value;
	}

	public final void setValue(String value)
	{

		this.value = value;
	}

	private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"uniform",
		"value"
	);
}
