package com.belvovio.editor.internal.c.a.c;

//Provides constants for border type.
public final class BorderType
{
	/**
	 * Each side is a single bit, so sides combine with |. NONE is 0.
	 */
	private BorderType() {}
	
	//Represents the left border.
	public static final int LEFT_BORDER = 1;

	//Represents the right border.
	public static final int RIGHT_BORDER = 2;

	//Represents the top border.
	public static final int TOP_BORDER = 4;

	//Represents the bottom border.
	public static final int BOTTOM_BORDER = 8;

	//Represents the diagonal border that goes down.
	public static final int DIAGONAL_DOWN = 16;

	//Represents the diagonal border that goes up.
	public static final int DIAGONAL_UP = 32;

	//Represents the vertical borders.
	public static final int VERTICAL = 64;

	//Represents the horizontal borders.
	public static final int HORIZONTAL = 128;

	//This type combines LEFT_BORDER, RIGHT_BORDER, TOP_BORDER, and BOTTOM_BORDER.
	public static final int SIDE_BORDERS = LEFT_BORDER | RIGHT_BORDER | TOP_BORDER | BOTTOM_BORDER;

	//This type combines DIAGONAL_DOWN and DIAGONAL_UP.
	public static final int DIAGONAL = DIAGONAL_DOWN | DIAGONAL_UP;

	//This type combines VERTICAL and HORIZONTAL.
	public static final int DYNAMIC_STYLE_BORDERS = VERTICAL | HORIZONTAL;

	//No border.
	public static final int NONE = 0;
}
