package com.belvovio.editor.internal.layout4;

/**
 * Defines an inline story.
 * <p class="note">
 * This abstract class represents a story in a document
 * which can be placed inline.
 * </p>
 */
public abstract class InlineStory extends CompositeNode<Node> implements InlineContext
{
	/**
	 * Creates new instance of <see cref="!:InlineStory"/>.
	 */
	InlineStory(DocumentBase doc, RunProperties runPr)
	{
		super(doc);
		
		// Only the constructor rejects null run properties. setRunPr and setRunPr_IInline assign
		// without checking.
		if (runPr == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: runPr");
		
		this.runProperties = runPr;
	}
	
	public abstract int getStoryType();
	
	/**
	 * Gets the paragraph to which the inline story belongs to. 
	 */
	public Paragraph getParentParagraph()
	{
		return (Paragraph)getAncestor(NodeType.PARAGRAPH);
	}
	
	// <summary>
	// Gets the first paragraph in the story.
	// </summary>
	public Paragraph getFirstParagraph()
	{
		return (Paragraph)getChild(NodeType.PARAGRAPH, 0, false);
	}
	
	public Paragraph getLastParagraph ()
	{
	    return (Paragraph)getChild(NodeType.PARAGRAPH, -1, false);
	}

	/**
	 * Provides access to the collection of paragraphs that are contained in the current story.
	 */
	public ParagraphCollection getParagraphs()
	{
		// The collection is created once and cached. It wraps this story, so a clone must not
		// inherit it.
		if (paragraphs == null)
			paragraphs = new ParagraphCollection(this);
		
		return paragraphs;
	}
		
	/**
	 * Provides access to the collection of tables that are stored in the current story.
	 */
	public TableCollection getTables()
	{
		if (tables == null)
			tables = new TableCollection(this);
		
		return tables;
	}
	
	/**
	 * Determines whether the Inline Story is an insert revision.
	 */
	public boolean isInsertRevision()
	{
		return getRunPr().hasInsertRevision();
	}
	
	/**
	 * Determines whether the Inline Story is a delete revision.
	 */
	public boolean isDeleteRevision()
	{
		return getRunPr().hasDeleteRevision();
	}
	
	/**
	 * Determines whether the Inline Story is a move from revision.
	 */
	public boolean isMoveFromRevision()
	{
		return getRunPr().hasMoveFromRevision();
	}
	
	/**
	 * Determines whether the Inline Story is a move to revision.
	 */
	public boolean isMoveToRevision()
	{
		return getRunPr().hasMoveToRevision();
	}

	/**
	 * Provides access to the object that represents the font formatting of an inline story.
	 * <table>
	 * <tr><td valign="top">Returns</td><td>
	 * The font formatting of the element.</td></tr>
	 * </table>
	 */
	public Font getFont()
	{
		// The Font is created lazily, cached and bound to this story.
		if (font == null)
			font = new Font(this, getDocument());
	
		return font;
	}
	
	private RunProperties runProperties;
	final RunProperties getRunPr()
	{
		return runProperties;
	}
	@Override
	@ReservedForInternalUse @Deprecated
	public RunProperties getRunPr_IInline() { return runProperties; }
	@Override
	@ReservedForInternalUse @Deprecated
	public void setRunPr_IInline(RunProperties value) { runProperties = value; }
	
	final void setRunPr(RunProperties value)
	{
		runProperties = value;
	}
	
	@Override
	final Node cloneInternal(boolean recursive, NodePairComparer map)
	{
		InlineStory clone = (InlineStory)super.cloneInternal(recursive, map);
	
		// The clone's run properties come from copy(). Font, paragraphs and tables are reset
		// because each cached object was built around the original story, and the clone rebuilds
		// them on first access.
		clone.runProperties = (RunProperties)runProperties.copy();
		clone.font = null;
		clone.paragraphs = null;
		clone.tables = null;
	
		return clone;
	}
		
	/**
	 * This delegates entirely to BodyNormalizer.normalize on this story.
	 */
	public void ensureMinimum()
	{
		BodyNormalizer.normalize(this);
	}
	
	/**
	 * An inline story holds block-level nodes, like a story.
	 */
	@Override
	final boolean isValidChild(Node node)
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
	
	private Font font;
	private ParagraphCollection paragraphs;
	private TableCollection tables;
	
	@ReservedForInternalUse @Deprecated
	@Override
	public Paragraph getParentParagraph_IInline() { return getParentParagraph(); }
	@ReservedForInternalUse @Deprecated
	@Override
	public DocumentBase getDocument_IInline() { return getDocument(); }

	@ReservedForInternalUse @Deprecated
	@Override
	public RunProperties getExpandedRunPr_IInline(int level) { return StyleResolver2.applyFill(this, level); }

	@ReservedForInternalUse @Deprecated
	@Override
	public Object getDirectRunAttr(int attrId) { return runProperties.getDirectAttr(attrId); }
	@ReservedForInternalUse @Deprecated
	@Override
	public Object getDirectRunAttr(int attrId, int fieldCode) { return runProperties.getDirectAttribute(attrId, fieldCode); }

	@ReservedForInternalUse @Deprecated
	@Override
	public Object fetchInheritedRunAttr(int attrId) { return StyleResolver2.resolveInheritedAttr(this, attrId); }

	@ReservedForInternalUse @Deprecated
	@Override
	public void setRunAttr(int attrId, Object value) { runProperties.setAttr(attrId, value); }
	@ReservedForInternalUse @Deprecated
	@Override
	public void removeRunAttr(int attrId) { runProperties.remove(attrId); }
	@ReservedForInternalUse @Deprecated
	@Override
	public void clearRunAttrs() { runProperties.clear(); }
}
