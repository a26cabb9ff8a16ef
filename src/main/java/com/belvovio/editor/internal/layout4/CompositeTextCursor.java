package com.belvovio.editor.internal.layout4;

/**
 * Tests nodes against a selector chain: the last part must match the node, and each earlier part a
 * node related to it by the combinator between them: the parent (" > "), the previous sibling
 * (" + "), any previous sibling (" ~ ") or any ancestor (descendant, " ").
 */
final class CompositeTextCursor extends ElementRule
{
	private NamedResource[] parts;

	CompositeTextCursor(CompositeTextSpan span, int mode)
	{
		super(span, mode);
		this.parts = span.getParts();
	}

	@Override
	final boolean matches(XmlNode2 node)
	{
		return !node.isElement() && matchesFrom(node, parts.length - 1);
	}

	private boolean matchesFrom(XmlNode2 node, int index)
	{
		if (!parts[index].getResource().matches(node, getKind()))
			return false;
		if (index == 0)
			return true;

		if (parts[index] instanceof NestedPathDescriptor)
		{
			XmlNode2 parent = node.getParent();
			return parent != null && matchesFrom(parent, index - 1);
		}
		if (parts[index] instanceof FormulaAddition)
		{
			XmlNode2 previous = node.getPreviousSibling();
			// Text between the two elements does not break adjacency.
			while (previous != null && previous.isElement())
				previous = previous.getPreviousSibling();
			return previous != null && matchesFrom(previous, index - 1);
		}
		if (parts[index] instanceof GeneralSiblingCombinator)
		{
			for (XmlNode2 previous = node.getPreviousSibling(); previous != null; previous = previous.getPreviousSibling())
			{
				if (matchesFrom(previous, index - 1))
					return true;
			}
			return false;
		}

		for (XmlNode2 ancestor = node.getParent(); ancestor != null; ancestor = ancestor.getParent())
		{
			if (matchesFrom(ancestor, index - 1))
				return true;
		}
		return false;
	}

	@Override
	final void apply()
	{
		// Nothing to reset: each test walks the node's ancestors afresh.
	}
}
