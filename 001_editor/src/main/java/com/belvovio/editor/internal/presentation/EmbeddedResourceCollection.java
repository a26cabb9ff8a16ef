package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.collections2.ICollection2;

/**
 * Embedded fonts keyed by name in a SortedList, so names are unique and iteration follows the
 * sorted key order.
 */
final class EmbeddedResourceCollection implements IGenericCollection<EmbeddedFont>
{
	private SortedList<String, EmbeddedFont> entries = new SortedList<String, EmbeddedFont>();

	/**
	 * Gets the number of elements contained in the 
	 * {@link EmbeddedResourceCollection}.
	 * 
	 * @return The number of elements contained in the 
	 * {@link EmbeddedResourceCollection}
	 */
	@Override
	public final int size()
	{
		return entries.size();
	}

	/**
	 * Finds the {@link EmbeddedFont} with the given name.
	 * 
	 * @param fntName
	 *            Name of the font.
	 * @return Embedded font with the given name
	 */
	public final EmbeddedFont find(String fntName)
	{
		// Returns null when no font has that name.
		if (entries.containsKey(fntName))
		{
			return (entries.get_Item(fntName));
		}
		return null;
	}

	/**
	 * Adds the specified entry unless one with the same name exists.
	 * 
	 * @param fntName
	 *            Name of the font.
	 * @param fntData
	 *            The font data.
	 * @param partName
	 *            Name of the part.
	 */
	public final void add(String fntName, byte[] fntData, String partName, String vtri, com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection coll)
	{
		// A repeated name is ignored: the first entry stays and the new data is discarded.
		if (entries.containsKey(fntName))
		{
			return;
		}
		entries.addItem(fntName, new EmbeddedFont(fntName, fntData, partName, vtri, coll));
	}

	@Override
	public final void copyTo(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2 array, int index)
	{
		((ICollection2) entries.getValues()).copyTo(array, index);
	}

	@Override
	public final boolean isSynchronized()
	{
		// Access is not synchronized; getSyncRoot returns the collection itself.
		return false;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	@Override
	public final IGenericEnumerator<EmbeddedFont> iterator()
	{
		// Yields the fonts in sorted name order.
		return entries.getValues().iterator();
	}
	
	@Override
	public final IGenericEnumerator<EmbeddedFont> iteratorJava()
	{
		return entries.iteratorJavaValues();
	}
}
