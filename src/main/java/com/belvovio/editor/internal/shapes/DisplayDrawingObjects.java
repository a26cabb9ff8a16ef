package com.belvovio.editor.internal.shapes;

/**
 * Represents display drawing objects modes.
 */
public final class DisplayDrawingObjects
{
	/**
	 * Display shapes.
	 */
	public static final int DISPLAY_SHAPES = 0;
	/**
	 * Placeholders
	 */
	public static final int PLACEHOLDERS = 1;
	/**
	 * Hide
	 */
	public static final int HIDE = 2;

	/**
	 * Constants only. Cannot be instantiated.
	 */
	private DisplayDrawingObjects() {}
}
