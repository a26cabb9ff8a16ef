/*
 * Reads an element's type, val and gte attributes and an optional extLst child from an XmlReader2,
 * and writes them back. The reading constructor calls initDefaults first, so attributes missing
 * from the input keep type 0 and gte true. writeElement always writes type, but omits val when
 * null, gte when true and extLst when none was read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CfValue extends TextElementBase
{
	private int type;
	private String val;
	private boolean gte;
	private ExtensionList extensionList;

	public CfValue(final XmlReader2 reader)
	{
		initDefaults();
		// Each attribute name is looked up in attributeNames, and a name the table does not match
		// falls to the default branch and returns false.
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (CfValue.attributeNames.indexOf(name))
				{
					case 0:
						type = AggregationTypes.parseAggregation(value);
						return true;
					case 1:
						val = value;
						return true;
					case 2:
						gte = XmlConvert.toBoolean(value);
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
				// Child names share the attributeNames table, so only index 3, extLst, builds an
				// ExtensionList and every other child returns false.
				switch (CfValue.attributeNames.indexOf(reader.getLocalName()))
				{
					case 3:
						CfValue.this.extensionList = new ExtensionList(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public CfValue()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		type = 0;
		gte = true;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeAttributeUri("type", AggregationTypes.formatAggregation(type));
		if (val != null)
			writer.writeAttributeUri("val", val);
		// gte is written only when it differs from its default true, so the value emitted here is
		// always "0".
		if (!gte)
			writer.writeAttributeUri("gte", gte ? "1" : "0");
		if (extensionList != null)
			extensionList.writeElement("ssml", writer, "extLst");
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"type",
		"val",
		"gte",
		"extLst");
}
