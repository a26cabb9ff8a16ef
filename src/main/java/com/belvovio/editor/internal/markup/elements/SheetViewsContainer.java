/*
 * Holds a list of sheet views and an optional extension list read from child elements. It writes
 * them back in that fixed order, sheet views first, under the "ssml" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SheetViewsContainer extends TextElementBase
{
	private static final NameIndex CHILD_NAMES = new NameIndex("sheetView", "extLst");

	public SheetViewsContainer(final XmlReader2 reader)
	{
		resetDefaults();

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Each sheetView child is appended, keeping document order. An extLst child
				// replaces any earlier one, and any other child is rejected by returning false.
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{

					case 0: /*sheetView*/
						SheetView4 sheetView = new SheetView4(reader);
						sheetViews.addItem(sheetView);
						return true;

					case 1: /*extLst*/
						extList = new ExtensionList(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public SheetViewsContainer()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		// Starting with an empty list lets writeElement iterate with no null check. extList stays
		// null and is then left out.
		sheetViews = new List<SheetView4>();

	}

	private List<SheetView4> sheetViews;

	private ExtensionList extList;

	@Override
	public void writeElement(String defaultNamespace, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(defaultNamespace, localName, null);

		// sheetView
		Iterator iterator = sheetViews.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((SheetView4) iterator.next()).writeElement("ssml", writer, "sheetView");
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable, and the finally block
			// does so even if writing a view throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// extLst
		if (extList != null)
		{
			extList.writeElement("ssml", writer, "extLst");
		}

		writer.writeEndElement();
	}
}
