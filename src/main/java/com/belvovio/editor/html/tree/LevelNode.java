/*
 * Builds a tree of nodes that each carry a level and a label, where a lower-level child pulls its
 * parent down.
 */
package com.belvovio.editor.html.tree;

import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.Predicate;

public abstract class LevelNode
{
	protected List<LevelNode> children;

	protected byte level;
	protected String label;

	LevelNode(byte level, String label)
	{
		this.level = level;
		this.label = label;
	}

	
	public final void addChild(LevelNode item)
	{
		if (children == null)
		{
			children = new List<LevelNode>();
		}

		children.addItem(item);

		// A parent therefore ends at the lowest of its starting level and its children's levels: a
		// parent at 3 given children at 1, then 2, ends at 1 with the first child's label.
		if ( this.level > item.level )
		{
			// Propagate the label name for the parent, if it does not have more details
			setLevelAndLabel(item.level, item.label);
		}
	}

	/**
	 * True only when this node and at least one child both reach minLevel; a node without children
	 * always returns false.
	 */
	public final boolean hasLevelAtLeast(byte minLevel)
	{
		return	this.level >= minLevel && 
				this.children != null && 
				CollectionUtils.any
				(	children,	
					new Predicate<LevelNode>(){
						public boolean levelAtLeast(LevelNode child)
						{
							return	child.level >= minLevel;
						}
						public boolean invoke(LevelNode childNode)
						{
							return levelAtLeast(childNode);
						}
					}
				);
	}

	private void setLevelAndLabel( byte newLevel, String newLabel )
	{
		this.level = newLevel;
		this.label = newLabel;
	}

}
