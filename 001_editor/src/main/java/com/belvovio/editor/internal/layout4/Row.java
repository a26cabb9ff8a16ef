package com.belvovio.editor.internal.layout4;

/**
 * A row of a table: it holds the row's cells and the row formatting (a TableProperties set that
 * the table's first row also uses for the table-wide row attributes).
 */
public final class Row extends CompositeNode<Cell>
{
	private TableProperties rowAttrs;
	private CellCollection cells;
	private int paraId;
	private int textId;

	public Row(DocumentBase doc)
	{
		this(doc, null);
	}

	/**
	 * A null attribute set gives the row an empty one.
	 */
	Row(DocumentBase doc, TableProperties rowAttrs)
	{
		super(doc);
		this.rowAttrs = rowAttrs != null ? rowAttrs : new TableProperties();
	}

	@Override
	public int getNodeType()
	{
		return NodeType.ROW;
	}

	/**
	 * The row formatting attributes.
	 */
	final TableProperties getRowAttrs()
	{
		return rowAttrs;
	}

	final TableProperties getTableAttributes()
	{
		return rowAttrs;
	}

	final TableProperties getRowAttributes()
	{
		return rowAttrs;
	}

	final TableProperties getRowProperties()
	{
		return rowAttrs;
	}

	final void setRowProperties(TableProperties value)
	{
		rowAttrs = value;
	}

	/**
	 * The formatting of the row, a view over its current attributes.
	 */
	public RowFormat getRowFormat()
	{
		return new RowFormat(rowAttrs);
	}

	/**
	 * The row attribute with the table and style defaults applied.
	 */
	final Object fetchRowAttr(int key)
	{
		return rowAttrs.fetchRowAttr(key);
	}

	/**
	 * The w14:paraId of the row (its w:tr), 0 when it has none.
	 */
	final int getParaId()
	{
		return paraId;
	}

	final void setParaId(int value)
	{
		paraId = value;
	}

	/**
	 * The w14:textId of the row, 0 when it has none.
	 */
	final int getTextId()
	{
		return textId;
	}

	final void setTextId(int value)
	{
		textId = value;
	}

	/**
	 * Gets the cells of the row (live collection, built once).
	 */
	public CellCollection getCells()
	{
		if (cells == null)
			cells = new CellCollection(this);
		return cells;
	}

	public Cell getFirstCell()
	{
		return (Cell)getChild(NodeType.CELL, 0, false);
	}

	public Cell getLastCell()
	{
		return (Cell)getChild(NodeType.CELL, -1, false);
	}

	/**
	 * The cell whose column index (see Cell.getColumnIndex) is the given one, or null when the row
	 * has fewer cells.
	 */
	final Cell getCellAtColumn(int column)
	{
		return column < 0 ? null : (Cell)getChild(NodeType.CELL, column, false);
	}

	/**
	 * Gets the table the row stands in, or null.
	 */
	public Table getParentTable()
	{
		return getParentNode() instanceof Table ? (Table)getParentNode() : null;
	}

	/**
	 * The next row of the same table, or null.
	 */
	final Row getNextRow()
	{
		for (Node node = getNextSibling(); node != null; node = node.getNextSibling())
			if (node.getNodeType() == NodeType.ROW)
				return (Row)node;
		return null;
	}

	final Row getPreviousRow()
	{
		for (Node node = getPreviousSibling(); node != null; node = node.getPreviousSibling())
			if (node.getNodeType() == NodeType.ROW)
				return (Row)node;
		return null;
	}

	public boolean isFirstRow()
	{
		return getPreviousRow() == null;
	}

	public boolean isLastRow()
	{
		return getNextRow() == null;
	}

	/**
	 * The zero-based position of the row among the rows of its table; -1 without a table.
	 */
	final int getRowIndex()
	{
		if (getParentTable() == null)
			return -1;
		int index = 0;
		for (Row row = getPreviousRow(); row != null; row = row.getPreviousRow())
			index++;
		return index;
	}

	/**
	 * Makes sure the row has a cell, and that each cell has its minimal content.
	 */
	public void ensureMinimum()
	{
		if (getFirstCell() == null)
			appendChild(new Cell(getDocument()));
		for (Node node = getFirstChild(); node != null; node = node.getNextSibling())
			if (node.getNodeType() == NodeType.CELL)
				((Cell)node).ensureMinimum();
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return acceptCore(visitor);
	}

	@Override
	final int acceptStart(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitRowStart(this);
	}

	@Override
	final int acceptEnd(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitRowEnd(this);
	}

	/**
	 * A row holds cells only.
	 */
	@Override
	boolean isValidChild(Node node)
	{
		return node.getNodeType() == NodeType.CELL;
	}

	@Override
	Node cloneInternal(boolean recursive, NodePairComparer pairComparer)
	{
		Row clone = (Row)super.cloneInternal(recursive, pairComparer);
		// The clone gets its own attribute set; the cell collection is bound to this row.
		clone.rowAttrs = (TableProperties)rowAttrs.cloneAttributes();
		clone.cells = null;
		return clone;
	}
}
