/*
 * Collects the document nodes and structured document tags that a revision operation covers,
 * together with the settings it runs with. Nodes are filed by node type into separate lists, and
 * addNode skips any node that containsNode already finds, so each list holds a node at most once.
 * Tag entries map each tag to an ancestor tag and a flag, and child tags, flags and distinct
 * ancestors are read from them. setCurrentNode also derives the move range when the current node
 * carries a move revision.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

final class RevisionTracker2
{
	/**
	 * Records the ancestor tag that a tag was filed under, together with the flag given with it.
	 * It has no setters, so copies can share instances.
	 */
	static final class TagEntry
	{
		private StructuredDocumentTag tag;
		private boolean flag;
		
		TagEntry(StructuredDocumentTag tag, boolean flag)
		{
			this.tag = tag;
			this.flag = flag;
		}
		
		final StructuredDocumentTag getTag()
		{
			return tag;
		}
		
		final boolean isFlag()
		{
			return flag;
		}
	}
	
	static final class TagOrderComparator implements Comparator
	{
		private TagOrderComparator() {}
		
		static void sort(ArrayList<StructuredDocumentTag> tags)
		{
			Collections.sort(tags, new TagOrderComparator());
		}
		
		private static int compareTags(StructuredDocumentTag a, StructuredDocumentTag b)
		{
			// Orders tags by document position. Identical tags are equal; otherwise a tag that
			// Node.precedes the other sorts first, and any other pair yields 1.
			if (a == b)
			{
				return 0;
			}
			if (Node.precedes(a, b))
			{
				return -1;
			}
			return 1;
		}
		
		@Override
		public final int compare(Object x, Object y)
		{
			return compareTags((StructuredDocumentTag) x, (StructuredDocumentTag) y);
		}
	}
	
	private ArrayList<Revision> revisions;
	private boolean hasRevisionType;
	private int revisionType;
	private boolean includeFormatting;
	private ArrayList<Node> otherNodes = new ArrayList<Node>();
	private ArrayList<Node> bookmarkNodes = new ArrayList<Node>();
	private ArrayList<Node> fieldNodes = new ArrayList<Node>();
	private ArrayList<Node> commentNodes = new ArrayList<Node>();
	private ArrayList<Node> paragraphNodes = new ArrayList<Node>();
	private ArrayList<Node> tableNodes = new ArrayList<Node>();
	/**
	 * The key is the recorded tag, and the value holds its ancestor and flag. Only the first
	 * addTagEntry call for a key is kept.
	 */
	private HashMap<StructuredDocumentTag, TagEntry> tagEntries = new HashMap<StructuredDocumentTag, TagEntry>();
	private ArrayList<StructuredDocumentTag> tags = new ArrayList<StructuredDocumentTag>();
	private Node currentNode;
	private NodeRange moveInfo;
	
	/**
	 * Used when a revision list is given; revisionType stays 0 and hasRevisionType stays false.
	 */
	RevisionTracker2(ArrayList<Revision> revisions, boolean includeFormatting)
	{
		this.revisions = revisions;
		hasRevisionType = false;
		this.includeFormatting = includeFormatting;
	}
	
	/**
	 * Used when filtering by a revision type; revisions stays null.
	 */
	RevisionTracker2(boolean includeFormatting, int revisionType)
	{
		hasRevisionType = true;
		this.includeFormatting = includeFormatting;
		this.revisionType = revisionType;
	}
	
	final RevisionTracker2 copy()
	{
		// The copy is built through the revision-list constructor, so its hasRevisionType is false
		// and its revisionType is 0. Its node lists and tag map are fresh containers that hold the
		// same nodes and entries. currentNode and moveInfo start unset.
		RevisionTracker2 result = new RevisionTracker2(revisions, includeFormatting);
		ListUtil.addAll(result.otherNodes, otherNodes);
		ListUtil.addAll(result.bookmarkNodes, bookmarkNodes);
		ListUtil.addAll(result.commentNodes, commentNodes);
		ListUtil.addAll(result.fieldNodes, fieldNodes);
		ListUtil.addAll(result.paragraphNodes, paragraphNodes);
		ListUtil.addAll(result.tableNodes, tableNodes);
		for (Map.Entry<StructuredDocumentTag, TagEntry> entry : tagEntries.entrySet())
		{
			MapUtil.put(result.tagEntries, entry.getKey(), entry.getValue());
		}
		ListUtil.addAll(result.tags, tags);
		return result;
	}
	
	final void addNode(Node node)
	{
		// Duplicates are dropped, using the same type dispatch as containsNode.
		if (containsNode(node))
		{
			return;
		}
		switch (node.getNodeType())
		{
			case 5:
			{
				ListUtil.add(paragraphNodes, node);
				break;
			}
			case 6:
			{
				ListUtil.add(fieldNodes, node);
				break;
			}
			case 7:
			{
				ListUtil.add(commentNodes, node);
				break;
			}
			case 8:
			{
				ListUtil.add(bookmarkNodes, node);
				break;
			}
			case 28:
			{
				ListUtil.add(tableNodes, node);
				break;
			}
			default:
			{
				// Unlisted types are accepted only as InlineContext; anything else is rejected
				// with an exception.
				if (node instanceof InlineContext)
				{
					ListUtil.add(otherNodes, node);
				}
				else
				{
					throw new IllegalStateException("Wrong node type.");
				}
				break;
			}
		}
	}
	
	final boolean containsNode(Node node)
	{
		switch (node.getNodeType())
		{
			case 5:
				// Each check is a linear contains on one list.
				return paragraphNodes.contains(node);
			case 6:
				return fieldNodes.contains(node);
			case 7:
				return commentNodes.contains(node);
			case 8:
				return bookmarkNodes.contains(node);
			case 28:
				return tableNodes.contains(node);
			default:
				// A node that is not an InlineContext returns false here, whereas addNode throws
				// for it.
				if (node instanceof InlineContext && otherNodes.contains(node))
				{
					return true;
				}
				return false;
		}
	}
	
	final void addTagEntry(StructuredDocumentTag ancestor, StructuredDocumentTag tag, boolean flag)
	{
		// A later call for the same tag is ignored, even if it gives a different ancestor or flag.
		if (!tagEntries.containsKey(tag))
		{
			MapUtil.put(tagEntries, tag, new TagEntry(ancestor, flag));
		}
	}
	
	final boolean isTagFlagged(StructuredDocumentTag tag)
	{
		// Searches the values, not the keys. It returns the flag of the first entry whose ancestor
		// is the given tag, in HashMap iteration order, or false when there is none.
		for (TagEntry entry : tagEntries.values())
		{
			if (entry.getTag() == tag)
			{
				return entry.isFlag();
			}
		}
		return false;
	}
	
	final ArrayList<StructuredDocumentTag> getChildTags(StructuredDocumentTag tag)
	{
		ArrayList<StructuredDocumentTag> result = new ArrayList<StructuredDocumentTag>();
		for (Map.Entry<StructuredDocumentTag, TagEntry> entry : tagEntries.entrySet())
		{
			// Keeps the tags filed under this ancestor for which isChildOf(tag) is false, then
			// sorts them into document order.
			if (entry.getValue().getTag() == tag && !entry.getKey().isChildOf(tag))
			{
				ListUtil.add(result, entry.getKey());
			}
		}
		TagOrderComparator.sort(result);
		return result;
	}
	
	final boolean hasUntrackedRevision(Node node, boolean ignoreExcluded)
	{
		if (!node.isComposite())
		{
			return false;
		}
		// Walks every descendant in pre-order, bounded by node, and returns at the first
		// RevisionTrackable descendant not yet recorded. With ignoreExcluded true, nodes that
		// StyleResolver2.isExcluded reports are skipped; with it false they count like any other
		// node.
		Node child = ((CompositeNode) node).getFirstChild();
		while (child != null)
		{
			if ((!StyleResolver2.isExcluded(child) || !ignoreExcluded) && child instanceof RevisionTrackable && !containsNode(child))
			{
				return true;
			}
			child = child.nextPreOrder(node);
		}
		return false;
	}
	
	final Node getCurrentNode()
	{
		return currentNode;
	}
	
	final void setCurrentNode(Node value)
	{
		currentNode = value;
		RevisionBase revision = MapUtil.asType(value, RevisionBase.class);
		// moveInfo is set only when asType yields a RevisionBase that has a move-from or move-to
		// revision. The wrapNode flag is true whenever a move-to revision exists, so a node with
		// both kinds is treated as move-to.
		moveInfo = (revision == null || (revision.getMoveFromRevision() == null && revision.getMoveToRevision() == null)) ? null : NodeFinder.wrapNode(value, revision.getMoveToRevision() != null);
	}
	
	final NodeRange getMoveInfo()
	{
		return moveInfo;
	}
	
	/**
	 * These getters return the live lists, so changes made by callers alter this tracker.
	 */
	final ArrayList<Node> getOtherNodes()
	{
		return otherNodes;
	}
	
	final ArrayList<Node> getBookmarkNodes()
	{
		return bookmarkNodes;
	}
	
	final ArrayList<Node> getFieldNodes()
	{
		return fieldNodes;
	}
	
	final ArrayList<Node> getCommentNodes()
	{
		return commentNodes;
	}
	
	final ArrayList<Node> getParagraphNodes()
	{
		return paragraphNodes;
	}
	
	final ArrayList<Node> getTableNodes()
	{
		return tableNodes;
	}
	
	final ArrayList<StructuredDocumentTag> getTags()
	{
		return tags;
	}
	
	final ArrayList<StructuredDocumentTag> getDistinctTags()
	{
		// Returns the ancestor tag of every entry, each once, in map iteration order.
		ArrayList<StructuredDocumentTag> result = new ArrayList<StructuredDocumentTag>();
		for (TagEntry entry : tagEntries.values())
		{
			if (!result.contains(entry.getTag()))
			{
				ListUtil.add(result, entry.getTag());
			}
		}
		return result;
	}
	
	final ArrayList<Revision> getRevisions()
	{
		return revisions;
	}
	
	final boolean hasRevisionTypeSet()
	{
		return hasRevisionType;
	}
	
	final boolean isIncludeFormatting()
	{
		return includeFormatting;
	}
	
	final int getRevisionType()
	{
		return revisionType;
	}
}
