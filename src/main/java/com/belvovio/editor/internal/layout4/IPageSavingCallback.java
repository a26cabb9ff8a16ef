package com.belvovio.editor.internal.layout4;

/**
 * Called once for each page being saved. It may throw any checked exception.
 */
public interface IPageSavingCallback
{
	/**
	 Called on saving each document page.
	 
	 @param args The <see cref="PageSavingArgs"/> object.
	*/
	void pageSaving(PageSavingArgs args) throws Exception;
}
