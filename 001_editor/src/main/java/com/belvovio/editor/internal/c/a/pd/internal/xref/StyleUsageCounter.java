/*
 * Counts how often each indirect object number is referenced from the font and XObject resources
 * of every page in a document. Counting is lazy: the first getCount call walks pages 1 through the
 * root count and fills the map, and later calls only read it. remove deletes an entry without
 * clearing the counted flag, so a removed number reports 0 from then on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xref;

import com.belvovio.editor.internal.c.a.pd.internal.dictionary.Page;
import com.belvovio.editor.internal.c.a.pd.internal.document.Document;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

import java.util.Iterator;

public class StyleUsageCounter
{
	/**
	 * Maps an object number to the number of times it was referenced.
	 */
	private Dictionary2<Integer, Integer> counts = new Dictionary2<Integer, Integer>();
	private boolean counted = false;

	private Document document;

	public StyleUsageCounter(Document doc)
	{
		this.document = doc;
	}

	public int getCount(int objectNumber)
	{
		if (!counted)
		{
			int count = document.getPages().getRoot().getCount();
			// Pages are numbered from 1 up to and including the root count.
			for (int i = 1; i <= count; i++)
			{
				Page page = document.getPages().getPage(i);

				countStyleNames(page.getResources().getFonts());
				countStyleNames(page.getResources().getXObjects());
			}

			counted = true;
		}

		if (counts.containsKey(objectNumber))
		{
			return counts.get_Item(objectNumber).intValue();
		}

		return 0;
	}

	private void countStyleNames(ResourceSource source)
	{
		Iterator iterator = source.getNames().iterator();
		while (iterator.hasNext())
		{
			PdfObject obj = source.getResource((String) iterator.next());

			// Only resources that are references are counted; direct objects and null lookups are
			// skipped.
			if (obj != null && obj.isReference())
			{
				countItem(obj.asReference());
			}
		}
	}

	private void countStyle(PdfObject Style)
	{
		if (Style != null)
		{
			EngineImageRef reference = null;
			PdfObject obj;
			if (Style.isReference())
			{
				reference = Style.asReference();
				obj = reference.resolve();
			}
			else
			{
				obj = Style;
			}

			if (obj.isArray())
			{
				PdfArray2 arr = obj.asArray();

				for (int j = 0; j < arr.size(); j++)
				{
					PdfObject item = arr.getItem(j);
					if (item.isReference())
					{
						countItem(item.asReference());
					}
				}
			}
			else if (reference != null)
			{
				countItem(reference);
			}
		}
	}

	private void countItem(EngineImageRef ref)
	{
		if (ref != null)
		{
			// The first sighting stores 1 and each later one adds 1; a null reference changes
			// nothing.
			if (!counts.containsKey(ref.getObjectNumber()))
			{
				counts.addItem(Integer.valueOf(ref.getObjectNumber()), Integer.valueOf(1));
			}
			else
			{
				counts.set_Item(ref.getObjectNumber(), counts.get_Item(ref.getObjectNumber()).intValue() + 1);
			}
		}
	}

	public void remove(int objectNumber)
	{
		// Removing a number that is not in the map does nothing, and no recount follows.
		if (counts.containsKey(objectNumber))
		{
			counts.removeItemByKey(objectNumber);
		}
	}
}
