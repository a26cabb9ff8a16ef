package com.belvovio.editor.internal.layout4;

/**
 * Enumerator that can be reset.
 */
interface ResettableEnumerator {

	/**
	 * Resets enumerator to its initial position.
	 */
	void reset() throws Exception;

	/**
	 * Advances to the next position and reports whether it moved.
	 */
	boolean moveNext() throws Exception;

	boolean hasCurrent();
}
