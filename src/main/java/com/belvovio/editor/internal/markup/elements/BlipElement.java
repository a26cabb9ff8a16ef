/*
 * Wraps a single blip child: the reading constructor builds a BlipPayload from a child named blip,
 * and writeElement emits that payload under the a prefix inside the wrapper element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class BlipElement extends TextElementBase
{
	private BlipPayload blip;

	public BlipElement(XmlReader2 reader)
	{
		super();


		this.readChildren(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 current)
				{
					// Only a child whose local name is blip is taken; any other child is rejected
					// by returning false, and if no blip appears the field stays null.
					switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
					{
		            case 0:
						BlipElement.this.blip = new BlipPayload(reader);
						return true;
		            default:
						return false;
					}
				}
			}
		);
	}

	public BlipElement()
	{
		super();


		this.blip = new BlipPayload();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);


		this.blip.writeElement("a", writer, "blip");

		writer.endElement();
	}

	public final BlipPayload getBlip()
	{
		return this.blip;
	}





	private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"blip"
	);
}
