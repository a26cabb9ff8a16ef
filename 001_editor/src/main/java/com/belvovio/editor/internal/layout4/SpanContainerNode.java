/*
 * A delimiter node of type 11 that can never close a span. It matches only active type-7
 * delimiters that NegatedCharClass accepts. getEnclosingRow returns the adjacent type-6 separator
 * that precedes it.
 */
package com.belvovio.editor.internal.layout4;

final class SpanContainerNode extends FieldNode2
{
	SpanContainerNode(MarkdownInline inline, int index)
	{
		super(inline, index);
	}

	@Override
	final boolean matches(DelimiterNode node)
	{
		if (node == null || node.getType() != 7 || isInactive() || !NegatedCharClass.isValidMatch(this, node))
		{
			return false;
		}
		return true;
	}

	@Override
	final NodeVisitor createVisitor()
	{
		return new NegatedCharClass();
	}

	final FieldSeparatorNode getEnclosingRow()
	{
		DelimiterNode delimiter;
		// Returns null unless the next node is active, is of type 6 and sits at exactly this
		// node's position minus one.
		if ((delimiter = (DelimiterNode)getNext()) == null || delimiter.isInactive())
		{
			return null;
		}
		if (delimiter.getType() != 6)
		{
			return null;
		}
		if (delimiter.getPosition() + 1 != getPosition())
		{
			return null;
		}
		return (FieldSeparatorNode)delimiter;
	}

	@Override
	final int getType()
	{
		return 11;
	}

	@Override
	protected final boolean canClose()
	{
		return false;
	}
}
