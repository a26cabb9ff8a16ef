package com.belvovio.editor.internal.layout4;

/**
 * A structured document tag (content control): a typed container of content at inline, block,
 * row or cell level (MarkupLevel), with its title, tag, id, placeholder state and the XML
 * mapping that binds its content to a custom XML part.
 */
public class StructuredDocumentTag extends CompositeNode<Node> implements MarkupLevel
{
	private final int sdtType;
	private final int level;
	private XmlMapping xmlMapping;
	private String title = "";
	private String tag = "";
	private int id;
	private boolean showingPlaceholderText;
	private String placeholderName;
	private CloneableNode2 typeProperties;
	private boolean lockContents;
	private RunProperties contentsFont = new RunProperties();
	private RunProperties endRunProperties = new RunProperties();

	/**
	 * A tag of the type (an SdtType value) at the level (a MarkupLevel value).
	 */
	public StructuredDocumentTag(DocumentBase doc, int sdtType, int level)
	{
		super(doc);
		this.sdtType = sdtType;
		this.level = level;
		this.typeProperties = createTypeProperties(sdtType);
	}

	/**
	 * The properties of the tag's type, by the SdtType code: 4 drop-down list and 5 combo box (list
	 * items), 6 date, 7 building block gallery and 8 document part (building block), 11/12 rich and
	 * plain text, 13 checkbox, 14 repeating section, 15 repeating section item; the others hold none.
	 */
	private static CloneableNode2 createTypeProperties(int sdtType)
	{
		switch (sdtType)
		{
			case 1:
				return new ConstantTypeNode();
			case 2:
				return new TypeTwoNode();
			case 3:
				return new ObjectKindThree();
			case 4:
				return new PlaceholderNodeType();
			case 5:
				return new TextRun4();
			case 6:
				return new DateControlProperties();
			case 7:
				return new DefaultPlcf();
			case 8:
				return new PictureNode();
			case 9:
				return new ShapeMarkerNode();
			case 10:
				return new GenericBlockType();
			case 11:
				return new ListItemState(true);
			case 12:
				return new ListItemState(false);
			case 13:
				return new CheckBoxState();
			case 14:
				return new RepeatingSection();
			case 15:
				return new SectionNode();
			case 16:
				return new FieldBeginMarker();
			default:
				return new NoneTypeElement();
		}
	}

	final CloneableNode2 getTypeProperties()
	{
		return typeProperties;
	}

	final boolean isDate()
	{
		return sdtType == 6;
	}

	final boolean isDocPart()
	{
		return sdtType == 8;
	}

	final boolean isRepeatingSection()
	{
		return sdtType == 14;
	}

	final boolean isRepeatingSectionItem()
	{
		return sdtType == 15;
	}

	/**
	 * Whether the content of the tag cannot be edited.
	 */
	public boolean getLockContents()
	{
		return lockContents;
	}

	public void setLockContents(boolean value)
	{
		lockContents = value;
	}

	/**
	 * The run formatting of the tag's content (the sdtPr rPr); it also holds the tag's own
	 * revision marks.
	 */
	final RunProperties getContentsFont()
	{
		return contentsFont;
	}

	/**
	 * The run formatting of the tag's end mark.
	 */
	final RunProperties getEndRunProperties()
	{
		return endRunProperties;
	}

	/**
	 * The deletion mark of the tag itself; null when it is not deleted.
	 */
	final InsertRevision getDeleteRevision()
	{
		return contentsFont.getDeleteRevision();
	}

	/**
	 * The items of a drop-down list or combo box tag.
	 */
	public SdtListItemCollection getListItems()
	{
		if (!(typeProperties instanceof SdtListBase))
			throw new IllegalStateException("Only ComboBox or DropDownList types have list items.");
		return ((SdtListBase)typeProperties).getListItems();
	}

	/**
	 * Whether the box of a checkbox tag is checked.
	 */
	public boolean getChecked()
	{
		return checkBox().getChecked();
	}

	public void setChecked(boolean value)
	{
		checkBox().setChecked(value);
	}

	private CheckBoxState checkBox()
	{
		if (!(typeProperties instanceof CheckBoxState))
			throw new IllegalStateException("Only Checkbox type has the checked state.");
		return (CheckBoxState)typeProperties;
	}

	/**
	 * The gallery of the building block a building block gallery or document part tag names.
	 */
	public String getBuildingBlockGallery()
	{
		if (!(typeProperties instanceof AbstractBuildingBlock))
			throw new IllegalStateException("Only BuildingBlockGallery or DocPartObj types have a building block gallery.");
		return ((AbstractBuildingBlock)typeProperties).getBuildingBlockGallery();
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

	@Override
	public int getLevel_IMarkupNode()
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
	 * Whether a range start and a range end bound the same range: both present, with one id.
	 */
	static boolean isPaired(StructuredDocumentTagRangeStart start, StructuredDocumentTagRangeEnd end)
	{
		return start != null && end != null && start.getId() == end.getId();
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

	/**
	 * The building block of the glossary document that holds the placeholder text, found by the
	 * placeholder name; null when there is none.
	 */
	public BuildingBlock getPlaceholder()
	{
		if (placeholderName == null)
			return null;
		Document document = getOwnerDocument();
		GlossaryDocument glossary = document != null ? document.getGlossaryDocument() : null;
		if (glossary == null)
			return null;
		BuildingBlockCollection blocks = glossary.getBuildingBlocks();
		for (int i = 0; i < blocks.getCount(); i++)
		{
			if (placeholderName.equals(blocks.get(i).getName()))
				return blocks.get(i);
		}
		return null;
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
		clone.typeProperties = typeProperties.copy();
		clone.contentsFont = contentsFont.copy();
		clone.endRunProperties = endRunProperties.copy();
		return clone;
	}
}
