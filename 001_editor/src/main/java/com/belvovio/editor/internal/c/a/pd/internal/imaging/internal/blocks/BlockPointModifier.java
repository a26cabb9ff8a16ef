package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/**
 Defines a point modifying action.
*/
public class BlockPointModifier extends BlockAction
{
	/** 
	 The list of block entries to modify.
	*/
	private ObjectList<BlockEntry> entries;

	/**
	 * Type code 18 is set before entries is created empty. setEntries keeps the caller's list by
	 * reference, and a null value makes getEntries return null.
	 */
	public BlockPointModifier()
	{
		this.setTypeCode(18);
		entries = new ObjectList<BlockEntry>();
	}

	/** 
	 The list of block entries to modify.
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
