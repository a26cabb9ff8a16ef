package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * String data with a point count, format code, name and points.
 *
 */
public class StringCache2 extends TextElementBase
{
	/**
	 * Kept separately from points and never updated from the list size.
	 */
	private long ptCount;
	private String formatCode;
	private String name;
	private List<IndexedItem> points;

	private static final NameIndex ATTR_NAMES = new NameIndex("ptCount", "formatCode", "name", "pt");

	public StringCache2(final XmlReader2 reader)
	{
		initPoints();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTR_NAMES.indexOf(name))
				{
					case 0:
						ptCount = parseUnsignedLong(value);
						return true;
					case 1:
						formatCode = value;
						return true;
					case 2:
						// Qualified because the handler's name parameter hides the field.
						StringCache2.this.name = value;
						return true;
				}

				return false;
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					case 3:
						// Points are appended in document order; the indexes inside them are not
						// checked or sorted here.
						IndexedItem indexedItem = new IndexedItem(reader);
						points.addItem(indexedItem);
						return true;
				}

				return false;
			}
		});
	}

	public StringCache2()
	{
		initPoints();
	}

	private void initPoints()
	{
		points = new List<IndexedItem>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Always written, as 0 when neither read nor set.
		writer.writeAttributeUri("ptCount", XmlConvert.formatUInt32(ptCount));

		// Null means absent; an empty formatCode or name is still written as an empty attribute.
		if (formatCode != null)
			writer.writeAttributeUri("formatCode", formatCode);

		if (name != null)
			writer.writeAttributeUri("name", name);

		Iterator iterator = points.iterator();
		try
		{
			// Each point is written with the "cx" prefix as "pt", in list order.
			while (iterator.hasNext())
				((IndexedItem)iterator.next()).writeElement("cx", writer, "pt");
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeChecks.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.writeEndElement();
	}

	/** Adds new point.

	 @return New point
	 */
	public final IndexedItem addPoint()
	{
		// Appends at the end without changing ptCount; callers update it with setPtCount.
		IndexedItem point = new IndexedItem();
		points.addItem(point);
		return point;
	}

	/** Gets the point count.

	 @return Point count
	 */
	public final long getPtCount()
	{
		return ptCount;
	}

	/** Sets the point count.

	 @param value Point count
	 */
	public final void setPtCount(long value)
	{
		ptCount = value;
	}

	/** Gets the format code.

	 @return Format code
	 */
	public final String getFormatCode()
	{
		return formatCode;
	}

	/** Sets the format code.

	 @param value Format code
	 */
	public final void setFormatCode(String value)
	{
		formatCode = value;
	}

	/** Gets array of data points.

	 @return Data points
	 */
	public final IndexedItem[] getPoints()
	{
		return points.toArray(new IndexedItem[0]);
	}
}
