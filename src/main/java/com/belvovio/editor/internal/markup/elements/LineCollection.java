/*
 * Keeps an ordered list of line properties: the reader constructor adds one for each ln child,
 * addLine appends an empty one, and writeElement writes every entry back as an a:ln element inside
 * the collection element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class LineCollection extends TextElementBase
{
	private List<LineProperties> lines;
	
	private static final NameIndex LINE_TAG = new NameIndex("ln");
	
	public LineCollection(XmlReader2 reader)
	{
		this.resetLines();
		this.readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 node)
			{
				// Only ln children are taken; for any other name the filter answers false and
				// nothing is added.
				switch (LINE_TAG.indexOf(reader.getName()))
				{
					case 0:
						{
							LineProperties line = new LineProperties(reader);
							lines.addItem(line);
							return true;
						}
				}
				return false;
			}
		
		});
	}
	
	public LineCollection()
	{
		this.resetLines();
	}
	
	private void resetLines()
	{
		this.lines = new List<LineProperties>();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		Iterator<LineProperties> iterator = this.lines.iterator();
		try
		{
			while (iterator.hasNext())
				iterator.next().writeElement("a", writer, "ln");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}
	
	/**
	 * Returns the new entry so the caller can set its properties; it is written after all earlier
	 * lines.
	 */
	public final LineProperties addLine()
	{
		LineProperties properties = new LineProperties();
		this.lines.addItem(properties);
		return properties;
	}
	
	/**
	 * Gives the lines as an array in the order they were read or added.
	 */
	public final LineProperties[] getLines()
	{
		return this.lines.toArray(new LineProperties[0]);
	}
}
