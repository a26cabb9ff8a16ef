package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each BookmarkStart to the BookmarkEnd with the same name, or to null, while honouring the
 * revision filter. Keys are always BookmarkStart nodes, because only line 70 adds keys.
 */
final class BookmarkPairCollector
{
	private DocumentBase document;
	private RevisionTracker2 filter;
	private Map<Node, Node> bookmarkPairs;

	BookmarkPairCollector(DocumentBase document, RevisionTracker2 revisionsFilter)
	{
		this.document = document;
		this.filter = revisionsFilter;
	}

	/**
	 * Collects and returns the bookmark pairs of the document.
	 *
	 * @return Bookmark pair map. Keys are BookmarkStarts and values are the matching BookmarkEnds,
	 * or null where no matching end was found.
	 */
	final Map<Node, Node> collect()
	{
		bookmarkPairs = new HashMap<Node, Node>();
		scan(this.document, false);

		return bookmarkPairs;
	}

	/// <summary>
	/// Walks the node tree depth-first and collects the bookmark pairs.
	/// </summary>
	/// <param name="node">Node whose children are scanned.</param>
	/// <param name="startContainsRevision">Whether an enclosing node is already contained in the filter.</param>
	/// <returns>Returns false if the scan stopped at an ignorable node that the filter does not contain. Otherwise returns true.</returns>
	private boolean scan(CompositeNode node, boolean startContainsRevision)
	{
		boolean isChild = true;

		Node child = node.getFirstChild();
		while (child != null)
		{
			// Ignorable nodes are only checked while no enclosing node is in the filter. Once an
			// ancestor is accepted, its whole subtree is scanned without checks.
			if (!startContainsRevision && BookmarkCleaner.isIgnorableNode(child))
				if (!this.filter.containsNode(child))
				{
					// A rejected node met before any accepted one discards the pairs collected so far.
					if (isChild)
						bookmarkPairs.clear();
					// This false is returned by every enclosing scan through line 63, so the whole
					// walk ends here.
					return false;
				}
				else
					isChild = false;

			if (child instanceof CompositeNode)
			{

				// Whether the filter accepts this child is passed down so its descendants skip the
				// ignorable-node check.
				if (!this.scan((CompositeNode)child, startContainsRevision || this.filter.containsNode(child)))
				{
					return false;
				}
			}
			else if (child.getNodeType() == NodeType.BOOKMARK_START)
			{
				// A start begins unmatched (null) until an end with the same name follows it.
				MapUtil.putValue(bookmarkPairs, child, null);
			}
			else if (child.getNodeType() == NodeType.BOOKMARK_END)
			{
				// Ends are matched by name only. An end with no earlier start of that name is
				// dropped.
				Node start = findMatchingStart(bookmarkPairs, (BookmarkEnd)child);
				if (start != null)
					bookmarkPairs.put(start, child);
			}

			child = child.getNextSibling();
		}

		return true;
	}

	/// <summary>
	/// Search in the dictionary to find a key that matches to the name of the end node.
	/// </summary>
	/// <param name="dict">Data dictionary to apply search.</param>
	/// <param name="bookmarkEnd">BookmarkEnd node to be matched by searching.</param>
	/// <returns>If search is successful then returns key object. Otherwise returns null.</returns>
	private static Node findMatchingStart(Map<Node, Node> dict, BookmarkEnd bookmarkEnd)
	{
		for (Node key : dict.keySet())
		{
			BookmarkStart start = (BookmarkStart) key;
			if (StringUtils.areEqual(start.getName(), bookmarkEnd.getName()))
				return start;
		}
		return null;
	}
}
