package com.belvovio.editor.internal.layout4;

/**
 Provides an opportunity to handle separate document resources when saving.
*/
public interface IResourceSavingCallback
{
	/**
	 Is called when a resource is to be saved.

	 @param args Resource saving arguments.
	*/
	void resourceSaving(ResourceSavingArgs args) throws Exception;
}
