/*
 * Reads and writes an element carrying a link target, a link type, an actuate value and any number
 * of font-face-format children. Attributes are parsed into fields, with type and actuate converted
 * through PropertyTypeLookup and ActionEventType. Each child becomes an SvgStringElement appended
 * to fontFaces. Writing emits the attributes that differ from their defaults and then each child
 * in read order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ExternalHyperlink extends TextElementBase
{
	private String href;
	private int linkType;
	private int actuate;
	private List<SvgStringElement> fontFaces;
	/**
	 * Default link type; a link type equal to it omits xlink:type on output.
	 */
	public static final int simpleValue = PropertyTypeLookup.parse("simple");
	/**
	 * Indices 0 to 2 are attribute names and index 3 is the child element name.
	 */
	private static final NameIndex attributeNames = new NameIndex("xlink:href", "xlink:type", "xlink:actuate", "font-face-format");

	public ExternalHyperlink(XmlReader2 reader)
	{
		// Must run before reading so that fontFaces exists when the child callback adds to it.
		resetFields();

		readAttributes(reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (attributeNames.indexOf(name))
					{
						case 0:
							href = value;
							return true;
						case 1:
							linkType = PropertyTypeLookup.parse(value);
							return true;
						case 2:
							actuate = ActionEventType.parseValue(value);
							return true;
						default:
							return false;
					}
				}

			});
		readChildren(reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 node)
				{
					switch (attributeNames.indexOf(reader.getName()))
					{
						case 3:
						{
							SvgStringElement svgString = new SvgStringElement(reader);
							fontFaces.addItem(svgString);
							return true;
						}
						default:
							return false;
					}
				}

			});
	}

	public ExternalHyperlink()
	{
		resetFields();
	}

	private void resetFields()
	{
		this.linkType = simpleValue;
		this.actuate = 0;
		fontFaces = new List<SvgStringElement>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// href is written even when no xlink:href was read.
		writer.writeAttributeUri("xlink:href", href);
		if (this.linkType != simpleValue)
		{
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(this.linkType));
		}

		if (this.actuate != 0)
		{
			writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(this.actuate));
		}

		Iterator iterator = fontFaces.iterator();
		try
		{
			while (iterator.hasNext())
			{
				SvgStringElement item = (SvgStringElement)iterator.next();
				item.writeElement("svg", writer, "font-face-format");
			}
		}
		finally
		{
			// Disposes the iterator only when it implements IDisposable, and does so even if a
			// child write throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}

		}

		writer.writeEndElement();
	}
}
