/*
 * Holds a relationship id and an optional autoUpdate flag taken from attributes, and skips any
 * element content. On output the element gets r:id and, when set, autoUpdate, with the
 * relationships namespace declared first if the writer cannot already resolve it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <remarks>
/// Class represents a relationship reference (r:id) with an optional autoUpdate flag;
/// </remarks>
public class LinkReference extends TextElementBase
{
	private String relationshipId;
	/**
	 * -1 means absent and suppresses the attribute; 1 writes "1" and any other value writes "0".
	 */
	private byte autoUpdate;
	private static final NameIndex names = new NameIndex("r:id", "autoUpdate");

	public LinkReference(XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (names.indexOf(name))
				{
					case 0:
						relationshipId = value;
						return true;
					case 1:
						autoUpdate = parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});
		skipElement(reader);
	}

	public LinkReference()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		autoUpdate = -1;
	}

	@Override
	public void writeElement(String theNameSpace, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(theNameSpace, elementName, null);

		// A null result means no prefix is in scope for that URI, so xmlns:r is declared before
		// r:id uses the prefix.
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "r", null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		writer.writeAttributeUri("r:id", relationshipId);

		if (autoUpdate != -1)
		{
			writer.writeAttributeUri("autoUpdate", (autoUpdate == 1) ? "1" : "0");
		}

		writer.endElement();
	}

	public final void parseLong(String value)
	{
		relationshipId = value;
	}

	/**
	 * Pass -1 to omit autoUpdate on output.
	 */
	public final void setAutoUpdate(byte value)
	{
		autoUpdate = value;
	}
}
