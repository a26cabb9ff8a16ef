package com.belvovio.editor.options;

/**
 * Markdown edit options object.
 */
public final class MarkdownEditOptions implements IEditOptions {
	/**
	 * Defaults to null until a callback is assigned.
	 */
	private IMarkdownImageLoadCallback imageLoadCallback;

	/**
     * Manages embedding, saving, and updating external resources (such as images)
     * after the Markdown document has been loaded.
     */
    public final IMarkdownImageLoadCallback getImageLoadCallback() {
        return imageLoadCallback;
    }

    /**
     * Manages embedding, saving, and updating external resources (such as images)
     * after the Markdown document has been loaded.
     */
    public final void setImageLoadCallback(IMarkdownImageLoadCallback value) {
        imageLoadCallback = value;
    }
}
