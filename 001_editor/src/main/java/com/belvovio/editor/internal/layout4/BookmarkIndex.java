package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

final class BookmarkIndex implements INodeChangingCallback
{
	private Document document;

	/**
	 Bookmarks keyed by name.
	*/
	private ExtensionList<BookmarkPair> bookmarks;

	/**
	 Creates new instance.
	*/
	BookmarkIndex(Document document)
	{
		this.document = document;
	}

	/**
	 Indexes the document bookmarks.
	*/
	private void ensureIndexed() throws Exception
	{
		if (bookmarks != null)
		{
			// assume that the change callback is assigned
			return;
		}

		// index once, then register the changing callback to receive future updates
		bookmarks = new ExtensionList<BookmarkPair>(false);
		// The index is built lazily on the first get, by one full visit of the document.
		IndexingVisitor visitor = new IndexingVisitor(this);
		this.document.accept(visitor);
		// From here on, inserts and removals keep the index current without another visit. clear
		// drops the index and unregisters, so the next get rebuilds it.
		this.document.addNodeChangingCallback(this);
	}

	/**
	 Clears the index state.
	*/
	final void clear()
	{
		// Nothing was indexed or registered, so clear does nothing.
		if (bookmarks == null)
		{
			return;
		}

		this.document.removeNodeChangingCallback(this);
		bookmarks = null;
	}

	@Override
	public final void nodeInserting(NodeChangingArgs args)
	{
	}

	/**
	 Updates bookmarks when a node is added to the document.
	*/
	@Override
	public final void nodeInserted(NodeChangingArgs args)
	{
		// skip nodes inserted under a detached parent
		if (args.getNewParent().isDetached())
		{
			return;
		}
		indexNode(args.getNode(), true);
	}

	@Override
	public final void nodeRemoving(NodeChangingArgs args)
	{
	}

	/**
	 Updates bookmarks when a node is removed from the document.
	*/
	@Override
	public final void nodeRemoved(NodeChangingArgs args)
	{
		// skip nodes removed from a detached parent
		if (args.getOldParent().isDetached())
		{
			return;
		}

		indexNode(args.getNode(), false);
	}

	/**
	 Registers all the bookmarks in a node.

	 @param child Changed node.
	 @param inserted True if the node was inserted, false if removed.
	*/
	private void indexNode(Node child, boolean inserted)
	{
		// Composite nodes are walked recursively, so inserting or removing a paragraph updates
		// every bookmark mark inside it.
		if (child.isComposite())
		{
			CompositeNode composite = (CompositeNode)child;
			child = composite.getFirstChild();

			while (child != null)
			{
				indexNode(child, inserted);
				child = child.getNextSibling();
			}
			return;
		}

		if (child.getNodeType() == 9)
		{
			BookmarkStart start = (BookmarkStart)child;
			// On removal the stored mark becomes null, and get returns null for that name until a
			// new mark arrives. The entry itself stays in the map.
			indexStart(start.getName(), inserted ? start : null);
		}
		else if (child.getNodeType() == 10)
		{
			BookmarkEnd end = (BookmarkEnd)child;
			indexEnd(end.getName(), inserted ? end : null);
		}
	}

	/**
	 Remembers the bookmark start node.

	 @param name Name of the bookmark.
	 @param start Bookmark start node.
	*/
	private void indexStart(String name, BookmarkStart start)
	{
		BookmarkPair entry = this.getEntry(name, true);
		entry.setStart(start);
	}

	/**
	 Remembers the bookmark end node.

	 @param name Name of the bookmark.
	 @param end Bookmark end node.
	*/
	private void indexEnd(String name, BookmarkEnd end)
	{
		BookmarkPair entry = this.getEntry(name, true);
		entry.setEnd(end);
	}

	/**
	 Retrieves an entry associated with a name.

	 @param name Name of the entry.
	 @param up Create the missing entry.

	 @return Requested entry or null if not found.
	*/
	private BookmarkPair getEntry(String name, boolean up)
	{
		BookmarkPair entry;
		// With up false, a missing name returns null without adding an entry, so lookups never
		// grow the map.
		if ((entry = bookmarks.get(name)) == null && up)
		{
			entry = new BookmarkPair();
			// Duplicate names share one entry, and a later start or end replaces the earlier one.
			bookmarks.set(name, entry);
		}
		return entry;
	}

	/**
	 Retrieves the bookmark by name.

	 @param name Name of the bookmark.

	 @return Bookmark or null if not found.
	*/
	final Bookmark get(String name) throws Exception
	{
		// The first call may walk the whole document and register a callback. Later calls are only
		// map lookups.
		this.ensureIndexed();

		BookmarkPair entry;
		if ((entry = this.getEntry(name, false)) != null)
		{
			return entry.getBookmark();
		}
		return null;
	}

	/**
	 Bookmark start and end pair holder.
	*/
	static final class BookmarkPair
	{
		private BookmarkStart start;
		private BookmarkEnd end;

		/**
		 Sets reference to the starting mark.

		 @param start Bookmark start node.
		*/
		final void setStart(BookmarkStart start)
		{
			this.start = start;
		}

		/**
		 Sets reference to the ending mark.

		 @param end Bookmark end node.
		*/
		final void setEnd(BookmarkEnd end)
		{
			this.end = end;
		}

		/**
		 Retrieves the bookmark.

		 @return Bookmark instance, or null unless both marks are known.
		*/
		final Bookmark getBookmark()
		{
			// A half-known pair, such as a start whose end was removed, yields null. Each call
			// builds a new Bookmark.
			if (start != null && end != null)
			{
				return new Bookmark(start, end);
			}
			return null;
		}

	}


	/**
	 Bookmark indexing visitor.
	*/
	static final class IndexingVisitor extends DocumentVisitor
	{
		private BookmarkIndex owner;

		IndexingVisitor(BookmarkIndex owner)
		{
			this.owner = owner;
		}

		/**
		 Indexes a bookmark start.

		 @param bookmarkStart Bookmark start node.

		 @return The flow control value.
		*/
		@Override
		public final int visitBookmarkStart(BookmarkStart bookmarkStart)
		{
			// Indexing during the full visit always stores the node, unlike removal, which stores
			// null.
			owner.indexStart(bookmarkStart.getName(), bookmarkStart);
			return 0;
		}

		/**
		 Indexes a bookmark end.

		 @param bookmarkEnd Bookmark end node.

		 @return The flow control value.
		*/
		@Override
		public final int visitBookmarkEnd(BookmarkEnd bookmarkEnd)
		{
			owner.indexEnd(bookmarkEnd.getName(), bookmarkEnd);
			return 0;
		}

	}

}
