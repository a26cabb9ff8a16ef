/*
 * Represents an upper-limit construct built from optional properties, a base part and a limit
 * part. The parts are read from XML children or created empty, and they are written back with the
 * properties first, then e, then lim, whatever order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class LimitUpper extends TextElementBase
{
	private ControlPropertiesElement3 properties;
	private AccentElement base;
	private AccentElement limit;

	public LimitUpper(XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: // limUppPr
						properties = new ControlPropertiesElement3(reader);
						break;
					case 1: // e
						base = new AccentElement(reader);
						break;
					case 2: // lim
						limit = new AccentElement(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public LimitUpper()
	{
		// The no-argument constructor creates empty base and limit parts because writeElement
		// writes both without a null check, while properties stay optional.
		base = new AccentElement();
		limit = new AccentElement();
	}

	@Override
	public void writeElement(String prefix, final OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (properties != null)
			properties.writeElement("m", writer, "limUppPr");
		base.writeElement("m", writer, "e");
		limit.writeElement("m", writer, "lim");
		writer.endElement();
	}

	public final ControlPropertiesElement3 addProperties()
	{
		// Only one properties element is allowed. Calling again after it exists, whether it was
		// read or added, throws.
		if (properties != null)
			throw new Exception("Only one <limUppPr> element can be added.");

		properties = new ControlPropertiesElement3();
		return properties;
	}

	public final ControlPropertiesElement3 getProperties()
	{
		return properties;
	}

	public final AccentElement getBase()
	{
		return base;
	}

	public final AccentElement getLimit()
	{
		return limit;
	}

	private static final NameIndex ELEMENT_NAMES = new NameIndex("limUppPr", "e", "lim");
}
