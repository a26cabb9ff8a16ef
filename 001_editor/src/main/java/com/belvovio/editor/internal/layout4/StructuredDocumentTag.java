package com.belvovio.editor.internal.layout4;

/**
 * A structured document tag (content control): a typed container of content at inline, block,
 * row or cell level (MarkupLevel), with its title, tag, id, placeholder state and the XML
 * mapping that binds its content to a custom XML part.
 */
public class StructuredDocumentTag extends CompositeNode<Node>
{
	private final int sdtType;
	private final int level;
	private XmlMapping xmlMapping;
	private String title = "";
	private String tag = "";
	private int id;
	private boolean showingPlaceholderText;
	private String placeholderName;

	/**
	 * A tag of the type (an SdtType value) at the level (a MarkupLevel value).
	 */
	public StructuredDocumentTag(DocumentBase doc, int sdtType, int level)
	{
		super(doc);
		this.sdtType = sdtType;
		this.level = level;
	}

	@Override
	public int getNodeType()
	{
		return NodeType.STRUCTURED_DOCUMENT_TAG;
	}

	public int getSdtType()
	{
		return sdtType;
	}

	/**
	 * The level the tag stands at: inline, block, row or cell (MarkupLevel).
	 */
	public int getLevel()
	{
		return level;
	}

	/**
	 * The mapping of the tag's content to custom XML data (built on first use).
	 */
	public XmlMapping getXmlMapping()
	{
		if (xmlMapping == null)
			xmlMapping = new XmlMapping(this);
		return xmlMapping;
	}

	final boolean hasXmlMapping()
	{
		return xmlMapping != null;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String value)
	{
		title = value != null ? value : "";
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String value)
	{
		tag = value != null ? value : "";
	}

	public int getId()
	{
		return id;
	}

	public void setId(int value)
	{
		id = value;
	}

	/**
	 * Whether the tag shows its placeholder text rather than content of its own.
	 */
	public boolean isShowingPlaceholderText()
	{
		return showingPlaceholderText;
	}

	public void isShowingPlaceholderText(boolean value)
	{
		showingPlaceholderText = value;
	}

	/**
	 * The name of the building block that holds the placeholder text; null when there is none.
	 */
	public String getPlaceholderName()
	{
		return placeholderName;
	}

	public void setPlaceholderName(String value)
	{
		placeholderName = value;
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return acceptCore(visitor);
	}

	@Override
	final int acceptStart(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitStructuredDocumentTagStart(this);
	}

	@Override
	final int acceptEnd(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitStructuredDocumentTagEnd(this);
	}

	/**
	 * The children follow the level: rows in a row-level tag, cells in a cell-level tag, block
	 * nodes in a block-level tag, and inline nodes in an inline tag.
	 */
	@Override
	boolean isValidChild(Node node)
	{
		int type = node.getNodeType();
		switch (level)
		{
			case MarkupLevel.ROW:
				return type == NodeType.ROW || type == NodeType.STRUCTURED_DOCUMENT_TAG;
			case MarkupLevel.CELL:
				return type == NodeType.CELL || type == NodeType.STRUCTURED_DOCUMENT_TAG;
			case MarkupLevel.BLOCK:
				return type == NodeType.PARAGRAPH || type == NodeType.TABLE || type == NodeType.STRUCTURED_DOCUMENT_TAG
						|| type == NodeType.BOOKMARK_START || type == NodeType.BOOKMARK_END;
			case MarkupLevel.INLINE:
				return type != NodeType.PARAGRAPH && type != NodeType.TABLE && type != NodeType.ROW
						&& type != NodeType.CELL && type != NodeType.SECTION && type != NodeType.BODY;
			default:
				return true;
		}
	}

	@Override
	Node cloneInternal(boolean recursive, NodePairComparer pairComparer)
	{
		StructuredDocumentTag clone = (StructuredDocumentTag)super.cloneInternal(recursive, pairComparer);
		// The mapping is bound to this tag; the clone builds its own on first use.
		clone.xmlMapping = null;
		return clone;
	}
}
