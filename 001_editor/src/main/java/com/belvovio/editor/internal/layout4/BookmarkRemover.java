/*
 * Gathers bookmark start and end nodes from subtrees that the revision tracker contains and
 * inserts them into untracked containers. A depth-first walk collects these markers below each
 * tracked composite into one shared list. Outside tracked subtrees it tries to place pending
 * markers at the start of each composite and right after each composite child. Markers a container
 * refuses stay pending for the next position up the walk.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

final class BookmarkRemover
{
	private DocumentBase document;
	private RevisionTracker2 tracker;

	BookmarkRemover(DocumentBase document, RevisionTracker2 tracker)
	{
		this.document = document;
		this.tracker = tracker;
	}

	final void remove()
	{
		collectMarkers(document, false, new ArrayList<Node>());
	}

	private void collectMarkers(CompositeNode composite, boolean keepNodes, ArrayList<Node> markers)
	{
		if (!keepNodes)
		{
			insertMarkers(composite, composite.getFirstChild(), markers);
		}

		Node currentNode;
		for (Node childNode = composite.getFirstChild(); childNode != null; childNode = currentNode)
		{
			// The next sibling is read before recursing, so markers inserted after this child are
			// not walked again.
			currentNode = childNode.getNextSibling();
			if (childNode instanceof CompositeNode)
			{
				CompositeNode childComposite = (CompositeNode)childNode;
				// Once a composite is tracked, its whole subtree is collected without further
				// tracker checks.
				collectMarkers(childComposite, keepNodes || tracker.containsNode(childComposite), markers);
				if (!keepNodes)
				{
					insertMarkers(composite, currentNode, markers);
				}
			}
			else if (keepNodes && (childNode.getNodeType() == NodeType.BOOKMARK_START || childNode.getNodeType() == NodeType.BOOKMARK_END))
			{
				ListUtil.add(markers, childNode);
			}
		}
	}

	private static void insertMarkers(CompositeNode composite, Node currentNode, ArrayList<Node> markers)
	{
		for (int index = 0; index < markers.size();)
		{
			Node marker = markers.get(index);
			// A start is placed only in a container of kind 3. An end is held back while a start
			// with the same name, compared ignoring case, is earlier in the list, so an end never
			// lands before its start. Placed markers are removed without advancing the index.
			if (composite.canContain(marker) && (marker.getNodeType() != NodeType.BOOKMARK_START || isSection(composite)) && (marker.getNodeType() != NodeType.BOOKMARK_END || !hasBookmarkStart(markers, index - 1, ((BookmarkEnd)marker).getName())))
			{
				composite.insertBefore(marker, currentNode);
				markers.remove(index);
				continue;
			}

			index++;
		}
	}

	private static boolean isSection(CompositeNode node)
	{
		if (node.getContainerKind() == 3)
		{
			return true;
		}

		return false;
	}

	private static boolean hasBookmarkStart(ArrayList<Node> markers, int max, String bookmarkName)
	{
		for (int index = 0; index <= max; index++)
		{
			if (markers.get(index).getNodeType() == NodeType.BOOKMARK_START && StringUtils.equalsIgnoreCase(((BookmarkStart)markers.get(index)).getName(), bookmarkName))
			{
				return true;
			}
		}

		return false;
	}
}
