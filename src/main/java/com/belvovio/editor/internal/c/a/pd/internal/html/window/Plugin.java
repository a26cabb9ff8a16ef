package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * Represents a plugin.
 */
public interface Plugin {
	/**
     * Gets the name of the currently active plugin.
     *
     * @return The name of the active plugin.
     */
	String getName();

	/**
     * Gets the description of the currently active plugin.
     *
     * @return The description of the plugin.
     */
	String getDescription();

	/**
     * Gets the filename of the currently active plugin.
     *
     * @return The filename of the plugin.
     */
	String getFilename();

	/**
     * Gets the mime types of the plugin.
     *
     * @return The mime types of the plugin.
     */
	MimeTypeCollection getMimeTypes();
}
