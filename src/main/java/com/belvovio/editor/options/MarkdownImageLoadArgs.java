package com.belvovio.editor.options;

/**
 * Parameters for external resources (e.g., images) when loading a Markdown document.
 * Each external resource is represented as an instance of this class -
 * as a separate file with a file name, an external resource absolute or relative URI, and its binary data (binary content).
 */
public class MarkdownImageLoadArgs {
    /**
     * Remains null until setData is called. setData and getImageData form the accessor pair for
     * this field despite their differing names.
     */
    private byte[] imageData;

	/**
     * Gets an image file name.
     */
    public final String getImageFileName() {
        return imageFileName;
    }

    /**
     * Sets an image file name.
     */
    public final void setImageFileName(String value) {
        imageFileName = value;
    }

    private String imageFileName;

    /**
     * Gets a value indicating whether <see cref="imageFileName"/>
     * is an absolute or relative URI.
     */
    public final boolean isAbsoluteUri() {
        return absoluteUri;
    }

    /**
     * Sets a value indicating whether <see cref="imageFileName"/>
     * is an absolute or relative URI.
     */
    public final void setAbsoluteUri(boolean value) {
        absoluteUri = value;
    }

    /**
     * Defaults to false.
     */
    private boolean absoluteUri;

    /**
     * Sets external resource (file) binary data. It should be filled by event handler.
     *
     * @param value External resource (file) binary data.
     */
    public final void setData(byte[] value)
    {
        // Stores the caller's array reference, so later changes to that array are visible through
        // getImageData.
        imageData = value;
    }

    public final byte[] getImageData()
    {
        return imageData;
    }
}
