package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.po;
import com.belvovio.editor.internal.imaging.util.jb;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

// <summary>
// Measure field.
// </summary>
public class MeasureField extends w1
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
	private static final po attrNames = new po("text:kind");

	// <summary>
	// Initializes a new instance of the <see cref="MeasureField"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public MeasureField(final XmlReader2 reader)
	{
		// kind defaults to 0 when text:kind is absent.
		resetKind();

		// <attribute ref="text:kind"/>

		w9(reader, new w1.w9()
		{
			@Override
			public boolean w9(String name, String value)
			{
				switch (attrNames.w9(name))
				{
					case 0: // text:kind
						kind = wbr.w9(value);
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
				&& (reader.getNodeType() != 15 || !sz.v6(reader.getLocalName(), endElement)))
		{
			read = false;
			// Child elements are skipped whole. Text and whitespace nodes (types 3, 13 and 14) are
			// appended to text.
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default case, so every child element is skipped.
				switch (attrNames.w9(reader.getLocalName()))
				{
					default:
						reader.skip();
						read = true;
						break;
				}
			}

			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
				text = sz.w9(text, reader.getValue());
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
	public void w9(String prefix, jb writer, String qname)
	{
		writer.w9(prefix, qname, null);

		// text:kind is always written, including the default 0.
		writer.ky("text:kind", wbr.w9(kind));

		if (text != null)
			writer.ky(text);

		writer.b4();
	}
}
