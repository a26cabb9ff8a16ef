/*
 * Reads an element that may contain indexedColors and mruColors children, and writes it back under
 * the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Colors extends TextElementBase
{
	private RgbColorListElement indexedColors;
	private ColorListElement mruColors;

	private static final NameIndex childNames = new NameIndex
	(
		"indexedColors", "mruColors"
	);

	public Colors(final XmlReader2 reader)
	{
		readChildren
		(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(final XmlReader2 current)
				{
					// Any other child is rejected by returning false, and a repeated child
					// replaces the one read before it.
					switch (childNames.indexOf(reader.getName()))
					{
					case 0 /* indexedColors */:
						indexedColors = new RgbColorListElement(reader);
						break;
					case 1 /* mruColors */:
						mruColors = new ColorListElement(reader);
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
	}

	public Colors()
	{
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Children are written with the ssml prefix, indexedColors before mruColors whatever order
		// they were read in; absent ones are left out.
		if (indexedColors != null)
			indexedColors.writeElement("ssml", writer, "indexedColors");
		if (mruColors != null)
			mruColors.writeElement("ssml", writer, "mruColors");
		writer.writeEndElement();
	}
}
