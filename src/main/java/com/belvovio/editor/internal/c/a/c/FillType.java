package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the fill type of a shape.
 */
public final class FillType
{
	/**
	 * The shape is filled automatically.
	 */
	public static final int AUTOMATIC = 0;
	/**
	 * The shape is not filled.
	 */
	public static final int NONE = 1;
	/**
	 * The shape is filled with a solid color.
	 */
	public static final int SOLID = 2;
	/**
	 * The shape is filled with a gradient.
	 */
	public static final int GRADIENT = 3;
	/**
	 * The shape is filled with a texture.
	 */
	public static final int TEXTURE = 4;
	/**
	 * The shape is filled with a pattern.
	 */
	public static final int PATTERN = 5;
	/**
	 * A shape consisting of two or more shapes grouped together.
	 */
	public static final int GROUP = 6;
	/**
	 * Holds int constants only and is never instantiated. GROUP describes grouped shapes rather
	 * than a fill, yet shares this numbering.
	 */
	private FillType()
	{
	}
}
