/*
 * Holds the outcome of a bookmark lookup. It carries either an error message with the settings
 * that produced it, or a bookmark; hasError depends only on whether the message is non-null.
 */
package com.belvovio.editor.internal.layout4;

final class BookmarkResult
{
	private String errorMessage;
	private IndexFieldSettings errorSource;
	private Bookmark bookmark;

	public BookmarkResult()
	{
	}

	BookmarkResult(String errorMsg, IndexFieldSettings errorSource, Bookmark bookmark)
	{
		this.errorMessage = errorMsg;
		this.errorSource = errorSource;
		this.bookmark = bookmark;
	}

	final boolean hasError()
	{
		BookmarkResult r = this;
		if (r.errorMessage != null)
			return true;

		return false;
	}

	final String getErrorMessage()
	{
		return this.errorMessage;
	}

	final IndexFieldSettings getErrorSource()
	{
		return this.errorSource;
	}

	final Bookmark getBookmark()
	{
		return this.bookmark;
	}
}
