/*
 * Wraps a single change-info child, either read from the element or created empty, and writes it
 * back under the office prefix inside the container element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ChangeInfoContainer extends TextElementBase
{
	private CoreProperties changeInfo;
	
	public ChangeInfoContainer(final XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 childReader)
			{
				// Only "change-info" is taken; any other name falls through to return false, and a
				// repeated change-info replaces the earlier value.
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						changeInfo = new CoreProperties(reader);
						return true;
					}
				}
				/*default*/return false;
			}
		});
	}
	
	public ChangeInfoContainer()
	{
		changeInfo = new CoreProperties();
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// changeInfo must be set here; the no-argument constructor guarantees that by creating an
		// empty one.
		changeInfo.writeElement("office", writer, "change-info");
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex("change-info");
}
