package com.belvovio.editor.internal.c.a.c;

//Specifies the bubble size of the bubble chart.
public final class BubbleSizeRepresents
{
	/**
	 * Holds constants only, and no instances are created.
	 */
	private BubbleSizeRepresents() {}

	//The bubble size represents area.
	public static final int SIZE_IS_AREA = 0;

	//The bubble size represents width.
	public static final int SIZE_IS_WIDTH = 1;
}
