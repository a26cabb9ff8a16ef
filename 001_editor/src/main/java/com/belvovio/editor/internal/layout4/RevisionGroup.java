package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

/**
* Groups revision based if they were edit in one edit action.
*/
public class RevisionGroup
{
	/**
	 * Type, author and date are copied into a new InsertRevision, so later changes to the passed
	 * revision do not reach the group. The node list is kept by reference.
	 */
	RevisionGroup(ArrayList<Node> nodes, InsertRevision revision)
	{
		this.properties = new InsertRevision(revision.getType(), revision.getAuthor(), revision.getDateTime());
		this.nodes = nodes;
	}

	RevisionGroup(ArrayList<Node> nodes, RevisionProperties properties)
	{
		// Attributes are deep-cloned for the same reason.
		this.properties = new RevisionProperties((WordAttrCollection) properties.getAttributes().deepClone(), properties.getAuthor(), properties.getDateTime());
		this.nodes = nodes;
	}

	RevisionGroup(ArrayList<Node> nodes, MoveRevision properties, String label)
	{
		this.properties = new MoveRevision(properties.getType(), properties.getAuthor(), properties.getDateTime());
		this.nodes = nodes;
		this.label = label;
	}

	/**
	 * Get description text for the revision depending on its type.
	 */
	public String getText()
	{
		// A group of exactly one node of type 5 is described as "Table". Otherwise style groups
		// are described from their attributes and all other groups by their text.
		if (this.nodes.size() == 1 && this.nodes.get(0).getNodeType() == 5)
			return "Table";
		else if (getStyleProperties() != null)
			return FormatDescriber.describeStyle(getStyleProperties(), this.getFirstNode().getDocument());
		else
			return buildText();
	}

	/**
	 * Get author of the revision.
	 */
	public String getAuthor()
	{
		return this.properties.getAuthor();
	}

	/**
	 * Get type of the group.
	 */
	public int getRevisionType()
	{
		// Insert types 0 and 1 map to themselves and any other insert type maps to 0.
		// RevisionProperties gives 2, MoveRevision gives 4, and anything else gives 2.
		if (this.properties instanceof InsertRevision)
		{
			switch (((InsertRevision)this.properties).getType())
			{
				case 0:
					return 0;
				case 1:
					return 1;
				default:
					return 0;
			}
		}
		else if (this.properties instanceof RevisionProperties)
		{
			return 2;
		}
		else if (this.properties instanceof MoveRevision)
		{
			return 4;
		}

		return 2;
	}

	/**
	 * Get first comprising node.
	 */
	final Node getFirstNode()
	{
		// Throws if the group holds no nodes.
		return this.nodes.get(0);
	}

	/**
	 * Get nodes, flatted by paragraphs with one level inner tables.
	 */
	final ArrayList<Node> getFlattenedNodes()
	{
		// Built once and cached, so later changes to the node list are not reflected.
		if (this.flattenedNodes == null)
		{
			this.flattenedNodes = new ArrayList<Node>();

			for (Node node : this.nodes)
			{
				// Node type 8 is a paragraph; stop at the one that ends a cell.
				if (node.getNodeType() == 8 && ((Paragraph)node).isEndOfCell())
				{
					// An end-of-cell paragraph is kept only when it is the first node. A group
					// starting with one therefore still yields one node.
					if (this.nodes.get(0) == node)
						ListUtil.add(this.flattenedNodes, node);

					break;
				}

				// Nodes of type 28 are left out of the flattened list.
				if (node.getNodeType() != 28)
					ListUtil.add(this.flattenedNodes, node);
			}
		}

		return this.flattenedNodes;
	}

	private String buildText()
	{
		StringBuilder sb = new StringBuilder();
		for (Node node: getFlattenedNodes())
			MapUtil.append(sb, node.isComposite() ? ((CompositeNode)node).getText() : node.getText());

		return sb.toString();
	}

	final InsertRevision getInsertProperties()
	{
		return MapUtil.safeCast(this.properties, InsertRevision.class);
	}

	final MoveRevision getFormatProperties()
	{
		return MapUtil.safeCast(this.properties, MoveRevision.class);
	}

	final RevisionProperties getStyleProperties()
	{
		return MapUtil.safeCast(this.properties, RevisionProperties.class);
	}

	final ArrayList<Node> getNodes()
	{
		return this.nodes;
	}

	final String getLabel()
	{
		return this.label;
	}

	/**
	 * True only for style groups whose attributes contain at least one of the threshold keys.
	 */
	final boolean matchesThresholds()
	{
		if (getStyleProperties() != null && getStyleProperties().getAttributes().containsAny(thresholds))
			return true;
		else
			return false;
	}

	private String label;
	private Revision2 properties;
	private ArrayList<Node> nodes;
	private ArrayList<Node> flattenedNodes;
	private static int[] thresholds = new int[] { 230, 270, 235, 240 };
}
