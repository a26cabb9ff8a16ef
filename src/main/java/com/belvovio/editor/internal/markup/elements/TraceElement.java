/*
 * Holds a trace element: the xml:id and traceFormatRef attributes are kept as strings, and a
 * traceFormat child is parsed into an InkTrace. The shared ATTRIBUTES table drives both passes,
 * with attributes using positions 0 and 1 and children using position 2. Each part is written only
 * when it is present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element holding an id, a trace format reference and a trace format.
 */
public class TraceElement extends TextElementBase
{
	private String id;
	private String traceFormatRef;
	private InkTrace traceFormat;

	private static final NameIndex ATTRIBUTES = new NameIndex("xml:id", "traceFormatRef", "traceFormat");

	public TraceElement(final XmlReader2 reader)
	{
		super();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						TraceElement.this.id = value;
						return true;
					case 1:
						TraceElement.this.traceFormatRef = value;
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
				// Only a child whose local name is traceFormat is accepted; a second one replaces
				// the first.
				switch (ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 2:
						traceFormat = new InkTrace(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public TraceElement()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qName)
	{
		writer.writeAttributeValue(prefix, qName, null);

		if (id != null)
			writer.writeAttributeUri("xml:id", id);

		if (traceFormatRef != null)
			writer.writeAttributeUri("traceFormatRef", traceFormatRef);

		// The child goes after the attributes, under the inkml prefix.
		if (traceFormat != null)
			traceFormat.writeElement("inkml", writer, "traceFormat");

		writer.writeEndElement();
	}
}
