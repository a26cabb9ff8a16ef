package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies what type of view to display a single slide in.
 * 
 */
public final class SlideViewType
{
	/**
	 * Slide is in default view mode.
	 * 
	 */
	public static final int VIEW = 0;
	/**
	 * Slide is in print mode.
	 * 
	 */
	public static final int PRINT = 1;
	
	/**
	 * Holds constants only and cannot be instantiated.
	 */
	private SlideViewType() { }
}
