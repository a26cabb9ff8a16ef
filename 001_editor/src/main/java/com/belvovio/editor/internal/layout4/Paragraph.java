package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;

/**
 * A paragraph of text: it holds inline nodes (runs, fields, shapes, marks ...), its paragraph
 * attributes, and the run attributes of its paragraph mark. As the source of the list attributes
 * it is both the paragraph and the run attribute store of its ListFormat.
 */
public final class Paragraph extends CompositeNode<Node> implements ParaAttributeAccessor, RunAttributeStore
{
	private ParagraphFormat3 paraAttrs;
	private RunProperties breakRunPr;
	private RunCollection runs;
	private ListFormat listFormat;
	private ParagraphFormat paragraphFormat;
	private ListLabel listLabel;

	public Paragraph(DocumentBase doc)
	{
		this(doc, new ParagraphFormat3(), new RunProperties());
	}

	/**
	 * Null attribute sets give the paragraph empty ones.
	 */
	Paragraph(DocumentBase doc, ParagraphFormat3 paraAttrs, RunProperties breakRunPr)
	{
		super(doc);
		this.paraAttrs = paraAttrs != null ? paraAttrs : new ParagraphFormat3();
		this.breakRunPr = breakRunPr != null ? breakRunPr : new RunProperties();
	}

	@Override
	public int getNodeType()
	{
		return NodeType.PARAGRAPH;
	}

	/**
	 * The paragraph's own attributes.
	 */
	final ParagraphFormat3 getParagraphAttrs()
	{
		return paraAttrs;
	}

	final ParagraphFormat3 getParagraphAttributes()
	{
		return paraAttrs;
	}

	final ParagraphFormat3 getFormatAttributes()
	{
		return paraAttrs;
	}

	final void setParagraphAttrs(ParagraphFormat3 value)
	{
		paraAttrs = value;
	}

	/**
	 * The run attributes of the paragraph mark.
	 */
	final RunProperties getRunProperties()
	{
		return breakRunPr;
	}

	final RunProperties getParagraphBreakRunPr()
	{
		return breakRunPr;
	}

	final RunProperties getBreakRunAttrs()
	{
		return breakRunPr;
	}

	/**
	 * The paragraph attribute in the value version (see WordAttrCollection), or the inherited
	 * value when the paragraph holds none.
	 */
	final Object getParaAttrOr(int key, int valueVersion)
	{
		Object value = paraAttrs.getDirectAttribute(key, valueVersion);
		return value != null ? value : fetchInheritedParaAttr(key);
	}

	final void setParagraphBreakRunPr(RunProperties value)
	{
		breakRunPr = value;
	}

	/**
	 * The list formatting of the paragraph (built once, over this paragraph's attributes).
	 */
	public ListFormat getListFormat()
	{
		if (listFormat == null)
			listFormat = new ListFormat(this, this, getDocument().getLists());
		return listFormat;
	}

	/**
	 * The list level of the paragraph's own list attributes (1120 list, 1110 level), in the original
	 * version or, for the revised one, in the final version (see WordAttrCollection); null when not
	 * a list item.
	 */
	final ListLevel getListLevel(boolean revised)
	{
		return getDocument().getLists().getListLevelFor(paraAttrs, revised ? 1 : 0);
	}

	/**
	 * The list of the paragraph's own list attribute (1120), in the original version or, for the
	 * revised one, in the final version; null when not a list item.
	 */
	final List getList(boolean revised)
	{
		Object listId = paraAttrs.getDirectAttribute(1120, revised ? 1 : 0);
		return listId == null || (int)listId == 0 ? null : getDocument().getLists().resolveListStyle((int)listId);
	}

	/**
	 * True when the paragraph is a list item in the revised (final) version.
	 */
	final boolean isRevisionListItem()
	{
		return getListLevel(true) != null;
	}

	/**
	 * The paragraph formatting of the paragraph (built once, over this paragraph's attributes).
	 */
	public ParagraphFormat getParagraphFormat()
	{
		if (paragraphFormat == null)
			paragraphFormat = new ParagraphFormat(this, getDocument().getStyles());
		return paragraphFormat;
	}

	/**
	 * The list label (number or bullet) of the paragraph, built once.
	 */
	public ListLabel getListLabel()
	{
		if (listLabel == null)
			listLabel = new ListLabel(this);
		return listLabel;
	}

	public boolean isListItem()
	{
		return getListFormat().isListItem();
	}

	/**
	 * Gets the runs that are immediate children of the paragraph.
	 */
	public RunCollection getRuns()
	{
		if (runs == null)
			runs = new RunCollection(this);
		return runs;
	}

	/**
	 * The run at the index among the paragraph's runs; a negative index counts from the end.
	 */
	final Run getRun(int index)
	{
		return getRuns().get(index);
	}

	final Run getFirstRun()
	{
		return (Run)getChild(NodeType.RUN, 0, false);
	}

	/**
	 * The section the paragraph stands in, or null.
	 */
	public Section getParentSection()
	{
		return (Section)getAncestor(NodeType.SECTION);
	}

	/**
	 * The story (body, header or footer) the paragraph stands in, or null.
	 */
	final Story getParentStory()
	{
		Node node = getParentNode();
		while (node != null && !(node instanceof Story))
			node = node.getParentNode();
		return (Story)node;
	}

	/**
	 * The innermost table the paragraph stands in, or null.
	 */
	final Table getParentTable()
	{
		return (Table)getAncestor(NodeType.TABLE);
	}

	/**
	 * The innermost cell the paragraph stands in, or null.
	 */
	final Cell getContainingCell()
	{
		return (Cell)getAncestor(NodeType.CELL);
	}

	/**
	 * True for the last paragraph of the last section's body.
	 */
	final boolean isEndOfDocument()
	{
		return isEndOfSection() && getParentSection() != null && getParentSection().getNextSibling() == null;
	}

	// A paragraph is inserted or deleted as a tracked change when its paragraph mark is.
	final boolean isInsertRevision()
	{
		return breakRunPr.hasInsertRevision();
	}

	final boolean isDeleteRevision()
	{
		return breakRunPr.hasDeleteRevision();
	}

	/**
	 * True when the paragraph's attributes or its paragraph mark carry a tracked change.
	 */
	final boolean hasRevisions()
	{
		return paraAttrs.hasRevisions() || breakRunPr.hasRevisions();
	}

	/**
	 * The font of the paragraph mark.
	 */
	final Font getParagraphBreakFont()
	{
		return new Font(this, getDocument());
	}

	/**
	 * True when the paragraph is an immediate child of a cell.
	 */
	public boolean isInCell()
	{
		return getParentNode() != null && getParentNode().getNodeType() == NodeType.CELL;
	}

	/**
	 * True for the last paragraph of a section's body.
	 */
	public boolean isEndOfSection()
	{
		return getParentNode() != null && getParentNode().getNodeType() == NodeType.BODY
				&& ((Body)getParentNode()).getLastParagraph() == this;
	}

	/**
	 * True for the last paragraph of a header or footer.
	 */
	final boolean isEndOfHeaderFooter()
	{
		return getParentNode() != null && getParentNode().getNodeType() == NodeType.HEADER_FOOTER
				&& ((CompositeNode)getParentNode()).getLastChild() == this;
	}

	/**
	 * True for the last paragraph of a story (a body, header or footer).
	 */
	final boolean isEndOfStory()
	{
		return getParentNode() instanceof Story && ((Story)getParentNode()).getLastChild() == this;
	}

	/**
	 * True for the last paragraph of the last cell of a row.
	 */
	final boolean isEndOfRow()
	{
		return isEndOfCell() && getParentNode().getNextSibling() == null;
	}

	/**
	 * True for the last paragraph of the last cell of a table's last row.
	 */
	final boolean isEndOfTable()
	{
		return isEndOfRow() && getParentNode().getParentNode() != null && getParentNode().getParentNode().getNextSibling() == null;
	}

	/**
	 * True for the last paragraph of a cell.
	 */
	public boolean isEndOfCell()
	{
		return isInCell() && ((Cell)getParentNode()).getLastParagraph() == this;
	}

	/**
	 * The text of the children followed by the paragraph mark: a cell mark at the end of a cell,
	 * a section break at the end of a section that has one after it, otherwise a paragraph break.
	 */
	@Override
	public String getText()
	{
		String mark;
		if (isEndOfCell())
			mark = ControlChar.CELL;
		else if (isEndOfSection() && getParentSection() != null && getParentSection().getNextSibling() != null)
			mark = ControlChar.SECTION_BREAK;
		else
			mark = ControlChar.PARAGRAPH_BREAK;
		return super.getText() + mark;
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return acceptCore(visitor);
	}

	@Override
	final int acceptStart(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitParagraphStart(this);
	}

	@Override
	final int acceptEnd(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitParagraphEnd(this);
	}

	/**
	 * A paragraph holds inline-level nodes only: no block or structural node.
	 */
	@Override
	boolean isValidChild(Node node)
	{
		switch (node.getNodeType())
		{
			case NodeType.DOCUMENT:
			case NodeType.SECTION:
			case NodeType.BODY:
			case NodeType.HEADER_FOOTER:
			case NodeType.TABLE:
			case NodeType.ROW:
			case NodeType.CELL:
			case NodeType.PARAGRAPH:
				return false;
			default:
				return true;
		}
	}

	@Override
	Node cloneInternal(boolean recursive, NodePairComparer pairComparer)
	{
		Paragraph clone = (Paragraph)super.cloneInternal(recursive, pairComparer);
		// The clone gets its own attribute sets; the cached views are bound to this paragraph.
		clone.paraAttrs = (ParagraphFormat3)paraAttrs.cloneAttributes();
		clone.breakRunPr = (RunProperties)breakRunPr.copy();
		clone.runs = null;
		clone.listFormat = null;
		clone.paragraphFormat = null;
		clone.listLabel = null;
		return clone;
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object getDirectParaAttr(int key)
	{
		return paraAttrs.getDirectAttr(key);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object getDirectParaAttr(int key, int valueVersion)
	{
		return paraAttrs.getDirectAttribute(key, valueVersion);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object fetchInheritedParaAttr(int key)
	{
		return StyleResolver2.resolveInheritedAttr(this, key);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object fetchParaAttr(int key)
	{
		Object value = getDirectParaAttr(key);
		return value != null ? value : fetchInheritedParaAttr(key);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setParaAttr(int key, Object value)
	{
		paraAttrs.setAttr(key, value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void removeParaAttr(int key)
	{
		paraAttrs.remove(key);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void clearParaAttrs()
	{
		paraAttrs.clear();
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object getDirectRunAttr(int key)
	{
		return breakRunPr.getDirectAttr(key);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object getDirectRunAttr(int key, int valueVersion)
	{
		return breakRunPr.getDirectAttribute(key, valueVersion);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public Object fetchInheritedRunAttr(int key)
	{
		return StyleResolver2.resolveInheritedAttr(this, key);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setRunAttr(int key, Object value)
	{
		breakRunPr.setAttr(key, value);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void removeRunAttr(int key)
	{
		breakRunPr.remove(key);
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public void clearRunAttrs()
	{
		breakRunPr.clear();
	}
}
