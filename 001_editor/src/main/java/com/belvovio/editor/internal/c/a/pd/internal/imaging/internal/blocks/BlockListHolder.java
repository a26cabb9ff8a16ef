package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;

/**
 Holds a set of BlockEntries
*/
public abstract class BlockListHolder extends CadObject
{
	/** 
	 A list of block entries.
	*/
	private ObjectList<BlockEntry> entries = new ObjectList<BlockEntry>();

	/** 
	 A list of block links.
	*/
	private ObjectList<BlockEntry> links = new ObjectList<BlockEntry>();

	/**
	 * Both lists start empty, so the getters return non-null lists until a setter stores null.
	 */
	protected BlockListHolder()
	{
	}

	/** 
	 A list of block entries.
	*/
	public final ObjectList<BlockEntry> getEntries()
	{
		return entries;
	}

	/**
	 * Keeps the caller's list by reference, so later edits to it show through getEntries.
	 */
	public final void setEntries(ObjectList<BlockEntry> value)
	{
		entries = value;
	}

	/** 
	 A list of block links.
	*/
	public final ObjectList<BlockEntry> getLinks()
	{
		return links;
	}

	public final void setLinks(ObjectList<BlockEntry> value)
	{
		links = value;
	}
}
