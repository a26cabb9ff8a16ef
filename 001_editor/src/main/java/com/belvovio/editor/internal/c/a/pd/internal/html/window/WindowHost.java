package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * Interface for hosting interaction to a host window.
 */
public interface WindowHost extends IWindow {

	/**
     * Gets the timer controller for this window.
     *
     * @return The timer control of this window.
     */
	TimerControl getTimers();

	/**
     * Implements the open method for a window.
     *
     * @param url      The url to open.
     * @param name     The window name.
     * @param features The features to use.
     * @param replace  Value indicating if the content should replace the element of
     *                 the history list.
     * @return The new window object.
     */
	IWindow openWindow(String url, String name, String features, boolean replace);

	/**
     * Gets the screen information.
     *
     * @return The screen description.
     */
	WindowFeatures getScreen();
}
