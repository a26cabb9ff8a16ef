package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Holds the bounds, indices and byte usage of a layout frame.
 */
public class RleRowLayout
{
	private int right;

	private int totalBytes;

	/**
     * Gets the number of rows in the line.
     */
	private int rowCount;

	/**
     * Gets the used bytes
     */
	private int usedBytes;

	// word start index.
	private int startIndex;

	// word end index
	private int endIndex;

	private int width;

	private int height;

	private int top;

	private int left;

	private int bottom;

    public List<TextPortion> getItems()
	{
        // This returns the live list, so callers add to the layout's own items.
        return items;
    }

    private List<TextPortion>  items;

	/**
     * Initializes a new instance of the {@link RleRowLayout} class.
     *
     * @param width The width of the frame.
     * @param height The height of the frame.
     * @param bytesCount total number of bytes available
     */
	public RleRowLayout(int width, int height, int bytesCount)
	{
		this.width = width;
		this.height = height;
		this.items = new List<TextPortion>();
		this.totalBytes = bytesCount;
	}

	/**
    * Gets width of the frame
    */
	public int getWidth()
	{
		return this.width;
	}

	/**
     * Gets or sets left start position.
     */
	public int getLeft()
    {
        return this.left;
    }

	public void setLeft(int value)
    {
        this.left = value;
    }

	/**
     * Gets or sets top start position.
     */
	public int getTop()
    {
        return this.top;
    }

	public void setTop(int value)
    {
        this.top = value;
    }

	/**
    * Gets or sets right end position.
    */
	public int getRight()
    {
        return this.right;
    }

	public void setRight(int value)
    {
        this.right = value;
    }

	/**
     * Gets or sets bottom end position.
     */
	public int getBottom()
    {
        return this.bottom;
    }

	public void setBottom(int value)
    {
        this.bottom = value;
    }

	/**
     * Gets the number of rows in the line.
     */
	public int getRowCount()
    {
        return this.rowCount;
    }

	public void setRowCount(int value)
    {
        this.rowCount = value;
    }

	/**
     * Gets the used bytes
     */
	public int getUsedBytes()
    {
        return this.usedBytes;
    }

	public void setUsedBytes(int value)
    {
        this.usedBytes = value;
    }

	/**
     * Gets or sets start index of the word
     */
	public int getStartIndex()
    {
        return this.startIndex;
    }

	public void setStartIndex(int value)
    {
        this.startIndex = value;
    }

	/**
     * Gets or sets end index of the word
     */
	public int getEndIndex()
	{
        return this.endIndex;
    }

	public void setEndIndex(int value)
    {
        this.endIndex = value;
    }

	/**
    * Gets height of the frame
    */
	public int getHeight()
    {
        return this.height;
    }

	/**
     * Gets the remaining bytes count.
     */
	public final int getRemainingBytes()
	{
		// The setter does not check usedBytes against totalBytes, so this can be negative.
		return this.totalBytes - this.usedBytes;
	}

	/**
     * Resets the layout information.
     */
	void reset()
	{
		// Width, height and the byte total survive a reset; only positions, counters and indices
		// return to zero.
		this.endIndex = 0;
		this.bottom = 0;
		this.right = 0;
		this.rowCount = 0;
		this.usedBytes = 0;
		this.startIndex = 0;
		this.left = 0;
		this.top = 0;
		// A new list is assigned, so lists obtained earlier from getItems keep their old contents.
		this.items = new List<TextPortion>();
	}
}
