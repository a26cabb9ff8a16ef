package com.belvovio.editor.internal.layout4;

/**
 * The cells that are immediate children of a row, read live from the parent.
 */
public class CellCollection extends NodeCollection<Cell>
{
	CellCollection(CompositeNode parent)
	{
		super(parent, NodeType.CELL, false);
	}

	/**
	 * Gets the cell at the index; a negative index counts from the end.
	 */
	@Override
	public Cell get(int index)
	{
		return (Cell)super.get(index);
	}
}
