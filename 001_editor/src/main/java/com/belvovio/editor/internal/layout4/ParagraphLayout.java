/*
 * Evaluates to the position that the base class computes with getPosition(false), from the given
 * query, style and list numbering.
 */
package com.belvovio.editor.internal.layout4;

final class ParagraphLayout extends SiblingPositionNode
{
	// Constructors
	public ParagraphLayout(DataModelQuery source, ElementStyle acc, ListNumberingData listNumbers)
	{
		super(source, acc, listNumbers);
	}
	// Methods
	@Override
	public final int evaluate()
	{
		return getPosition(false);
	}
}
