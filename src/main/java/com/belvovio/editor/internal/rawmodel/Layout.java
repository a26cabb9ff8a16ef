/*
 * Holds edge coordinates (left, top, right, bottom), a position and size (x, y, width, height) and
 * a float scale, all zero by default.
 */
package com.belvovio.editor.internal.rawmodel;

public class Layout{

  	/**
  	 * Each setter writes only its own field, so width need not equal right minus left unless the
  	 * caller keeps them in step.
  	 */
  	private int left;
  	public int getLeft()
	{
		return left;
	}
	public void setLeft(int left)
	{
		this.left = left;
	}
	private int top;
	public int getTop()
	{
		return top;
	}
	public void setTop(int top)
	{
		this.top = top;
	}
	private int right;
	public int getRight()
	{
		return right;
	}
	public void setRight(int right)
	{
		this.right = right;
	}
	private int bottom;
	public int getBottom()
	{
		return bottom;
	}
	public void setBottom(int bottom)
	{
		this.bottom = bottom;
	}
	private int x;
	public int getX()
	{
		return x;
	}
	public void setX(int x)
	{
		this.x = x;
	}
	private int y;
	public int getY()
	{
		return y;
	}
	public void setY(int y)
	{
		this.y = y;
	}
	private int width;
	public int getWidth()
	{
		return width;
	}
	public void setWidth(int width)
	{
		this.width = width;
	}
	private int height;
	public int getHeight()
	{
		return height;
	}
	public void setHeight(int height){
		this.height = height;
	}

	private float scale;
	public float getScale()
	{
		return scale;
	}
	public void setScale(float scale)
	{
		this.scale = scale;
	}

}
