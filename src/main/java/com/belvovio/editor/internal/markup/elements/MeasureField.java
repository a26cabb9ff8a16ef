package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// <summary>
// Measure field.
// </summary>
public class MeasureField extends TextElementBase
{
	// <summary>
	// Text content.
	// </summary>
	private String text;

	// <summary>
	// Kind of the measurement text.
	// </summary>
	private int kind;

	// <summary>
	// Attributes.
	// </summary>
	private static final NameIndex attrNames = new NameIndex("text:kind");

	// <summary>
	// Initializes a new instance of the <see cref="MeasureField"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public MeasureField(final XmlReader2 reader)
	{
		// kind defaults to 0 when text:kind is absent.
		resetKind();

		// <attribute ref="text:kind"/>

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attrNames.indexOf(name))
				{
					case 0: // text:kind
						kind = TextKinds.parse(value);
						break;
					default:
						return false;
				}

				return true;
			}
		});

		// |text content|

		if (reader.isEmptyElement())
			return;

		// Skips child elements and collects text up to the closing tag of this element.
		String endElement = reader.getLocalName();
		// read records that j3 has already moved the reader, so the loop condition checks hk
		// instead of calling po again.
		boolean read = false;
		// The loop stops at an end element (node type 15) whose name matches this element's start
		// tag.
		while ((read && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), endElement)))
		{
			read = false;
			// Child elements are skipped whole. Text and whitespace nodes (types 3, 13 and 14) are
			// appended to text.
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default case, so every child element is skipped.
				switch (attrNames.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						read = true;
						break;
				}
			}

			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
				text = StringHelper.concat(text, reader.getValue());
		}
	}

	public MeasureField()
	{
		resetKind();
	}

	private void resetKind()
	{
		this.kind = 0;
	}

	// <summary>
	// Writes the element.
	// </summary>
	// <param name="prefix">Element prefix.</param>
	// <param name="writer">Output.</param>
	// <param name="qname">Element name.</param>
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qname)
	{
		writer.writeAttributeValue(prefix, qname, null);

		// text:kind is always written, including the default 0.
		writer.writeAttributeUri("text:kind", TextKinds.format(kind));

		if (text != null)
			writer.writeString(text);

		writer.writeEndElement();
	}
}
