/*
 * Reads the style:num-format and style:num-letter-sync attributes and joins the element's text and
 * whitespace into one raw string, then writes all of it back. Nested elements are skipped rather
 * than kept, so only the character content survives a read and write.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NumberingStyle2 extends TextElementBase
{
	// region Attributes
	private String numFormat;

	/**
	 * Three-state flag: -1 means the attribute was absent, 1 is written as "true" and any other
	 * value as "false".
	 */
	private byte numLetterSync;

	private String rawContent;
	// endregion

	// region AttributeNames
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
	"style:num-format",
	"style:num-letter-sync");
	// endregion

	// region Constructors
	public NumberingStyle2(XmlReader2 xmlReader)
	{
		// default initialization

		initDefaults();

		// attribute initialization
		readAttributes(xmlReader,

		new AttributeHandler()
		{
			@Override
			public boolean handle(String attributeName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attributeName))
				{
					// region style:num-format
					case 0:
					{
						numFormat = value;

						return true;
					}
					// endregion

					// region style:num-letter-sync
					case 1:
					{
						numLetterSync = TextElementBase.parseBoolean(value);

						return true;
					}
					// endregion

					default: return false;
				}
			}
		});

		// child elements initialization

		if (xmlReader.isEmptyElement())
		{
			// A self-closing element has no content or end tag, so the scan below is not started
			// for it.
			return;
		}

		// The name is kept so the loop stops at this element's own end tag (node type 15).
		final String parentElement = xmlReader.getName();

		// Set after skip(), which already leaves the reader on the next node. The loop condition
		// then checks isEof instead of calling read(), so that node is not passed over.
		boolean isStartElementRead = false;

		// read until the end tag of the parent element (node type 15)
		while ((isStartElementRead && !xmlReader.isEof() || xmlReader.read())
		&& (xmlReader.getNodeType() != 15 || !StringHelper.areEqual(xmlReader.getName(), parentElement)))
		{
			isStartElementRead = false;

			if (xmlReader.getNodeType() == 1)
			{
				switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName()))
				{
					default:
					{
						// skip unknown element
						xmlReader.skip();
						isStartElementRead = true;
						continue;
					}
				}
			}

			// collect text and whitespace content
			if (xmlReader.getNodeType() == 3 ||
			xmlReader.getNodeType() == 13 ||
			xmlReader.getNodeType() == 14)
			{
				// Text pieces separated by skipped elements are joined in document order, so
				// "a<x/>b" yields "ab".
				this.rawContent = StringHelper.concat(this.rawContent, xmlReader.getValue());
			}
		}
	}

	public NumberingStyle2()
	{
		// default initialization

		initDefaults();
	}
	// endregion

	// region Defaults
	private void initDefaults()
	{
		// -1 marks num-letter-sync as unset, so writeElement leaves the attribute out.
		numLetterSync = (byte) -1;
	}
	// endregion

	// region Methods
	@Override
	public void writeElement(String namespace, OoxmlUriWriter xmlWriter, String elementName)
	{
		xmlWriter.writeAttributeValue(namespace, elementName, /*in*/(String) null);

		if (numFormat != null) xmlWriter.writeAttributeUri("style:num-format", numFormat);

		if (numLetterSync != (byte) -1)
		xmlWriter.writeAttributeUri("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");

		if (rawContent != null)
		{
			xmlWriter.writeRaw(rawContent);
		}

		xmlWriter.writeEndElement();
	}
	// endregion
}
