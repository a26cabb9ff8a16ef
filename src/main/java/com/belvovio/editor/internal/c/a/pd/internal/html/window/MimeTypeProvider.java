package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * Represents a mime type provider.
 */
public interface MimeTypeProvider {
	/**
     * Sets the mimetypes enabled/disabled.
     *
     * @param value The value to set.
     */
	void setEnabled(boolean value);

	/**
     * Gets the number of available mime types.
     *
     * @return The number of available mime types.
     */
	int getLength();

	/**
     * Gets the corresponding mime types for the given index.
     *
     * @param index The index to lookup.
     * @return The mime types.
     */
	MimeTypeCollection getItem(int index);

	/**
     * Gets the corresponding mime types for the given name.
     *
     * @param name The name to lookup.
     * @return The mime types.
     */
	MimeTypeCollection getNamedItem(String name);
}
