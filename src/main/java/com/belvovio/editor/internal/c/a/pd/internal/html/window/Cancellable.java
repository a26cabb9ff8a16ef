package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * Represents a cancellable object.
 */
public interface Cancellable {

	/**
     * Returns the cancellation state.
     *
     * @return Returns true if cancelled, otherwise false.
     */
	boolean isCancelled();

	/**
     * Function to cancel the event.
     */
	void cancel();
}
