package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

/**
 Defines a parameter for specifying list items.
*/
public class BlockListParameter extends BlockParameter
{
	/** 
	 The list of block entries.
	*/
	private ObjectList<BlockEntry> listItems;

	/**
	 * listItems is separate from the entries list inherited from BlockParameter. Both start empty,
	 * and the base constructor has run before type code 36 is set.
	 */
	public BlockListParameter()
	{
		this.setTypeCode(36);
		listItems = new ObjectList<BlockEntry>();
	}

	/** 
	 The list of block entries.
	*/
	public final ObjectList<BlockEntry> getListItems()
	{
		return listItems;
	}

	public final void setListItems(ObjectList<BlockEntry> value)
	{
		listItems = value;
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
