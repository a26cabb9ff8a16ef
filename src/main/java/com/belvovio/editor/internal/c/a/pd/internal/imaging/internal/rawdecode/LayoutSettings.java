/*
 * Holds a grid layout: column and row counts, cell size, four integer margins and a float spacing.
 * Every field starts at zero and the setters store values unchecked. Totals such as columns times
 * cellWidth plus margins are not computed here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode;

public class LayoutSettings
{
	private int columns;
	private int rows;
	private int cellWidth;
	private int cellHeight;

	private int marginTop;
	private int marginLeft;
	private int marginRight;
	private int marginBottom;

	/**
	 * spacing is the only float; the other eight values are ints.
	 */
	private float spacing;

	public int getColumns()
	{
		return columns;
	}

	public void setColumns(int columns)
	{
		this.columns = columns;
	}

	public int getRows()
	{
		return rows;
	}

	public void setRows(int rows)
	{
		this.rows = rows;
	}

	public int getCellWidth()
	{
		return cellWidth;
	}

	public void setCellWidth(int cellWidth)
	{
		this.cellWidth = cellWidth;
	}

	public int getCellHeight()
	{
		return cellHeight;
	}

	public void setCellHeight(int cellHeight)
	{
		this.cellHeight = cellHeight;
	}

	public int getMarginTop()
	{
		return marginTop;
	}

	public void setMarginTop(int marginTop)
	{
		this.marginTop = marginTop;
	}

	public int getMarginLeft()
	{
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft)
	{
		this.marginLeft = marginLeft;
	}

	public int getMarginRight()
	{
		return marginRight;
	}

	public void setMarginRight(int marginRight)
	{
		this.marginRight = marginRight;
	}

	public int getMarginBottom()
	{
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom)
	{
		this.marginBottom = marginBottom;
	}

	public float getSpacing()
	{
		return spacing;
	}

	public void setSpacing(float spacing)
	{
		this.spacing = spacing;
	}
}
