/*
 * Wraps one vector child, read as a VariantType by the reader constructor, and writes it back
 * under prefix "vt" inside this element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class VectorElement extends TextElementBase
{
	private VariantType vector;
	private final static NameIndex attributeIndex = new NameIndex("vector");
	
	public VectorElement(XmlReader2 reader)
	{
		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 current)
			{
				switch (attributeIndex.indexOf(reader.getLocalName()))
				{
					case 0:
						vector = new VariantType(reader);
						return true;

					default:
						return false;

				}
			}
		});
	}

	public VectorElement()
	{
		// The no-arg constructor creates an empty VariantType, so an element built in code has a
		// vector for writeElement to write.
		vector = new VariantType();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		vector.writeElement("vt", writer, "vector");
		writer.endElement();
	}

	public final VariantType getVector()
	{
		return this.vector;
	}

}
