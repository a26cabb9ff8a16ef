package com.belvovio.editor.options;

/**
 * Callback the user implements to provide or skip the images of a Markdown document while it is
 * opened for editing (MarkdownEditOptions.setImageLoadCallback).
 */
public interface IMarkdownImageLoadCallback
{
    /**
     * Called for each image the Markdown document references.
     *
     * @param args The image file name, whether it is an absolute http(s) URI, and a place for the
     *             image data
     * @return The action to take: 2 when the image data has been set in args (setData); any
     *         other value keeps the default loading of the image
     */
    int processImage(MarkdownImageLoadArgs args);
}
