/*
 * Offers the structured document tags under a node through a NodeCollection filtered to node types
 * 28 and 29. Lookups by id, title or tag walk the nodes in order and return the first match or
 * null, comparing strings ordinally. Removal by id finds the tag first and removes its own node,
 * while removal by index goes through the collection.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Iterator;

public class StructuredDocumentTagCollection implements Iterable<IStructuredDocumentTag>
{
	private NodeCollection<Node> nodes;

	StructuredDocumentTagCollection(Node node)
	{
		// A node that is not composite gets DefaultChildNodes.EMPTY_CHILD_NODES, so the lookups
		// find nothing and return null.
		if (node.isComposite())
		{
			nodes = new NodeCollection<Node>((CompositeNode)node,
				new int[] { 28, 29 }, true);
		}
		else
		{
			nodes = DefaultChildNodes.EMPTY_CHILD_NODES;
		}
	}

	public IStructuredDocumentTag getById(int id)
	{
		for (Node node : nodes)
		{
			IStructuredDocumentTag sdt;
			// Nodes that are not an IStructuredDocumentTag are skipped; if ids repeat, the first
			// match wins.
			if ((sdt = MapUtil.tryCast(node, IStructuredDocumentTag.class)) != null &&
				sdt.getId() == id)
				return sdt;
		}

		return null;
	}

	public IStructuredDocumentTag getByTitle(String title)
	{
		// Rejects a null title up front; the comparison is ordinal, so case must match exactly.
		MapUtil.requireNotNull(title, "title");

		for (Node node : nodes)
		{
			IStructuredDocumentTag sdt;
			if ((sdt = MapUtil.tryCast(node, IStructuredDocumentTag.class)) != null &&
				StringFormatter.equals(sdt.getTitle(), title, StringComparison2.ORDINAL))
				return sdt;
		}

		return null;
	}

	public IStructuredDocumentTag getByTag(String tag)
	{
		MapUtil.requireNotNull(tag, "tag");

		for (Node node : nodes)
		{
			IStructuredDocumentTag sdt;
			if ((sdt = MapUtil.tryCast(node, IStructuredDocumentTag.class)) != null &&
				StringFormatter.equals(sdt.getTag(), tag, StringComparison2.ORDINAL))
				return sdt;
		}

		return null;
	}

	public void remove(int id)
	{
		IStructuredDocumentTag sdt;
		// Throws IllegalArgumentException when no tag has the id, rather than doing nothing.
		if ((sdt = this.getById(id)) == null)
			throw new IllegalArgumentException("The specified Id is not found.");

		sdt.structuredDocumentTagNode().remove();
	}

	public void removeAt(int index) { nodes.removeAt(index); }

	public int getCount() { return nodes.getCount(); }

	/**
	 * Casts the node directly to IStructuredDocumentTag with no type check first.
	 */
	public IStructuredDocumentTag get(int i) { return (IStructuredDocumentTag)nodes.get(i); }

	@Override
	public Iterator<IStructuredDocumentTag> iterator()
	{
		return new TagIterator(nodes);
	}

	/**
	 * Hands out each node cast to IStructuredDocumentTag, and throws UnsupportedOperationException
	 * on remove.
	 */
	static final class TagIterator implements Iterator
	{
		TagIterator(NodeCollection nodes) { nodeIterator = nodes.iterator(); }

		@Override
		public final boolean hasNext() { return nodeIterator.hasNext(); }

		private Iterator<Node> nodeIterator;

		private IStructuredDocumentTag nextTag()
		{
			return (IStructuredDocumentTag)nodeIterator.next();
		}

		@Override
		public final void remove() { throw new UnsupportedOperationException(); }

		@Override
		public final Object next() { return nextTag(); }
	}
}
