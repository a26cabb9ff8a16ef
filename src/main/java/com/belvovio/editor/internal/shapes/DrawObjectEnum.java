package com.belvovio.editor.internal.shapes;

public final class DrawObjectEnum
{
	/**
	 * Draw object is an image.
	 */
	public static final int IMAGE = 0;
	/**
	 * Draw object is a cell.
	 */
	public static final int CELL = 1;

	/**
	 * Constants only. Cannot be instantiated.
	 */
	private DrawObjectEnum() {}
}
