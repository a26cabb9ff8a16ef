/*
 * Plain holder of eleven int values describing one block: min and max x and y, stride, row and
 * column start and end, weight and flags. Every field starts at zero, and each setter stores its
 * value without checking it against the others, so maxX may be set below minX. RawContext creates
 * ten of these per context.
 */
package com.belvovio.editor.internal.rawmodel;

public class BlockInfo{
  	private int minX;
  	public int getMinX()
	{
		return minX;
	}
	public void setMinX(int minX)
	{
		this.minX = minX;
	}
  	private int minY;
  	public int getMinY()
	{
		return minY;
	}
	public void setMinY(int minY)
	{
		this.minY = minY;
	}
  	private int maxX;
  	public int getMaxX()
	{
		return maxX;
	}
	public void setMaxX(int maxX)
	{
		this.maxX = maxX;
	}
  	private int maxY;
  	public int getMaxY()
	{
		return maxY;
	}
	public void setMaxY(int maxY)
	{
		this.maxY = maxY;
	}
  	private int stride;
  	public int getStride()
	{
		return stride;
	}
	public void setStride(int stride)
	{
		this.stride = stride;
	}
  	private int rowStart;
  	public int getRowStart()
	{
		return rowStart;
	}
	public void setRowStart(int rowStart)
	{
		this.rowStart = rowStart;
	}
  	private int colStart;
  	public int getColStart()
	{
		return colStart;
	}
	public void setColStart(int colStart)
	{
		this.colStart = colStart;
	}
  	private int rowEnd;
  	public int getRowEnd()
	{
		return rowEnd;
	}
	public void setRowEnd(int rowEnd)
	{
		this.rowEnd = rowEnd;
	}
  	private int colEnd;
  	public int getColEnd()
	{
		return colEnd;
	}
	public void setColEnd(int colEnd)
	{
		this.colEnd = colEnd;
	}
  	private int weight;
  	public int getWeight()
	{
		return weight;
	}
	public void setWeight(int weight)
	{
		this.weight = weight;
	}
  	/**
  	 * Stored as a plain int; no bits are interpreted here.
  	 */
  	private int flags;
  	public int getFlags()
	{
		return flags;
	}
	public void setFlags(int flags)
	{
		this.flags = flags;
	}

}
