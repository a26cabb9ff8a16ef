package com.belvovio.editor.internal.shapes;

/**
 * Represents various drop button style values.
 */
public final class DropButtonStyle
{
	/**
	 * Plain style.
	 */
	public static final int PLAIN = 0;
	/**
	 * Arrow style.
	 */
	public static final int ARROW = 1;
	/**
	 * Ellipsis style.
	 */
	public static final int ELLIPSIS = 2;
	/**
	 * Reduce style.
	 */
	public static final int REDUCE = 3;

	private DropButtonStyle() {}
}
