package com.belvovio.editor.internal.imagefilter;

/**
 Represents the index of the color channels within the pixel data. This class cannot be inherited.
 */
public final class ColorChannel {
	/**
	 The blue index
	 */
	public static final int BLUE_INDEX = 0;

	/**
	 The green index
	 */
	public static final int GREEN_INDEX = 1;

	/**
	 The red index
	 */
	public static final int RED_INDEX = 2;

	/**
	 The alpha index
	 */
	public static final int ALPHA_INDEX = 3;

	private String name;
	/**
	 * Indices follow B, G, R, A byte order, the same as startB..startA in Convolution and the
	 * offsets in EdgeConvolution.
	 */
	private int index;

	/**
	 Name of red channel.
	 */
	public static final String RED_NAME = "Red";

	/**
	 Name of green channel.
	 */
	public static final String GREEN_NAME = "Green";

	/**
	 Name of blue channel.
	 */
	public static final String BLUE_NAME = "Blue";

	/**
	 Name of alpha channel.
	 */
	public static final String ALPHA_NAME = "Alpha";

	/**
	 Helper for red channel.
	 */
	public static final ColorChannel RED = new ColorChannel(RED_INDEX, RED_NAME);

	/**
	 Helper for green channel.
	 */
	public static final ColorChannel GREEN = new ColorChannel(GREEN_INDEX, GREEN_NAME);

	/**
	 Helper for blue channel.
	 */
	public static final ColorChannel BLUE = new ColorChannel(BLUE_INDEX, BLUE_NAME);

	/**
	 Helper for alpha channel.
	 */
	public static final ColorChannel ALPHA = new ColorChannel(ALPHA_INDEX, ALPHA_NAME);


	/**
	 * index and name are stored unchecked; the four constants use indices 0..3.
	 */
	public ColorChannel(int index, String name) {
		this.name = name;
		this.index = index;
	}

	/**
	 Returns a {@link String} that represents current {@code ColorChannel}.

	 @return current {@code ColorChannel}.
	 */
	@Override
	public String toString() {
		return name;
	}

	/**
	 Gets the pixel array index of this channel.

	 @return int value of array index.
	 */
	public int getIndex() {
		return index;
	}
}
