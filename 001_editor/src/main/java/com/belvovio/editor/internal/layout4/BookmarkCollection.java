package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The bookmarks of a node: one for each bookmark start at any depth below it, in document order.
 */
public class BookmarkCollection implements Iterable<Bookmark> {
	private NodeCollection nodes;

	BookmarkCollection(Node node) {
		// A node that cannot hold children has no bookmarks.
		this.nodes = node.isComposite() ? ((CompositeNode) node).getChildNodes(NodeType.BOOKMARK_START, true)
				: DefaultChildNodes.EMPTY_CHILD_NODES;
	}

	/**
	 * Returns a number of elements in the collection.
	 */
	public int getCount() {
		return nodes.getCount();
	}

	/**
	 * Gets a bookmark by index.
	 */
	public Bookmark get(int index) {
		return ((BookmarkStart) nodes.get(index)).getBookmark();
	}

	/**
	 * Gets a bookmark by name, ignoring case as bookmark names do; null when there is none.
	 */
	public Bookmark get(String bookmarkName) {
		for (int i = 0; i < getCount(); i++) {
			Bookmark bookmark = get(i);
			if (bookmark.getName().equalsIgnoreCase(bookmarkName)) {
				return bookmark;
			}
		}

		return null;
	}

	@Override
	public Iterator<Bookmark> iterator() {
		ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>(getCount());
		for (int i = 0; i < getCount(); i++) {
			bookmarks.add(get(i));
		}
		return bookmarks.iterator();
	}
}
