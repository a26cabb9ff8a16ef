/*
 * Reads an element's application attributes into strings and a Guid2 code name, then writes them
 * back as attributes. Each string is omitted when null, and the code name is omitted while it
 * equals emptyCodeName.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ApplicationProperties extends TextElementBase
{
	private String appName;
	private String lastEdited;
	private String lowestEdited;
	private String rupBuild;
	private Guid2 codeName = new Guid2();

	/**
	 * Marker for an unset code name: initCodeName copies it into codeName, and writeElement skips
	 * the attribute while the two are equal.
	 */
	public static final Guid2 emptyCodeName = Guid2.EMPTY.copy();

	private static final NameIndex attributeNames = new NameIndex(
		"appName",
		"lastEdited",
		"lowestEdited",
		"rupBuild",
		"codeName"
	);

	public ApplicationProperties(XmlReader2 reader)
	{
		initCodeName();

		// Attributes not in the list make the handler return false and are not stored, so they are
		// absent when the element is written back.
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
							appName = attrValue;
							return true;

						case 1:
							lastEdited = attrValue;
							return true;

						case 2:
							lowestEdited = attrValue;
							return true;

						case 3:
							rupBuild = attrValue;
							return true;

						case 4:
							// The parsed Guid2 replaces the instance that initCodeName filled,
							// rather than being copied into it.
							codeName = new Guid2(attrValue);
							return true;

						default:
							return false;
					}
				}
			}
		);

		skipElement(reader);
	}

	public ApplicationProperties()
	{
		initCodeName();
	}

	private void initCodeName()
	{
		emptyCodeName.copyTo(codeName);
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Attributes are emitted in this fixed order, whatever their order in the source.
		if (appName != null)
		{
			writer.writeAttributeUri("appName", appName);
		}
		if (lastEdited != null)
		{
			writer.writeAttributeUri("lastEdited", lastEdited);
		}
		if (lowestEdited != null)
		{
			writer.writeAttributeUri("lowestEdited", lowestEdited);
		}
		if (rupBuild != null)
		{
			writer.writeAttributeUri("rupBuild", rupBuild);
		}
		// the code name is written upper-case and wrapped in braces
		if (!Guid2.isEqual(codeName, emptyCodeName))
		{
			writer.writeAttributeUri(
				"codeName",
				StringHelper.concat(new String[]
				{
					"{",
					StringHelper.toUpperCase(codeName.copy().toString()),
					"}"
				})
			);
		}

		writer.endElement();
	}
}
