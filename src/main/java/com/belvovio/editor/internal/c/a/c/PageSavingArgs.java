package com.belvovio.editor.internal.c.a.c;

/**
 * 	<p>Provides information about next page which is going to be rendered.</p>
 */
public class PageSavingArgs {
	private int pageIndex;
	private int pageCount;

	/**
	 * Index and count are stored as given, with no range check. Neither has a setter.
	 */
	PageSavingArgs(int page, int count) {
		pageIndex = page;
		pageCount = count;
	}

	/**
	 * 	<p>Index of the current page which is being saved.</p>
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * 	<p>Gets the total count of pages.</p>
	 */
	public int getPageCount() {
		return pageCount;
	}
}
