package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Encapsulates a custom graphics line cap.
 */
@Attribute2
public class CustomLineCap2
{
	/**
	 * The paths are stored as given; no constructor or setter rejects null.
	 */
	private GraphicsPath3 fillPath;
	private GraphicsPath3 strokePath;
	private int baseCap;
	private float baseInset;
	/**
	 * strokeJoin and widthScale are never set by a constructor, so they start at 0 and 0f until
	 * their setters are called.
	 */
	private int strokeJoin;
	private float widthScale;

	/**
	 * Initializes a new object of the CustomLineCap class
	 * with the specified fill path and stroke path.
	 */
	public CustomLineCap2(GraphicsPath3 fillPath, GraphicsPath3 strokePath)
	{
		// Defaults to base cap 0, the Flat value in LineCapStyle, and then to an inset of 0.
		this(fillPath, strokePath, 0 /* LineCapStyle.Flat */);
	}

	/**
	 * Initializes a new object of the CustomLineCap class
	 * with the specified fill path, stroke path, and line cap style.
	 */
	public CustomLineCap2(GraphicsPath3 fillPath, GraphicsPath3 strokePath, int baseCap)
	{
		this(fillPath, strokePath, baseCap, 0);
	}

	/**
	 * Initializes a new object of the CustomLineCap class
	 * with the specified fill path, stroke path, line cap
	 * style, and inset.
	 */
	public CustomLineCap2(GraphicsPath3 fillPath, GraphicsPath3 strokePath, int baseCap, float baseInset)
	{
		this.fillPath = fillPath;
		this.strokePath = strokePath;
		this.baseCap = baseCap;
		this.baseInset = baseInset;
	}

	/**
	 * Gets the fill path for this CustomLineCap class.
	 */
	public GraphicsPath3 getFillPath()
	{
		return fillPath;
	}

	/**
	 * Sets the fill path for this CustomLineCap class.
	 */
	public void setFillPath(GraphicsPath3 value)
	{
		this.fillPath = value;
	}

	/**
	 * Gets the stroke path for this CustomLineCap class.
	 */
	public GraphicsPath3 getStrokePath()
	{
		return strokePath;
	}

	/**
	 * Sets the stroke path for this CustomLineCap class.
	 */
	public void setStrokePath(GraphicsPath3 value)
	{
		this.strokePath = value;
	}

	/**
	 * Gets how the end of a line drawn with this CustomLineCap class
	 * and a Pen class is attached to the line.
	 */
	public int getStrokeJoin()
	{
		return strokeJoin;
	}

	/**
	 * Sets how the end of a line drawn with this CustomLineCap class
	 * and a Pen class is attached to the line.
	 */
	public void setStrokeJoin(int value)
	{
		strokeJoin = value;
	}

	/**
	 * Gets the line cap style on which this custom line cap is based.
	 */
	public int getBaseCap()
	{
		return baseCap;
	}

	/**
	 * Sets the line cap style on which this custom line cap is based.
	 */
	public void setBaseCap(int value)
	{
		baseCap = value;
	}

	/**
	 * Gets a digit that specifies the distance between the beginning of the line
	 * and the base of this custom line cap.
	 */
	public float getBaseInset()
	{
		return baseInset;
	}

	/**
	 * Sets a digit that specifies the distance between the beginning of the line
	 * and the base of this custom line cap.
	 */
	public void setBaseInset(float value)
	{
		baseInset = value;
	}

	/**
	 * Gets a value that specifies how much the width of this CustomLineCap class
	 * is scaled, relative to the width of the Pen class that draws the CustomLineCap class.
	 */
	public float getWidthScale()
	{
		return widthScale;
	}

	/**
	 * Sets a value that specifies how much the width of this CustomLineCap class
	 * is scaled, relative to the width of the Pen class that draws the CustomLineCap class.
	 */
	public void setWidthScale(float value)
	{
		widthScale = value;
	}

	/**
	 * Sets the start cap and the end cap. Not implemented.
	 */
	public void setStrokeCaps(int startCap, int endCap)
	{
		// Always throws; no start or end cap is stored.
		throw new NotImplementedException();
	}

	public void getStrokeCaps(int[] startCap, int[] endCap)
	{
		// Always throws; the arrays passed in are never written.
		throw new NotImplementedException();
	}
}
