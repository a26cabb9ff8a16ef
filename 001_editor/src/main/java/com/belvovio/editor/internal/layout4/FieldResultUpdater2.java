/*
 * Inserts matched result nodes into a field after the field separator, and can remove them again.
 * Names are registered first with addFieldResult. collectMatches then scans from the field's
 * separator to its end for nodes whose name is registered, and stores each match with a paragraph
 * depth. insertResults places those nodes into the document. removeInsertedNodes takes out every
 * node that insertResults added.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class FieldResultUpdater2
{
	private ArrayList<String> fieldNames = new ArrayList<String>();
	private ArrayList<Node> insertedNodes = new ArrayList<Node>();

	private NodePlacement[] matches;

	final void addFieldResult(String name)
	{
		ListUtil.add(fieldNames, name);
	}

	final void collectMatches(Field field)
	{
		// Clears the previous result first, so a field of any other type leaves matches null and
		// insertResults does nothing.
		matches = null;

		if (field.getType() != 13)
			return;

		matches = MatchingNodeCollector.createPlacements(new DocumentRange(field.getSeparator(), field.getEnd()), fieldNames);
	}

	final void insertResults(Field field)
	{
		if (matches == null || matches.length == 0)
			return;

		// Each matched node is re-parented into a paragraph, and the field is marked not updatable
		// before that happens.
		field.setResultUpdatable(false);

		Paragraph firstPara = (Paragraph)field.getSeparator().getAncestor(NodeType.PARAGRAPH);

		// The loop runs in reverse so that nodes inserted after the same separator end up in their
		// collected order. For example, inserting C, then B, then A after the separator yields
		// separator A B C.
		for (int i = matches.length - 1; i >= 0; i--)
		{
			NodePlacement placement = matches[i];
			Paragraph para = getAncestorAtDepth(firstPara, placement.getDepth());
			Node node = placement.getNode();
			para.insertAfter(node, para == firstPara ? field.getSeparator() : null);
			ListUtil.add(insertedNodes, node);
		}
	}

	final void removeInsertedNodes()
	{
		for (Node node : insertedNodes)
		{
			// Nodes that already have no parent are skipped, so remove is only called on attached
			// nodes.
			if (node.getParentNode() != null)
				node.remove();
		}
	}

	/**
	 * Climbs getParentParagraph up to depth times and stops early at the top, so a depth larger
	 * than the nesting returns the outermost paragraph. A depth of 0 returns p itself.
	 */
	private static Paragraph getAncestorAtDepth(Paragraph p, int depth)
	{
		Paragraph result = p;

		for (int i = 0; i < depth; i++)
		{
			if (result.getParentParagraph() == null)
				return result;

			result = (Paragraph)result.getParentParagraph();
		}

		return result;
	}

	static final class NodePlacement
	{
		private Node node;
		private int depth;

		public NodePlacement(Node node, int depth)
		{
			this.node = node;
			this.depth = depth;
		}

		final Node getNode()
		{
			return node;
		}

		final int getDepth()
		{
			return depth;
		}
	}

	static final class MatchingNodeCollector extends NodeCollector2
	{
		private ArrayList<Integer> depths = new ArrayList<Integer>();
		private ArrayList<String> names;
		private Paragraph fieldParagraph;

		/**
		 * The collected nodes and the depths list are filled in step, one depth per accepted node,
		 * so index i pairs each node with its own depth.
		 */
		static NodePlacement[] createPlacements(DocumentRange range, ArrayList<String> names)
		{
			MatchingNodeCollector collector = new MatchingNodeCollector(range, names);

			ArrayList nodes = collector.collect();

			NodePlacement[] placements = new NodePlacement[nodes.size()];

			for (int i = 0; i < placements.length; i++)
			{
				Node node = (Node)nodes.get(i);
				int depth = (int)collector.depths.get(i);
				placements[i] = new NodePlacement(node, depth);
			}

			return placements;
		}

		private MatchingNodeCollector(DocumentRange range, ArrayList<String> names)
		{
			super(range, 9, 10);
			this.names = names;

			// The start of the range is the field separator, so depths are measured from the
			// paragraph that holds it.
			this.fieldParagraph = (Paragraph)range.getStart().getNode().getAncestor(NodeType.PARAGRAPH);
		}

		@Override
		protected final boolean acceptNode()
		{
			NamedValue2 namedNode = (NamedValue2)getCurrentNode();

			// Only nodes whose name appears in the registered list are kept, and a name registered
			// twice still matches once per node.
			if (names.indexOf(namedNode.getName()) == -1)
				return false;

			Paragraph nodePara = (Paragraph)getCurrentNode().getAncestor(NodeType.PARAGRAPH);

			Paragraph p = nodePara;
			int depth = 0;

			// Count the paragraph steps back to the field's paragraph.
			while (p != fieldParagraph)
			{
				// A node in the field's own paragraph gets depth 0, and a node two paragraphs
				// further on gets depth 2.
				p = (Paragraph)p.previousOfType(NodeType.PARAGRAPH);
				depth++;
			}

			ListUtil.add(depths, depth);
			return true;
		}
	}
}
