package com.belvovio.editor.internal.opentype;

/**
 * Holds one PaintState that is created with the holder.
 */
class PathStateHolder {
	private PaintState state = new PaintState();

	/**
     * Initializes a new instance of the <see cref="PathStateHolder"/> class.
     */
	public PathStateHolder() {
	}

	public final PaintState getState() {
		// Returns the live instance, not a copy.
		return this.state;
	}	
}// internal class PathStateHolder
