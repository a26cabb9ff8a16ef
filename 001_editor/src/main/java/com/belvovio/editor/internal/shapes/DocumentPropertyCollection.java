/*
 * Keeps document properties in insertion order, finds them by name with a scan from the last entry
 * back, and removes a property together with one property linked to it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.bytestreams.util.CharUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;

public abstract class DocumentPropertyCollection extends CollectionBase
{
	DocumentPropertyCollection()
	{
	}

	public DocumentProperty get(String name) 
	{
		if (!AlignmentUtil.isNotNullOrEmpty(name))
			throw new CellsException(7, "The argument cannot be null or empty string.");

		int i = getCount() - 1;
		// Scanning backwards means that when two properties share a matching name, the one added
		// later is returned; no match gives null.
		while (i > -1)
		{
			if (CharUtil.namesMatch(((DocumentProperty)InnerList.get(i)).getName(),
				name))
				return ((DocumentProperty)InnerList.get(i));

			i--;
		}

		return null;
	}

	@Override
	public DocumentProperty get(int index) 
	{
		return (DocumentProperty)InnerList.get(index);
	}



	DocumentProperty add(int linkType, int id, String name, Object value, boolean isLink) 
	{
		DocumentProperty item = new DocumentProperty(this, linkType, id, name,
			value, isLink);
		add(item);
		return item;
	}

	DocumentProperty add(DocumentProperty item) 
	{
		ListUtil.add(InnerList, item);
		return item;
	}

	public boolean contains(String name) 
	{
		return indexOf(name) != -1;
	}
	
	public int indexOf(String name) 
	{
		int i = getCount() - 1;
		while (i > -1)
		{
			if (CharUtil.namesMatch(((DocumentProperty)InnerList.get(i)).getName(),
				name))
				return i;

			i--;
		}

		return -1;
	}
	public void remove(String name) 
	{
		AlignmentUtil.requireNonNull(name, "name");

		int index = indexOf(name);
		if (index != -1)
		{
			removeAt(index);
		}
	}

	@Override
	public void removeAt(int index) 
	{
		// The internal id is read before removal, since afterwards the index points at another
		// item or past the end.
		int linkType = get(index).getInternalId();
		super.removeAt(index);

		// Also remove the property linked to the removed one
		int i = getCount() - 1;
		// Only the first linked property found from the end is removed; a second one with the same
		// linked id stays.
		while (i > -1)
		{
			DocumentProperty item = get(i);
			if (item.isLinked() && item.getLinkedId() == linkType)
			{
				super.removeAt(i);
				return;
			}

			i--;
		}
	}

}
