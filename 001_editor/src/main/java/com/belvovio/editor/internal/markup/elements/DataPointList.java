package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.po;
import com.belvovio.editor.internal.imaging.util.jb;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

// <summary>
// Data points list.
// </summary>
public class DataPointList extends w1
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
	private List<qe> points;

	// <summary>
	// Attributes and elements.
	// </summary>
	private static final po attrNames = new po("ptCount", "name", "pt");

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
		w9(reader, new w1.w9()
		{
			@Override
			public boolean w9(String name, String value)
			{
				switch (attrNames.w9(name))
				{
					case 0: // ptCount
						pointCount = w1.p6(value);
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
		w9(reader, new w1.ky()
		{
			@Override
			public boolean w9(XmlReader2 node)
			{
				switch (attrNames.w9(reader.getLocalName()))
				{
					case 2: // pt
						qe point = new qe(reader);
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
		this.points = new List<qe>();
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

		// ptCount is always written, even when it is 0. It is kept apart from the list, so
		// addPoint never updates it.
		writer.ky("ptCount", qx.ky(pointCount));

		if (listName != null)
			writer.ky("name", listName);

		Iterator iterator = points.iterator();
		try
		{
			// Points are always written with the "cx" prefix and the name "pt", whatever prefix
			// this element uses.
			while (iterator.hasNext())
				((qe)iterator.next()).w9("cx", writer, "pt");
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.b4();
	}

	// <summary>
	// Adds data point.
	// </summary>
	// <returns>New data point.</returns>
	public final qe addPoint()
	{
		qe point = new qe();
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
	public final qe[] getPoints() {
		return points.toArray(new qe[0]);
	}
}
