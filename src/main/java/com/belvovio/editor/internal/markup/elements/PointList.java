/*
 * Keeps a point list: an optional point count, the pt points in the order they were read, and an
 * optional extension list. Parsing routes each child element by its name. Writing emits them with
 * the c prefix in a fixed order: the count, then every point, then the extensions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 Represents the point list
 */
public final class PointList extends TextElementBase
{
	private IntegerValue2 pointCount;
	/**
	 * Created at declaration, so it is never null, even before any point is read.
	 */
	private List<Point3> points = new List();
	private ExtensionList2 extensionList;

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("ptCount", "pt", "extLst");

	public PointList(final XmlReader2 reader)
	{
		this();
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (PointList.attributeNames.indexOf(reader.getName()))
				{
					case 0:
						PointList.this.pointCount = new IntegerValue2(reader);
						return true;
					case 1:
						// Each pt is appended, so points keep their document order; the count
						// element is stored as read and is not checked against the number of
						// points.
						Point3 point = new Point3(reader);
						PointList.this.points.addItem(point);
						return true;
					case 2:
						PointList.this.extensionList = new ExtensionList2(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public PointList()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (this.pointCount != null)
		{
			this.pointCount.writeElement("c", writer, "ptCount");
		}

		Iterator iterator = this.points.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((Point3) iterator.next()).writeElement("c", writer, "pt");
			}
		}
		finally
		{
			// The iterator is disposed in finally, and only when it implements IDisposable, so an
			// exception while writing a point still releases it.
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		if (this.extensionList != null)
		{
			this.extensionList.writeElement("c", writer, "extLst");
		}

		writer.writeEndElement();
	}

	/**
	 Gets the <pt> elements
	 @return The <pt> elements
	 */
	public final Point3[] getPoints()
	{
		return this.points.toArray(new Point3[]{});
	}
}
