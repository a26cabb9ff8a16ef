package com.belvovio.editor.words.tree;

import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.Predicate;

/**
 * Represents a tree node.
 */
public abstract class TreeNode
{
	protected List<TreeNode> children;
	protected int Type;
	protected String name;

	TreeNode(int type, String name)
	{
		this.Type = type;
		this.name = name;
	}

	/**
	 * Adds a new child of a tree node.
	 */
	public final void addChild(TreeNode child)
	{
		if (children == null)
		{
			children = new List<TreeNode>();
		}

		children.addItem(child);

		// A parent's type and name follow the lowest type seen among itself and its children. For
		// example, a parent of type 3 given children of types 5 and then 1 ends with type 1 and
		// the second child's name.
		if (this.Type > child.Type)
		{
			setTypeAndName(child.Type, child.name);
		}
	}

	/**
	 * Checks if current tree node's entire content have consistency with provided type.
	 *
	 * @param levelType The type of tree node.
	 * @return {@code true} when valid, {@code false} otherwise.
	 */
	public final boolean isValid(final int levelType)
	{
		// A node with no children is never valid, whatever its own type. Only direct children are
		// checked. A child whose type dropped after it was added does not lower the parent.
		return this.Type >= levelType && children != null &&
				CollectionChecks.all(children, new Predicate()
				{
					public boolean matches(TreeNode node)
					{
						return node.Type >= levelType;
					}

					@Override
					public boolean invoke(Object o)
					{
						return matches((TreeNode)o);
					}
				});
	}

	private void setTypeAndName(int type, String name)
	{
		this.Type = type;
		this.name = name;
	}
}
