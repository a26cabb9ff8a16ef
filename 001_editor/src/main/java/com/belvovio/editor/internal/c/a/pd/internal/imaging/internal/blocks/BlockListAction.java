package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/**
 Defines an action that has a list as a property.
*/
public class BlockListAction extends ContainerEntity
{
	/** 
	 The list of block entries to apply the action to.
	*/
	private ObjectList<BlockEntry> entries;

	/**
	 * Extends ContainerEntity rather than BlockAction, unlike the two modifier classes. Entries
	 * starts empty, and the getter hands out the live list rather than a copy.
	 */
	public BlockListAction()
	{
		this.setTypeCode(20);
		entries = new ObjectList<BlockEntry>();
	}

	/** 
	 The list of block entries to apply the action to.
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
