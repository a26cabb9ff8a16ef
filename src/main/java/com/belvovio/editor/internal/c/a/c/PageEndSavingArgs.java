package com.belvovio.editor.internal.c.a.c;

/**
 * 	<p>Provides information about page end during worksheet rendering.</p>
 */
public class PageEndSavingArgs extends PageSavingArgs {
	/**
	 * Starts true. Only setHasMorePages changes it, for example from a page saving callback.
	 */
	private boolean hasMorePages = true;
	
	PageEndSavingArgs(int pageIndex, int pageCount) {
		super(pageIndex, pageCount);
	}
	
	/**
	 * 	<p>Gets a value indicating whether the print controller continues to render pages.</p>
	 */
	public boolean hasMorePages() {
		return hasMorePages;
	}
	
	/**
	 * 	<p>Sets a value indicating whether the print controller continues to render pages.</p>
	 */
	public void setHasMorePages(boolean value) {
		hasMorePages = value;
	}
}
