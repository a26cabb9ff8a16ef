package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies how a picture that is used to fill a shape is stored.
 */
public final class FillPictureType
{
	/**
	 * A picture that is used to fill a shape is stretched over the entire shape.
	 */
	public static final int STRETCH = 0;
	/**
	 * A picture that is used to fill a shape is stacked over the entire shape.
	 */
	public static final int STACK = 1;
	/**
	 * A picture that is used to fill a shape is stacked and scaled to fill over the entire shape.
	 */
	public static final int STACK_AND_SCALE = 2;
	/**
	 * Holds int constants only; the private constructor prevents instances, so callers pass and
	 * store these values as plain ints.
	 */
	private FillPictureType()
	{
	}
}
