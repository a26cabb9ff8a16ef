package com.belvovio.editor.internal.layout4;

/** 
 Lets the user control how external resources (images, style sheets ...) are loaded when a
 document is loaded.
*/
public interface IResourceLoadingCallback
{
	/** 
	 Is called when a resource is about to be loaded.
	 
	 @param args The <see cref="ResourceLoadingArgs"/> object.
	 @return 0 to load the resource the default way, 1 to skip it, 2 when the callback has put the
	 resource data into args.
	*/
	int resourceLoading(ResourceLoadingArgs args) throws Exception;
}
