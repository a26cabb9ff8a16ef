package com.belvovio.editor.internal.layout4;

/**
 * Base class of the block-level stories of a section: the body and the headers and footers. A
 * story holds paragraphs and tables; its story type says which part of the section it is.
 */
public abstract class Story extends CompositeNode<Node>
{
	private final int storyType;
	private ParagraphCollection paragraphs;
	private TableCollection tables;

	Story(DocumentBase doc, int storyType)
	{
		super(doc);
		this.storyType = storyType;
	}

	/**
	 * Gets the type of this story (see StoryType).
	 */
	public int getStoryType()
	{
		return storyType;
	}

	/**
	 * Gets the collection of the paragraphs that are immediate children of the story.
	 */
	public ParagraphCollection getParagraphs()
	{
		// Built once and cached; it reads the live children of this story.
		if (paragraphs == null)
			paragraphs = new ParagraphCollection(this);
		return paragraphs;
	}

	/**
	 * Gets the collection of the tables that are immediate children of the story.
	 */
	public TableCollection getTables()
	{
		if (tables == null)
			tables = new TableCollection(this);
		return tables;
	}

	/**
	 * Gets the first paragraph in the story, or null.
	 */
	public Paragraph getFirstParagraph()
	{
		return (Paragraph)getChild(NodeType.PARAGRAPH, 0, false);
	}

	/**
	 * Gets the last paragraph in the story, or null.
	 */
	public Paragraph getLastParagraph()
	{
		return (Paragraph)getChild(NodeType.PARAGRAPH, -1, false);
	}

	/**
	 * Appends a paragraph holding one run of the given text (no run for empty text) and returns it.
	 */
	public Paragraph appendParagraph(String text)
	{
		Paragraph paragraph = new Paragraph(getDocument());
		appendChild(paragraph);
		if (text != null && text.length() > 0)
			paragraph.appendChild(new Run(getDocument(), text));
		return paragraph;
	}

	/**
	 * A story holds block-level nodes: paragraphs, tables, structured document tags, custom markup
	 * and the range marks (bookmarks, editable and comment ranges) that may stand between blocks.
	 */
	@Override
	boolean isValidChild(Node node)
	{
		return isBlockNode(node);
	}

	/**
	 * True for the nodes a story (or a text box) holds; see isValidChild.
	 */
	static boolean isBlockNode(Node node)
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
		Story clone = (Story)super.cloneInternal(recursive, pairComparer);
		// The cached collections read the original story; the clone builds its own on first use.
		clone.paragraphs = null;
		clone.tables = null;
		return clone;
	}
}
