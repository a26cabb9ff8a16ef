/*
 * Reads an element with an optional text:fixed flag and gathers its plain text content, then
 * writes both back. The reader constructor parses the flag, then walks the element's nodes,
 * appending text and whitespace values and skipping child elements with their subtrees.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FixedTextElement2 extends TextElementBase
{
	private byte fixed;
	private String text;

	public FixedTextElement2(XmlReader2 reader)
	{
		resetDefaults();
		readAttributes(reader, new AttributeHandler(){
			@Override
			public boolean handle(String name, String value){
				switch (knownAttributes.indexOf(name))
				{

					case 0:
						fixed = parseBoolean(value);
						return true;

					default:
						return false;
				}
			}
		});
		// Collect the text content up to the closing tag, skipping child elements
		if (reader.isEmptyElement())
		{
			// An empty element has no content, so text stays null and nothing is written for it.
			return;
		}
		String name = reader.getName();
		// Node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
		for (boolean n = false; (((n && (!reader.isEof()))) || (reader.read())) && ((reader.getNodeType()!= 15)||(!StringHelper.areEqual(reader.getName(),name))); )
		{
			n = false;
			if (reader.getNodeType()!= 1)
			{
				if ((reader.getNodeType()== 3)||(reader.getNodeType()== 13)||(reader.getNodeType()== 14))
				{
					text = StringHelper.concat(text,reader.getValue());
				}
				continue;
			}
			switch (knownAttributes.indexOf(reader.getName()))
			{

				default:
					reader.skip();
					n = true;
					break;
			}
		}
	}

	public FixedTextElement2()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		// -1 marks the flag as absent so writeElement omits it.
		fixed = (byte)(- 1);
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (fixed != (byte)(- 1))
			writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");
		if (text != null)
			writer.writeRaw(text);
		writer.endElement();
	}

	private static final NameIndex knownAttributes = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"text:fixed"
	);
}
