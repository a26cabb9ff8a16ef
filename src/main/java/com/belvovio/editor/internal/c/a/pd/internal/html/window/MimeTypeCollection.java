package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * Represents an mime type collection.
 */
public interface MimeTypeCollection {
	/**
     * Gets the name for the current mime types.
     *
     * @return The name of the current mime types.
     */
	String getName();

	/**
     * Gets the version for the current mime types.
     *
     * @return The version for the current mime types.
     */
	String getVersion();

	/**
	 * Gets the suffix for the current mime types.
	 */
	String getSuffix();

	/**
     * Gets the number of available mime types.
     *
     * @return The number of available mime types.
     */
	int getCount();

	/**
     * Gets the corresponding plugin for the given index.
     *
     * @param index The index to lookup.
     * @return The plugin.
     */
	Plugin getItem(int index);

	/**
     * Gets the corresponding plugin for the given name.
     *
     * @param name The name to lookup.
     * @return The plugin.
     */
	Plugin getNamedItem(String name);
}
