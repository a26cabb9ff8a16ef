package com.belvovio.editor.internal.shapes;

/**
 * Provides methods for callback handling during page saving.
 *
 */
public interface IPageSavingCallback {

	/** 
	Handle page start saving event.
	
	@param args Argument for page starts saving event.
	*/
	public void pageStartSaving(PageStartSavingArgs args);

	/** 
	Handle page end saving event.
	
	@param args Argument for page ends saving event.
	*/
	public void pageEndSaving(PageEndSavingArgs args);
}
