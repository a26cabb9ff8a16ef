/*
 * Holds a mutable list of composite nodes, created empty; getNodes returns the live list itself,
 * not a copy.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * List of composite nodes
 * 
 */
class CompositeNodeList extends RuleHolder
{
	private ArrayList<CompositeNode> nodes;

	CompositeNodeList()
	{
		nodes = new ArrayList<CompositeNode>();
	}

	final ArrayList<CompositeNode> getNodes()
	{
		return nodes;
	}
}
