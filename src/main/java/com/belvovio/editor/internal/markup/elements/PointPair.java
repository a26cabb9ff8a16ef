/*
 * Keeps a list of points and writes the first two as a:pt children. The reading constructor
 * appends every pt child in order, and the parameterless one seeds two default points. getFirst
 * and getSecond read positions 0 and 1, so pt children beyond the second are held but never
 * written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

// 
// pair of points, written as two <a:pt> elements
// 
public class PointPair extends TextElementBase
{
	private List<PointCoordinates> items;
	private static final NameIndex names = new NameIndex("pt");

	public PointPair(XmlReader2 reader)
	{
		initList();

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (names.indexOf(reader.getLocalName()))
				{
					case 0:
						PointCoordinates point = new PointCoordinates(reader);
						items.addItem(point);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public PointPair()
	{
		initList();
		// Two entries are needed up front because getFirst and getSecond, and hence writeElement,
		// index positions 0 and 1.
		items.addItem(new PointCoordinates());
		items.addItem(new PointCoordinates());
	}

	private void initList()
	{
		items = new List<PointCoordinates>();
	}

	@Override
	public void writeElement(String theNameSpace, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(theNameSpace, elementName, null);
		getFirst().writeElement("a", writer, "pt");
		getSecond().writeElement("a", writer, "pt");
		writer.endElement();
	}

	public final PointCoordinates getFirst()
	{
		return items.get_Item(0);
	}

	public final PointCoordinates getSecond()
	{
		return items.get_Item(1);
	}
}
