package com.belvovio.editor.internal.layout4;

/**
 * The type codes that {@link Node#getNodeType()} returns (the same numbers the node classes return
 * and that getAncestor/getChild take).
 */
public final class NodeType
{
	private NodeType()
	{
	}

	/** Matches any node type. */
	public static final int ANY = 0;
	public static final int DOCUMENT = 1;
	public static final int SECTION = 2;
	public static final int BODY = 3;
	public static final int HEADER_FOOTER = 4;
	public static final int TABLE = 5;
	public static final int ROW = 6;
	public static final int CELL = 7;
	public static final int PARAGRAPH = 8;
	public static final int BOOKMARK_START = 9;
	public static final int BOOKMARK_END = 10;
	public static final int GROUP_SHAPE = 17;
	public static final int SHAPE = 18;
	public static final int FOOTNOTE = 20;
	public static final int RUN = 21;
	public static final int FIELD_START = 22;
	public static final int FIELD_SEPARATOR = 23;
	public static final int FIELD_END = 24;
	public static final int FORM_FIELD = 25;
	public static final int SPECIAL_CHAR = 26;
	public static final int SMART_TAG = 27;
	public static final int STRUCTURED_DOCUMENT_TAG = 28;

	/**
	 * True for the inline-level types, the ones a paragraph holds (see Paragraph.isValidChild):
	 * every type after PARAGRAPH.
	 */
	static boolean isInlineNodeType(int nodeType)
	{
		return nodeType > PARAGRAPH;
	}
}
