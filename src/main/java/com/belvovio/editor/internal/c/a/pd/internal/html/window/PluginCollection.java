package com.belvovio.editor.internal.c.a.pd.internal.html.window;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

/**
 * Represents a plugin collection.
 */
public interface PluginCollection extends IReadOnlyList<Plugin> {
	/**
     * Gets the number of available plugins.
     *
     * @return The number of available plugins.
     */
	int getLength();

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
