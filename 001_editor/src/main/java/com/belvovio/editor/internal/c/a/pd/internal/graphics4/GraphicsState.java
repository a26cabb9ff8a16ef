/*
 * Holds the drawing parameters of a graphics state as mutable fields with defaults. copy()
 * produces a separate state with its own transform, while every other reference field (colors,
 * color spaces and pattern) stays shared between original and copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts10.PdfFont;

public class GraphicsState implements Cloneable
{
	private Matrix2 transform = new Matrix2();
	private ColorSpace2 fillColorSpace = ColorSpace2.getGray();
	private ColorSpace2 strokeColorSpace = ColorSpace2.getGray();
	/**
	 * Both colors start at the ArgbFF000000 constant and both alphas at 1. Flatness starts at 1
	 * and miter limit at 10, while line width, smoothness, line join, dash phase, rendering intent
	 * and blend mode start at 0 and pattern at null.
	 */
	private DrawingColor strokeColor = DrawingColor.ArgbFF000000;
	private DrawingColor fillColor = DrawingColor.ArgbFF000000;
	private float strokeAlpha = 1;
	private float fillAlpha = 1;
	private float lineWidth;
	private PdfFont pattern;
	private float smoothness;
	private int lineJoin;
	private float dashPhase;
	private float flatness = 1;
	private int renderingIntent;
	private int blendMode;
	private float miterLimit = 10;

	/**
	 * Object.clone copies each field by reference, so the transform is replaced by
	 * transform.copy() while colors, color spaces and pattern remain the same objects in both
	 * states.
	 */
	public GraphicsState copy()
	{
		GraphicsState state = (GraphicsState) cloneInternal();
		state.transform = transform.copy();
		return state;
	}

	/**
	 * Returns the stored matrix object itself, not a copy.
	 */
	public Matrix2 getTransform()
	{
		return transform;
	}

	/**
	 * Stores the caller's matrix object directly, so the caller still holds the same reference
	 * afterwards.
	 */
	public void setTransform(Matrix2 transform)
	{
		this.transform = transform;
	}

	public ColorSpace2 getFillColorSpace()
	{
		return fillColorSpace;
	}

	public void setFillColorSpace(ColorSpace2 fillColorSpace)
	{
		this.fillColorSpace = fillColorSpace;
	}

	public ColorSpace2 getStrokeColorSpace()
	{
		return strokeColorSpace;
	}

	public void setStrokeColorSpace(ColorSpace2 strokeColorSpace)
	{
		this.strokeColorSpace = strokeColorSpace;
	}

	public DrawingColor getStrokeColor()
	{
		return strokeColor;
	}

	public void setStrokeColor(DrawingColor strokeColor)
	{
		this.strokeColor = strokeColor;
	}

	public float getStrokeAlpha()
	{
		return strokeAlpha;
	}

	public void setStrokeAlpha(float strokeAlpha)
	{
		this.strokeAlpha = strokeAlpha;
	}

	public float getFillAlpha()
	{
		return fillAlpha;
	}

	public void setFillAlpha(float fillAlpha)
	{
		this.fillAlpha = fillAlpha;
	}

	public DrawingColor getFillColor()
	{
		return fillColor;
	}

	public void setFillColor(DrawingColor fillColor)
	{
		this.fillColor = fillColor;
	}

	public float getLineWidth()
	{
		return lineWidth;
	}

	public void setLineWidth(float lineWidth)
	{
		this.lineWidth = lineWidth;
	}

	public PdfFont getPattern()
	{
		return pattern;
	}

	public void setPattern(PdfFont pattern)
	{
		this.pattern = pattern;
	}

	public float getSmoothness()
	{
		return smoothness;
	}

	public void setSmoothness(float smoothness)
	{
		this.smoothness = smoothness;
	}

	public int getLineJoin()
	{
		return lineJoin;
	}

	public void setLineJoin(int lineJoin)
	{
		this.lineJoin = lineJoin;
	}

	public float getDashPhase()
	{
		return dashPhase;
	}

	public void setDashPhase(float dashPhase)
	{
		this.dashPhase = dashPhase;
	}

	public float getFlatness()
	{
		return flatness;
	}

	public void setFlatness(float flatness)
	{
		this.flatness = flatness;
	}

	public int getRenderingIntent()
	{
		return renderingIntent;
	}

	public void setRenderingIntent(int renderingIntent)
	{
		this.renderingIntent = renderingIntent;
	}

	public int getBlendMode()
	{
		return blendMode;
	}

	public void setBlendMode(int blendMode)
	{
		this.blendMode = blendMode;
	}

	public float getMiterLimit()
	{
		return miterLimit;
	}

	public void setMiterLimit(float miterLimit)
	{
		this.miterLimit = miterLimit;
	}

	/**
	 * This class implements Cloneable, so clone() does not throw here, but the checked exception
	 * must still be caught and is rethrown unchecked.
	 */
	protected Object cloneInternal()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
