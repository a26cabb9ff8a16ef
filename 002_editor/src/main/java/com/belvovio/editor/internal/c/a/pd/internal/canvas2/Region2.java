package com.belvovio.editor.internal.c.a.pd.internal.canvas2;

/// <summary>
/// The rectangular region wrapper for the canvas.
/// </summary>
/// <typeparam name="T">the type of the wrapped canvas context.</typeparam>
public class Region2<T extends CanvasContext>
{
	/**
	 * All fields are final and set once, so a region never changes after creation.
	 */
	private final T context;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	/**
	 * Package-private. The values are stored as given with no check, so a zero or negative size
	 * stays as passed.
	 */
	Region2(T context, int x, int y, int width, int height)
	{
		this.context = context;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/// <summary>
	/// Gets the wrapped canvas context.
	/// </summary>
	/// <value>
	/// The wrapped canvas context.
	/// </value>
	public T getContext()
	{
		return context;
	}

	/// <summary>
	/// Gets X position of the region.
	/// </summary>
	/// <value>
	/// The X position.
	/// </value>
	public int getX()
	{
		return x;
	}

	/// <summary>
	/// Gets Y position of the region.
	/// </summary>
	/// <value>
	/// The Y position.
	/// </value>
	public int getY()
	{
		return y;
	}

	/// <summary>
	/// Gets the width of the region.
	/// </summary>
	/// <value>
	/// The width of the region.
	/// </value>
	public int getWidth()
	{
		return width;
	}

	/// <summary>
	/// Gets the height of the region.
	/// </summary>
	/// <value>
	/// The height of the region.
	/// </value>
	public int getHeight()
	{
		return height;
	}
}
