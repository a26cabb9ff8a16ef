package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Visitor that stops at the first start bookmark with the given name, or at the matching end
 * bookmark, skipping the ends of nested bookmarks with the same name.
 */
final class BookmarkFinder extends DocumentVisitor
{
	private String bookmarkName;
	private boolean searchingStart;
	private BookmarkStart foundStart;
	private BookmarkEnd foundEnd;
	
	// If provided, the search for the end keeps going until this start bookmark has been visited.
	private BookmarkStart openStart;
	
	// Takes into account nested bookmarks with the same name.
	private int nestingDepth;

	private BookmarkFinder(String bookmarkName, boolean searchingStart)
	{
		this.bookmarkName = bookmarkName;
		this.searchingStart = searchingStart;
		this.openStart = null;
	}

	static BookmarkStart findStart(Node startNode, String bookmarkName) throws Exception
	{
		BookmarkFinder finder = new BookmarkFinder(bookmarkName, true);
		startNode.accept(finder);
		return finder.foundStart;
	}

	static BookmarkEnd findEnd(Node endNode, String bookmarkName) throws Exception
	{
		return findEndAfter(endNode, bookmarkName, null);
	}

	private static BookmarkEnd findEndAfter(Node endNode, String bookmarkName, BookmarkStart openStart) throws Exception
	{
		if (endNode == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: " + "node");
		}

		BookmarkFinder finder = new BookmarkFinder(bookmarkName, false);
		finder.openStart = openStart;
		endNode.accept(finder);
		return finder.foundEnd;
	}

	static BookmarkEnd findEndOrThrow(Node endNode, String bookmarkName, BookmarkStart openStart) throws Exception
	{
		BookmarkEnd bookmarkEnd = findEndAfter(endNode, bookmarkName, openStart);

		if (bookmarkEnd == null)
		{
			throw new IllegalStateException(StringFormatter.format("Cannot find bookmark '{0}' in the document.", bookmarkName));
		}

		return bookmarkEnd;
	}

	@Override
	public final int visitBookmarkStart(BookmarkStart bookmarkStart)
	{
		// If searching for a BookmarkStart, match by name and stop the search.
		if (searchingStart && StringUtils.areEqual(bookmarkName, bookmarkStart.getName()))
		{
			foundStart = bookmarkStart;
			// STOP ends the traversal, so the first match in document order wins.
			return VisitorAction.STOP;
		}

		// If searching for a BookmarkEnd, track nesting and the provided start bookmark.
		if (searchingStart == false)
		{
			// If the name matches, increase the nesting depth to return the correct bookmark end.
			if (StringUtils.areEqual(bookmarkName, bookmarkStart.getName()) && openStart != null)
			{
				// Depth is counted only when a start bookmark was supplied. The supplied start
				// also counts when its name matches, because this runs before it is cleared.
				++nestingDepth;
			}

			// Clear the provided start bookmark once it has been reached.
			if (MapUtil.areEqual(openStart, bookmarkStart))
			{
				openStart = null;
			}
		}

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitBookmarkEnd(BookmarkEnd bookmarkEnd)
	{
		// If searching for a BookmarkEnd, match by name and stop the search,
		// unless the provided start bookmark has not been reached yet.
		if (searchingStart == false && StringUtils.areEqual(bookmarkName, bookmarkEnd.getName()))
		{
			// Every end with the same name overwrites the result, so if the traversal finishes
			// without STOP, the last one seen is returned.
			foundEnd = bookmarkEnd;
			nestingDepth--;
	
			// Ends met before the supplied start has been visited never stop the search.
			if (openStart != null)
			{
				return VisitorAction.CONTINUE;
			}
	
			// If this bookmark end is the closing item for a nested bookmark ignore it
			// and continue
			if (nestingDepth > 0)
			{
				return VisitorAction.CONTINUE;
			}
			else
			{
				return VisitorAction.STOP;
			}
	
		}

		return VisitorAction.CONTINUE;
	}
}
