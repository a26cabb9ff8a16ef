/*
 * Reads a cache id and an r:id relationship id from one element's attributes and writes them back.
 * It declares the relationships namespace on the element when the writer has none in scope.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PivotCacheReference extends TextElementBase
{
	private long cacheId;
	private String relId;

	private static final NameIndex attributeNames = new NameIndex(
		"cacheId",
		"r:id"
	);

	public PivotCacheReference(XmlReader2 reader)
	{
		readAttributes(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeNames.indexOf(attrName))
					{
						case 0:
							// The cache id is kept as a long, parsed by the inherited unsigned
							// parser, and formatted back with formatLong.
							cacheId = parseUnsignedLong(attrValue);
							return true;

						case 1:
							relId = attrValue;
							return true;

						default:
							return false;
					}
				}
			}
		);

		skipElement(reader);
	}

	public PivotCacheReference()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// cacheId is always written, so an instance built without a reader writes 0. r:id is
		// likewise passed through even when null.
		writer.writeAttributeUri("cacheId", XmlConvert.formatLong(cacheId));
		// declare the relationships namespace if it is not yet in scope
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		writer.writeAttributeUri("r:id", relId);
		writer.endElement();
	}
}
