/*
 * Holds the current drawing settings: transform matrix, stroke and fill color spaces and RGB
 * colors, line width, flatness, dash offset, font and size, rendering intent, smoothness, opacity,
 * text mode and rise, and miter limit. Each setting is a plain field behind a get/set pair, and
 * the constructor fills in the defaults. copy() makes a snapshot with a shallow Object.clone and
 * then replaces only the matrix. As a result, the color-space, color and font references are
 * shared between the source and its copies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.SimpleFont;

public class GraphicsState implements Cloneable
{
	/**
	 * Starts as a fresh Matrix2 for each instance; copy() gives each clone its own pattern.copy()
	 * in place of the shared reference.
	 */
	private Matrix2 pattern = new Matrix2();

	public Matrix2 getPattern()
	{
		return pattern;
	}

	public void setPattern(Matrix2 value)
	{
		// Stores the given reference as is; no copy is taken here.
		pattern = value;
	}

	private ColorSpace2 strokeColor;

	public ColorSpace2 getStrokeColor()
	{
		return strokeColor;
	}

	public void setStrokeColor(ColorSpace2 value)
	{
		strokeColor = value;
	}

	private ColorSpace2 fillColor;

	public ColorSpace2 getFillColor()
	{
		return fillColor;
	}

	public void setFillColor(ColorSpace2 value)
	{
		fillColor = value;
	}

	private Color2 strokeRgb;

	public Color2 getStrokeRgb()
	{
		return strokeRgb;
	}

	public void setStrokeRgb(Color2 value)
	{
		strokeRgb = value;
	}

	private float lineWidth;

	public float getLineWidth()
	{
		return lineWidth;
	}

	public void setLineWidth(float value)
	{
		lineWidth = value;
	}

	private float flatness;

	public float getFlatness()
	{
		return flatness;
	}

	public void setFlatness(float value)
	{
		flatness = value;
	}

	private Color2 fillRgb;

	public Color2 getFillRgb()
	{
		return fillRgb;
	}

	public void setFillRgb(Color2 value)
	{
		fillRgb = value;
	}

	private float dashOffset;

	public float getDashOffset()
	{
		return dashOffset;
	}

	public void setDashOffset(float value)
	{
		dashOffset = value;
	}

	private SimpleFont font;

	public SimpleFont getFont()
	{
		return font;
	}

	public void setFont(SimpleFont value)
	{
		font = value;
	}

	private float fontSize;

	public float getFontSize()
	{
		return fontSize;
	}

	public void setFontSize(float value)
	{
		fontSize = value;
	}

	private int renderingIntent;

	public int getRenderingIntent()
	{
		return renderingIntent;
	}

	public void setRenderingIntent(int value)
	{
		renderingIntent = value;
	}

	private float smoothness;

	public float getSmoothness()
	{
		return smoothness;
	}

	public void setSmoothness(float value)
	{
		smoothness = value;
	}

	private float opacity;

	public float getOpacity()
	{
		return opacity;
	}

	public void setOpacity(float value)
	{
		opacity = value;
	}

	private int textMode;

	public int getTextMode()
	{
		return textMode;
	}

	public void setTextMode(int value)
	{
		textMode = value;
	}

	private int textRise;

	public int getTextRise()
	{
		return textRise;
	}

	public void setTextRise(int value)
	{
		textRise = value;
	}

	private float miterLimit;

	public float getMiterLimit()
	{
		return miterLimit;
	}

	public void setMiterLimit(float value)
	{
		miterLimit = value;
	}

	/**
	 * Defaults: gray color spaces and black colors for both stroke and fill, line width, flatness
	 * and opacity of 1, miter limit of 10, and zero for the remaining numbers. The font stays null
	 * until setFont is called.
	 */
	public GraphicsState()
	{
		strokeColor = ColorSpace2.getGray();
		fillColor = ColorSpace2.getGray();
		strokeRgb = Color2.Black;
		fillRgb = Color2.Black;
		lineWidth = 1;
		flatness = 1;
		dashOffset = 0;
		fontSize = 0;
		renderingIntent = 0;
		smoothness = 0;
		opacity = 1;
		textMode = 0;
		textRise = 0;
		miterLimit = 10;
	}

	public GraphicsState copy()
	{
		// Clone first, then overwrite pattern on the clone. Done in the other order, the clone
		// would again point at this instance's matrix.
		GraphicsState state = (GraphicsState)cloneState();
		state.pattern = pattern.copy();
		return state;
	}

	protected Object cloneState()
	{
		try
		{
			// The class implements Cloneable, so Object.clone succeeds here; the catch only turns
			// the checked exception into an unchecked one.
			return clone();
		}
		catch (CloneNotSupportedException exception)
		{
			throw new IllegalStateException(exception);
		}
	}
}
