/*
 * Holds one immutable outline entry: a nesting level, a display title and the name of the bookmark
 * it points to. All three values are set once in the constructor and are only read afterwards
 * through the getters.
 */
package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Represents an outline item.
 * 
  */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Xps.XpsOutlineItem")
public class OutlineItem
{
	/**
	 * Level.
	 */
	@ApiField
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsOutlineItem.mLevel")
	private int level;

	/**
	 * Title.
	 */
	@ApiField
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsOutlineItem.mTitle")
	private String title;

	/**
	 * Bookmark name.
	 */
	@ApiField
	@DocReference("F:Aspose.Html.Rendering.Xps.XpsOutlineItem.mBookmarkName")
	private String bookmarkName;

	/**
	 * Gets Bookmark name.
	 */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Xps.XpsOutlineItem.BookmarkName")
	public final String getBookmarkName()
	{
		return this.bookmarkName;
	}

	/**
	 * Gets Level.
	 */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Xps.XpsOutlineItem.Level")
	public final int getLevel()
	{
		// Returned exactly as passed in; the class does not enforce any starting value or step
		// between levels of nested items.
		return this.level;
	}

	/**
	 * Gets Title.
	 */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Xps.XpsOutlineItem.Title")
	public final String getTitle()
	{
		return this.title;
	}

	/**
	 * Initializes a new instance of the OutlineItem
	 * class.
	 * @param level Level.
	 * @param title Title.
	 * @param bookmarkName Bookmark name.
	*/
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Xps.XpsOutlineItem.#ctor(int,string,string)")
	public OutlineItem(int level, String title, String bookmarkName)
	{
		// No checks are made. level can be any int, and title or bookmarkName may be null; the
		// getters then return those values unchanged, so callers must handle null themselves.
		this.level = level;
		this.title = title;
		this.bookmarkName = bookmarkName;
	}
}
