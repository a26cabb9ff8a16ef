package com.belvovio.editor.internal.c.a.c;

/**
 * 	<p>Provides information about page start during worksheet rendering.</p>
 */
public class PageStartSavingArgs extends PageSavingArgs {
	/**
	 * Starts true, so a page is output unless setToOutput(false) is called for it.
	 */
	private boolean toOutput = true;
	
	PageStartSavingArgs(int pageIndex, int pageCount) {
		super(pageIndex, pageCount);
	}
	
	/**
	 * 	<p>Gets a value indicating whether the renderer should render this page to output.</p>
	 */
	public boolean isToOutput() {
		return toOutput;
	}
	
	/**
	 * 	<p>Sets a value indicating whether the renderer should render this page to output.</p>
	 */
	public void setToOutput(boolean value) {
		toOutput = value;
	}
}
