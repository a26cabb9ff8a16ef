package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

// <summary>
// Table function element.
// </summary>
public class TableFunctionElement extends TextElementBase
{
	// <summary>
	// Function name expression.
	// </summary>
	private String functionName;

	// <summary>
	// Attributes.
	// </summary>
	private static final NameIndex attrNames = new NameIndex("table:function");

	// <summary>
	// Initializes a new instance of the <see cref="TableFunctionElement"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public TableFunctionElement(final XmlReader2 reader)
	{
		// <attribute ref="table:function"/>

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Only the qualified name "table:function" matches. Every other attribute is
				// rejected.
				switch (attrNames.indexOf(name))
				{
					case 0: // table:function
						functionName = value;
						break;
					default:
						return false;
				}

				return true;
			}
		});

		skipElement(reader);
	}

	public TableFunctionElement()
	{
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

		// The attribute is written unconditionally. functionName stays null unless the reader
		// supplied table:function.
		writer.writeAttributeUri("table:function", functionName);

		writer.writeEndElement();
	}
}
