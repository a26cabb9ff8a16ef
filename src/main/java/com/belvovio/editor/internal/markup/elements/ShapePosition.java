package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Specifies a position of a picture or a group in either the horizontal or vertical axis.
 */
public final class ShapePosition extends TextElementBase
{
	/**
	 * 0 is both the field default and the value formatUnit receives when no relativeFrom attribute
	 * was read.
	 */
	private int relativeFrom = 0;
	private NamedObject posOffset;

	/**
	 * Initializes the position element from the reader.
	 *
	 * @param reader Element reader.
	 */
	public ShapePosition(final XmlReader2 reader)
	{
		this();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(final String name, final String value)
			{
				switch (attributeNames.indexOf(name))
				{
				case 0: // relativeFrom
					ShapePosition.this.relativeFrom = MarginUnit.parseUnit(value);
					return true;
				}

				return false;
			}
		});
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 node)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 1: // <align>
						// The <align> child is stepped over. Its value is not stored, so it is not
						// written back.
						reader.read();
						return true;

					case 2: // <posOffset>
						reader.read();
						// Int32.parseInt throws if the posOffset text is not an integer.
						ShapePosition.this.posOffset = new NamedObject("posOffset", Int32.parseInt(reader.getValue()));
						return true;
				}

				return false;
			}
		});
	}

	public ShapePosition()
	{
	}

	/**
	 * Writes the current object using element name.
	 *
	 * @param prefix    The namespace prefix.
	 * @param writer    URI writer.
	 * @param localName Element name.
	 */
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// relativeFrom is always written, even when it is still 0.
		writer.writeAttributeUri("relativeFrom", MarginUnit.formatUnit(this.relativeFrom));

		if (this.posOffset != null)
		{
			// Only an entry named "posOffset" (index 2) produces output, and any other name writes
			// nothing. The int is written with escaping on (noEscape false).
			switch (attributeNames.indexOf(this.posOffset.getName()))
			{
			case 2: // posOffset
				writeTextElement(
						"wp", // Namespace prefix
						writer, // Writer
						"posOffset", // Element name
						XmlConvert.toXmlString(TypeHelper.unboxTo(this.posOffset.getValue(), int.class).intValue()), // Content
						false); // noEscape
				break;
			}
		}

		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(// attributes
		"relativeFrom", "align", "posOffset"
	);
}
