package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/**
 Holds a list of block entries
*/
public class BlockListObject extends CadObject
{
	/** 
	 The list of entries.
	*/
	private ObjectList<BlockEntry> entries;

	/**
	 * Type code 13 is set before entries is created empty. The getter returns the live list, not a
	 * copy, so outside additions change this object.
	 */
	public BlockListObject()
	{
		this.setTypeCode(13);
		entries = new ObjectList<BlockEntry>();
	}

	/** 
	 The list of entries.
	*/
	public final ObjectList<BlockEntry> getEntries()
	{
		return entries;
	}

	public final void setEntries(ObjectList<BlockEntry> value)
	{
		entries = value;
	}

	/** 
	  Accepts an <see cref="DxfEntityVisitor"/> visitor.

	 @param visitor The visitor.
	*/
	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		visitor.visit(this);
	}
}
