package com.belvovio.editor.internal.c.a.pd.devices;

/**
 * Resolution class.
 */
public final class Resolution
{
	/** Holds resolution by X-axis. */
	private int x;

	/**
	 * Gets resolution by X-axis.
	 * @return Resolution by X-axis.
	 */
	public int getX()
	{
		return x;
	}

	/**
	 * Sets resolution by X-axis.
	 * @param value Resolution by X-axis.
	 */
	public void setX(int value)
	{
		x = value;
	}

	/** Holds resolution by Y-axis. */
	private int y;

	/**
	 * Gets resolution by Y-axis.
	 * @return Resolution by Y-axis.
	 */
	public int getY()
	{
		return y;
	}

	/**
	 * Sets resolution by Y-axis.
	 * @param value Resolution by Y-axis.
	 */
	public void setY(int value)
	{
		y = value;
	}

	/**
	 * Initializes a new instance of the {@link Resolution} class using single value for both axes.
	 * @param resolution Resolution for both axes.
	 */
	public Resolution(int resolution)
	{
		// Both axes get the same value. For example, new Resolution(150) gives x = 150 and y =
		// 150. Zero or negative values are not rejected.
		this.y = resolution;
		this.x = resolution;
	}

	/**
	 * Initializes a new instance of the {@link Resolution} class using different values for axes.
	 * @param resolutionX Resolution for X axis.
	 * @param resolutionY Resolution for Y axis.
	 */
	public Resolution(int resolutionX, int resolutionY)
	{
		// Axes may differ, e.g. new Resolution(300, 150) gives x = 300 and y = 150.
		this.x = resolutionX;
		this.y = resolutionY;
	}
}
