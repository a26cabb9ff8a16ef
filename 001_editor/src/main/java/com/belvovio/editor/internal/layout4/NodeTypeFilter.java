/*
 * Matches nodes either by a single node type, where 0 matches every node, or by any type in an
 * array, which takes precedence once set. isSkippable reports whether every configured type is
 * inline, computed once in the constructor. forNodeType reuses shared instances for types 0, 26
 * and 21 and creates a new filter for any other type.
 */
package com.belvovio.editor.internal.layout4;

class NodeTypeFilter extends NodeMatcher2
{
	private int nodeType = 0;
	private int[] nodeTypes;
	private boolean matchesAll;

	private static NodeTypeFilter anyNode = new NodeTypeFilter(0);

	private static NodeTypeFilter node26Filter = new NodeTypeFilter(26);

	private static NodeTypeFilter node21Filter = new NodeTypeFilter(21);

	protected NodeTypeFilter(int nodeType)
	{
		this.nodeType = nodeType;
		updateMatchesAll();
	}

	static NodeTypeFilter forNodeType(int nodeType)
	{
		NodeTypeFilter filter;
		switch (nodeType)
		{
			case 0:
				return anyNode;

			case 26:
				return node26Filter;

			case 21:
				return node21Filter;

			default:
				filter = new NodeTypeFilter(nodeType);
		}
		return filter;
	}

	private void updateMatchesAll()
	{
		// An empty array falls back to the single type, which is 0 under the array constructor,
		// whereas matchesNode treats an empty non-null array as matching no node.
		if (nodeTypes != null && nodeTypes.length > 0)
		{
			int i = 0;
			for (int length = nodeTypes.length; i < length; i++)
			{
				if (!NodeType.isInlineNodeType(nodeTypes[i]))
				{
					matchesAll = false;
					return;
				}
			}
			matchesAll = true;
		}
		else
		{
			matchesAll = NodeType.isInlineNodeType(nodeType);
		}
	}

	public NodeTypeFilter(int[] nodeTypes)
	{
		this.nodeTypes = nodeTypes;
		updateMatchesAll();
	}

	@Override
	boolean matchesNode(Node node) throws Exception
	{
		if (nodeTypes != null)
		{
			for (int nodeType : nodeTypes)
			{
				if (node.getNodeType() == nodeType)
				{
					return true;
				}
			}
			return false;
		}
		if (nodeType == 0 || node.getNodeType() == nodeType)
		{
			return true;
		}
		return false;
	}

	@Override
	final boolean isSkippable()
	{
		return matchesAll;
	}
}
