package com.belvovio.editor.internal.presentation;

/**
 * Contract for objects that report changes to registered ChangeListener instances.
 */
interface Subscribable
{
	/**
	 * Subscribes to change notifications.
	 * 
	 * @param listener
	 *            The delegate object to notify when change occurs.
	 */
	void subscribe(ChangeListener listener);

	/**
	 * Unsubscribes from change notifications.
	 * 
	 * @param listener
	 *            The delegate object to notify when change occurs.
	 */
	void unsubscribe(ChangeListener listener);
}
