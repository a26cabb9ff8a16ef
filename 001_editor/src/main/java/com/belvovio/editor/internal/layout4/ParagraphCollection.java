package com.belvovio.editor.internal.layout4;

/**
 * The paragraphs that are immediate children of a story or cell, read live from the parent.
 */
public class ParagraphCollection extends NodeCollection<Paragraph>
{
	ParagraphCollection(CompositeNode parent)
	{
		super(parent, NodeType.PARAGRAPH, false);
	}

	/**
	 * Gets the paragraph at the index; a negative index counts from the end.
	 */
	@Override
	public Paragraph get(int index)
	{
		return (Paragraph)super.get(index);
	}
}
