package com.belvovio.editor.internal.c.a.pd.devices;

/**
 * Image margins.
 */
public final class Margins
{
	/** Left margin. */
	private int left;

	/**
	 * Gets the left margin.
	 * @return The left margin.
	 */
	public int getLeft()
	{
		return left;
	}

	/**
	 * Sets the left margin.
	 * @param value The left margin.
	 */
	public void setLeft(int value)
	{
		left = value;
	}

	/** Right margin. */
	private int right;

	/**
	 * Gets the right margin.
	 * @return The right margin.
	 */
	public int getRight()
	{
		return right;
	}

	/**
	 * Sets the right margin.
	 * @param value The right margin.
	 */
	public void setRight(int value)
	{
		right = value;
	}

	/** Top margin. */
	private int top;

	/**
	 * Gets the top margin.
	 * @return The top margin.
	 */
	public int getTop()
	{
		return top;
	}

	/**
	 * Sets the top margin.
	 * @param value The top margin.
	 */
	public void setTop(int value)
	{
		top = value;
	}

	/** Bottom margin. */
	private int bottom;

	/**
	 * Gets the bottom margin.
	 * @return The bottom margin.
	 */
	public int getBottom()
	{
		return bottom;
	}

	/**
	 * Sets the bottom margin.
	 * @param value The bottom margin.
	 */
	public void setBottom(int value)
	{
		bottom = value;
	}

	/**
	 * Initializes a new instance of the {@link Margins} class.
	 * @param left Left margin.
	 * @param right Right margin.
	 * @param top Top margin.
	 * @param bottom Bottom margin.
	 */
	public Margins(int left, int right, int top, int bottom)
	{
		// Values are stored as given. Negative or oversized margins are not checked.
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	/**
	 * Initializes a new instance of the {@link Margins} class with 0 margins.
	 */
	public Margins()
	{
		// Same as new Margins(0, 0, 0, 0): no margin on any side.
		this(0, 0, 0, 0);
	}

}
