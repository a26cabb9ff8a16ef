package com.belvovio.editor.internal.presentation;

/**
 * Decides how each external resource of a presentation is loaded.
 */
public interface IResourceLoadingCallback
{
	/**
	 * Returns 0 to load the resource as usual, 1 to skip it, 2 when its data was set through
	 * args.
	 */
	int resourceLoading(IResourceLoadingArgs args);
}
