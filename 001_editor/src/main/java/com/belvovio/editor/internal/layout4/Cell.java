package com.belvovio.editor.internal.layout4;

/**
 * A cell of a table row: it holds block content (paragraphs and nested tables) and the cell
 * formatting attributes.
 */
public final class Cell extends CompositeNode<Node>
{
	private CellAttrCollection attrs;
	private ParagraphCollection paragraphs;
	private TableCollection tables;

	public Cell(DocumentBase doc)
	{
		this(doc, null);
	}

	/**
	 * A null attribute set gives the cell an empty one.
	 */
	Cell(DocumentBase doc, CellAttrCollection attrs)
	{
		super(doc);
		this.attrs = attrs != null ? attrs : new CellAttrCollection();
	}

	@Override
	public int getNodeType()
	{
		return NodeType.CELL;
	}

	final CellAttrCollection getAttrs()
	{
		return attrs;
	}

	final void setAttrs(CellAttrCollection value)
	{
		attrs = value;
	}

	final Object getDirectCellAttr(int key)
	{
		return attrs.getDirectCellAttr(key);
	}

	final Object fetchCellAttr(int key)
	{
		return attrs.fetchCellAttr(key);
	}

	/**
	 * The formatting of the cell, a view over its current attributes.
	 */
	public CellFormat getCellFormat()
	{
		return new CellFormat(attrs);
	}

	/**
	 * Gets the row the cell stands in, or null.
	 */
	public Row getParentRow()
	{
		return getParentNode() instanceof Row ? (Row)getParentNode() : null;
	}

	public ParagraphCollection getParagraphs()
	{
		if (paragraphs == null)
			paragraphs = new ParagraphCollection(this);
		return paragraphs;
	}

	public TableCollection getTables()
	{
		if (tables == null)
			tables = new TableCollection(this);
		return tables;
	}

	public Paragraph getFirstParagraph()
	{
		return (Paragraph)getChild(NodeType.PARAGRAPH, 0, false);
	}

	public Paragraph getLastParagraph()
	{
		return (Paragraph)getChild(NodeType.PARAGRAPH, -1, false);
	}

	/**
	 * The next cell of the same row, or null.
	 */
	final Cell getNextCell()
	{
		for (Node node = getNextSibling(); node != null; node = node.getNextSibling())
			if (node.getNodeType() == NodeType.CELL)
				return (Cell)node;
		return null;
	}

	final Cell getPreviousCell()
	{
		for (Node node = getPreviousSibling(); node != null; node = node.getPreviousSibling())
			if (node.getNodeType() == NodeType.CELL)
				return (Cell)node;
		return null;
	}

	/**
	 * The node itself when it is a cell, else the cell that holds it, or null.
	 */
	static Cell enclosing(Node node)
	{
		return node instanceof Cell ? (Cell)node : (Cell)node.getAncestor(NodeType.CELL);
	}

	/**
	 * True when the node is a cell of a row of the given table.
	 */
	static boolean isCellOf(Node node, Table table)
	{
		return node instanceof Cell && ((Cell)node).getParentRow() != null && ((Cell)node).getParentRow().getParentTable() == table;
	}

	/**
	 * The zero-based position of the cell among the cells of its row; a horizontally merged cell
	 * counts as one column like any other.
	 */
	final int getColumnIndex()
	{
		int index = 0;
		for (Cell cell = getPreviousCell(); cell != null; cell = cell.getPreviousCell())
			index++;
		return index;
	}

	/**
	 * The row's position in its table; -1 without a row or table.
	 */
	final int getRowIndex()
	{
		return getParentRow() == null ? -1 : getParentRow().getRowIndex();
	}

	/**
	 * 1, plus each following cell of the row merged into this one (horizontal merge 2, previous).
	 */
	final int getColumnSpan()
	{
		int span = 1;
		for (Cell cell = getNextCell(); cell != null && cell.getAttrs().getHorizontalMerge() == 2; cell = cell.getNextCell())
			span++;
		return span;
	}

	/**
	 * 1, plus each cell at the same column index of the rows below merged into this one (vertical
	 * merge 2, previous).
	 */
	final int getRowSpan()
	{
		int span = 1;
		int column = getColumnIndex();
		for (Row row = getParentRow() == null ? null : getParentRow().getNextRow(); row != null; row = row.getNextRow())
		{
			Cell cell = row.getFirstCell();
			for (int i = 0; i < column && cell != null; i++)
				cell = cell.getNextCell();
			if (cell == null || cell.getAttrs().getVerticalMerge() != 2)
				break;
			span++;
		}
		return span;
	}

	public boolean isFirstCell()
	{
		return getPreviousCell() == null;
	}

	public boolean isLastCell()
	{
		return getNextCell() == null;
	}

	/**
	 * A cell must end with a paragraph; one is appended when the last child is not a paragraph.
	 */
	public void ensureMinimum()
	{
		Node last = getLastChild();
		if (last == null || last.getNodeType() != NodeType.PARAGRAPH)
			appendChild(new Paragraph(getDocument()));
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return acceptCore(visitor);
	}

	@Override
	final int acceptStart(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitCellStart(this);
	}

	@Override
	final int acceptEnd(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitCellEnd(this);
	}

	/**
	 * A cell holds block-level nodes, like a story.
	 */
	@Override
	boolean isValidChild(Node node)
	{
		switch (node.getNodeType())
		{
			case NodeType.PARAGRAPH:
			case NodeType.TABLE:
			case NodeType.STRUCTURED_DOCUMENT_TAG:
			case NodeType.BOOKMARK_START:
			case NodeType.BOOKMARK_END:
			case 11: // editable range start
			case 12: // editable range end
			case 33: // comment range start
			case 34: // comment range end
			case 37: // custom markup
				return true;
			default:
				return false;
		}
	}

	@Override
	Node cloneInternal(boolean recursive, NodePairComparer pairComparer)
	{
		Cell clone = (Cell)super.cloneInternal(recursive, pairComparer);
		clone.attrs = (CellAttrCollection)attrs.cloneAttributes();
		clone.paragraphs = null;
		clone.tables = null;
		return clone;
	}
}
