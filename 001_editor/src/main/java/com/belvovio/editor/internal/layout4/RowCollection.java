package com.belvovio.editor.internal.layout4;

/**
 * The rows that are immediate children of a table, read live from the parent.
 */
public class RowCollection extends NodeCollection<Row>
{
	RowCollection(CompositeNode parent)
	{
		super(parent, NodeType.ROW, false);
	}

	/**
	 * Gets the row at the index; a negative index counts from the end.
	 */
	@Override
	public Row get(int index)
	{
		return (Row)super.get(index);
	}
}
