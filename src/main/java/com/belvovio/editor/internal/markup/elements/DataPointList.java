package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

// <summary>
// Data points list.
// </summary>
public class DataPointList extends TextElementBase
{
	// <summary>
	// Number of data points.
	// </summary>
	private long pointCount;

	// <summary>
	// Name of the list.
	// </summary>
	private String listName;

	// <summary>
	// Data points.
	// </summary>
	private List<IndexedText> points;

	// <summary>
	// Attributes and elements.
	// </summary>
	private static final NameIndex attrNames = new NameIndex("ptCount", "name", "pt");

	// <summary>
	// Initializes a new instance of the <see cref="DataPointList"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public DataPointList(final XmlReader2 reader)
	{
		// The list must exist before element parsing, because the element callback appends to it.
		initPoints();

		// One name table serves both passes. Attributes use codes 0–1, and the child element "pt"
		// uses code 2.
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attrNames.indexOf(name))
				{
					case 0: // ptCount
						pointCount = TextElementBase.parseUnsignedLong(value);
						break;
					case 1: // name
						listName = value;
						break;
					default:
						return false;
				}

				return true;
			}
		});

		// Child elements are read only after all attributes have been consumed.
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (attrNames.indexOf(reader.getLocalName()))
				{
					case 2: // pt
						IndexedText point = new IndexedText(reader);
						points.addItem(point);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public DataPointList()
	{
		initPoints();
	}

	private void initPoints()
	{
		this.points = new List<IndexedText>();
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

		// ptCount is always written, even when it is 0. It is kept apart from the list, so
		// addPoint never updates it.
		writer.writeAttributeUri("ptCount", XmlConvert.toString(pointCount));

		if (listName != null)
			writer.writeAttributeUri("name", listName);

		Iterator iterator = points.iterator();
		try
		{
			// Points are always written with the "cx" prefix and the name "pt", whatever prefix
			// this element uses.
			while (iterator.hasNext())
				((IndexedText)iterator.next()).writeElement("cx", writer, "pt");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.writeEndElement();
	}

	// <summary>
	// Adds data point.
	// </summary>
	// <returns>New data point.</returns>
	public final IndexedText addPoint()
	{
		IndexedText point = new IndexedText();
		points.addItem(point);
		return point;
	}

	// <summary>
	// Gets number of data points.
	// </summary>
	// <value>
	// The number of data points.
	// </value>
	public final long getPointCount() {
		return pointCount;
	}

	// <summary>
	// Sets number of data points.
	// </summary>
	// <value>
	// The number of data points.
	// </value>
	public final void setPointCount(long value) {
		pointCount = value;
	}

	// <summary>
	// Gets data points.
	// </summary>
	// <value>
	// The data points.
	// </value>
	public final IndexedText[] getPoints() {
		return points.toArray(new IndexedText[0]);
	}
}
