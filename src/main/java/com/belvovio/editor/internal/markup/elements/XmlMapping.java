/*
 * Reads mapId, xpath, denormalized and xmlDataType attributes plus an optional extLst child, and
 * writes them back. mapId, xpath and xmlDataType are written on every call, while denormalized
 * appears only when true and extLst only when one was read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class XmlMapping extends TextElementBase
{
	private long mapId;
	private String xpath;
	private boolean denormalized;
	private int xmlDataType;
	private ExtensionList extensionList;

	public XmlMapping(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (XmlMapping.attributeNames.indexOf(name))
				{
					case 0:
						// mapId has no explicit default, so an element without it is written back
						// with the field's initial 0.
						XmlMapping.this.mapId = TextElementBase.parseUnsignedLong(value);
						return true;
					case 1:
						xpath = value;
						return true;
					case 2:
						denormalized = XmlConvert.toBoolean(value);
						return true;
					case 3:
						xmlDataType = XmlDataTypeEnum.parse(value);
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Child lookups reuse attributeNames; only index 4, extLst, is accepted, and it
				// becomes an ExtensionList.
				switch (XmlMapping.attributeNames.indexOf(reader.getLocalName()))
				{
					case 4:
						XmlMapping.this.extensionList = new ExtensionList(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public XmlMapping()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		denormalized = false;
		xmlDataType = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeAttributeUri("mapId", XmlConvert.toString(mapId));
		writer.writeAttributeUri("xpath", xpath);
		if (denormalized)
			writer.writeAttributeUri("denormalized", denormalized ? "1" : "0");
		// An unset xmlDataType is written from its default 0 through XmlDataTypeEnum.format.
		writer.writeAttributeUri("xmlDataType", XmlDataTypeEnum.format(xmlDataType));
		if (extensionList != null)
			extensionList.writeElement("ssml", writer, "extLst");
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"mapId",
		"xpath",
		"denormalized",
		"xmlDataType",
		"extLst");
}
