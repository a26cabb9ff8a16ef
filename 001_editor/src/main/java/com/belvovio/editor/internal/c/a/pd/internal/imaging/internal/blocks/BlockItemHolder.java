package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/**
 Holds block list items.
*/
public class BlockItemHolder extends BlockListHolder
{
	/** 
	 The list of block entries to hold.
	*/
	private ObjectList<BlockEntry> items;

	/**
	 * items is a third list, independent of the entries and links inherited from BlockListHolder.
	 * All three start empty, so adding to one never changes the others.
	 */
	public BlockItemHolder()
	{
		this.setTypeCode(23);
		items = new ObjectList<BlockEntry>();
	}

	/** 
	 The list of block entries to hold.
	*/
	public final ObjectList<BlockEntry> getItems()
	{
		return items;
	}

	public final void setItems(ObjectList<BlockEntry> value)
	{
		items = value;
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
