package com.belvovio.editor.internal.layout4;

/**
 * A base event handler.
 * 
 */
abstract class Handler {
	/**
	 * Indicates whether the handler is enabled to handle events.
	 */
	abstract boolean isEnabled();

	/**
	 * Returns the priority of the handler.
	 */
	abstract int getPriority();

	/**
	 * Initializes an instance of the class.
	 * 
	 * @param id
	 *            Id of the handler.
	 */
	protected Handler(int id) {
		this.id = id;
	}

	private int id;

	/**
	 * Gets the id of the handler.
	 */
	final int getId() {
		return id;
	}
}
