package com.belvovio.editor.internal.layout4;

/**
 * The tables that are immediate children of a story or cell, read live from the parent.
 */
public class TableCollection extends NodeCollection<Table>
{
	TableCollection(CompositeNode parent)
	{
		super(parent, NodeType.TABLE, false);
	}

	/**
	 * Gets the table at the index; a negative index counts from the end.
	 */
	@Override
	public Table get(int index)
	{
		return (Table)super.get(index);
	}
}
