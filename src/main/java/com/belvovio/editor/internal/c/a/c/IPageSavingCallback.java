package com.belvovio.editor.internal.c.a.c;

/**
 Provides interface of event handler for events of saving the page.
*/
public interface IPageSavingCallback
{
	/**
	 Handles the event of starting saving the page.

	 @param args The page start saving arguments.
	*/
	void pageStartSaving(PageStartSavingArgs args);

	/**
	 Handles the event of ending saving the page.

	 @param args The page end saving arguments.
	*/
	void pageEndSaving(PageEndSavingArgs args);
}
