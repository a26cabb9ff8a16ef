/*
 * Reads a time field element. Four attributes are stored; then the body is scanned, child elements
 * are skipped, and text and whitespace are joined into content. writeElement emits each attribute
 * only when it holds something other than its default, then writes the text content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TimeField2 extends TextElementBase
{
	/**
	 * Three states: -1 means the attribute was absent, 1 means true and any other value means
	 * false.
	 */
	private byte fixed;
	private String styleDataStyleName;
	private String timeValue;
	/**
	 * This value is filled in place through copyTo rather than being reassigned.
	 */
	private TimeSpan2 timeAdjust = new TimeSpan2();
	private String content;

	public static final TimeSpan2 defaultTime = TimeSpan2.Zero.copy();

	private static final NameIndex attributeNames = new NameIndex
	(
		"text:fixed", "style:data-style-name", "text:time-value", "text:time-adjust"
	);

	public TimeField2(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes
		(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(final String attrName, final String attrValue)
				{
					switch (attributeNames.indexOf(attrName))
					{
					case 0 /* text:fixed */:
						fixed = parseBoolean(attrValue);
						break;
					case 1 /* style:data-style-name */:
						styleDataStyleName = attrValue;
						break;
					case 2 /* text:time-value */:
						timeValue = attrValue;
						break;
					case 3 /* text:time-adjust */:
						parseDuration(attrValue).copyTo(timeAdjust);
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
		// An empty element has no body to scan, so content stays null.
		if (reader.isEmptyElement())
			return;
		final String endName = reader.getName();
		// after a skip the reader already stands on the next node, so no read is needed then
		boolean skipped = false;
		while ((skipped && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 /* EndElement */ || !StringHelper.equalsString(reader.getName(), endName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1 /* Element */)
			{
				// Every child element falls to the default branch and is skipped whole, so only
				// the field's direct text reaches content.
				switch (attributeNames.indexOf(reader.getName()))
				{
				default:
					reader.skip();
					skipped = true;
					continue;
				}
			}
			// Any node other than text or whitespace is passed over.
			if (reader.getNodeType() != 3 /* Text */ &&
				reader.getNodeType() != 13 /* Whitespace */ &&
				reader.getNodeType() != 14 /* SignificantWhitespace */)
			{
				continue;
			}
			this.content = StringHelper.concat(this.content, reader.getValue());
		}
	}

	public TimeField2()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		fixed = -1;
		defaultTime.copyTo(timeAdjust);
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		if (fixed != -1)
			writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");
		if (styleDataStyleName != null)
			writer.writeAttributeUri("style:data-style-name", styleDataStyleName);
		if (timeValue != null)
			writer.writeAttributeUri("text:time-value", timeValue);
		// time-adjust is written only when it differs from the zero span, and it is formatted from
		// a copy.
		if (TimeSpan2.notEqual(timeAdjust, defaultTime))
			writer.writeAttributeUri("text:time-adjust", formatDuration(timeAdjust.copy()));
		if (content != null)
			writer.writeContent(content);
		writer.writeEndElement();
	}
}
