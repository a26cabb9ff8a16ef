/*
 * Holds the border, fill and shape properties of a chart's drop bars, each created on first
 * request by its getter.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Represents the drop bars in the stock chart.
 */
public class DropBars
{
	private Area area;
	private Line border;
	private Chart chart;
	private ShapePropertyCollection shapeProperties;

	DropBars(Chart chart)
	{
		this.chart = chart;
	}

	/**
	 * Gets line/border formatting of the drop bars.
	 */
	public Line getBorder()
	{
		if (border == null)
		{
			border = new Line(chart, this);
		}

		return border;
	}

	/**
	 * The peek methods return the field without creating it, so null shows the part was never
	 * requested or copied.
	 */
	Line peekBorder()
	{
		return border;
	}

	Area peekArea()
	{
		return area;
	}

	/**
	 * Gets background fill of the drop bars.
	 */
	public Area getArea()
	{
		if (area == null)
		{
			area = new Area(chart, this);
		}

		return area;
	}

	void copyFrom(DropBars source, CopyOptions options)
	{
		// Only parts the source has created are copied; parts the source lacks are left as they
		// are here.
		if (source.area != null)
		{
			getArea().copyFrom(source.area, options);
		}

		if (source.border != null)
		{
			getBorder().copyFrom(source.border, options);
		}

		if (source.shapeProperties != null)
		{
			getShapeProperties().copyFrom(source.shapeProperties, options);
		}
	}

	ShapePropertyCollection getShapeProperties()
	{
		if (shapeProperties == null)
		{
			shapeProperties = new ShapePropertyCollection(chart, this, 9);
		}

		return shapeProperties;
	}
}
