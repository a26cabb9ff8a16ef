package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.po;
import com.belvovio.editor.internal.imaging.util.jb;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

// <summary>
// Table function element.
// </summary>
public class TableFunctionElement extends w1
{
	// <summary>
	// Function name expression.
	// </summary>
	private String functionName;

	// <summary>
	// Attributes.
	// </summary>
	private static final po attrNames = new po("table:function");

	// <summary>
	// Initializes a new instance of the <see cref="TableFunctionElement"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public TableFunctionElement(final XmlReader2 reader)
	{
		// <attribute ref="table:function"/>

		w9(reader, new w1.w9()
		{
			@Override
			public boolean w9(String name, String value)
			{
				// Only the qualified name "table:function" matches. Every other attribute is
				// rejected.
				switch (attrNames.w9(name))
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

		ky(reader);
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
	public void w9(String prefix, jb writer, String qname)
	{
		writer.w9(prefix, qname, null);

		// The attribute is written unconditionally. functionName stays null unless the reader
		// supplied table:function.
		writer.ky("table:function", functionName);

		writer.b4();
	}
}
