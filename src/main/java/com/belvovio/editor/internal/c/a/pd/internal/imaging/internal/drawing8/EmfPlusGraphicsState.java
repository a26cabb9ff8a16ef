/*
 * Holds plain float, int and boolean values, each read and written through its own accessor with
 * no checks. It also holds two PointF2 transforms that are exposed either as the held object or
 * copied into one the caller supplies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class EmfPlusGraphicsState extends EmfPlusObject2
{
	private float width;
	private float height;

	public final float getWidth()
	{
		return this.width;
	}

	public final void setWidth(float value)
	{
		this.width = value;
	}

	public final float getHeight()
	{
		return this.height;
	}

	public final void setHeight(float value)
	{
		this.height = value;
	}

	private float rotation;

	public final float getRotation()
	{
		return this.rotation;
	}

	public final void setRotation(float value)
	{
		this.rotation = value;
	}

	private boolean antiAlias;

	public final boolean isAntiAlias()
	{
		return this.antiAlias;
	}

	public final void setAntiAlias(boolean value)
	{
		this.antiAlias = value;
	}

	private int hAlign;

	public final int getHAlign()
	{
		return this.hAlign;
	}

	public final void setHAlign(int value)
	{
		this.hAlign = value;
	}

	private int vAlign;

	public final int getVAlign()
	{
		return this.vAlign;
	}

	public final void setVAlign(int value)
	{
		this.vAlign = value;
	}

	private int wrapMode;

	public final int getWrapMode()
	{
		return this.wrapMode;
	}

	public final void setWrapMode(int value)
	{
		this.wrapMode = value;
	}

	private float lineSpacing;

	public final float getLineSpacing()
	{
		return this.lineSpacing;
	}

	public final void setLineSpacing(float value)
	{
		this.lineSpacing = value;
	}

	private float fontSize;

	public final float getFontSize()
	{
		return this.fontSize;
	}

	public final void setFontSize(float value)
	{
		this.fontSize = value;
	}

	/**
	 * Created with each instance and never replaced, since there is no setter. getTransform
	 * returns this same object, not a copy, so the caller holds the state's own instance.
	 */
	private PointF2 transform = new PointF2();

	public final PointF2 getTransform()
	{
		return this.transform;
	}
	/**
	 * Goes through PointF2.copyTo into the caller's object a, leaving the held transform as the
	 * source. Use this instead of getTransform when the caller should not share the held instance.
	 */
	public final void copyTransformTo(PointF2 a)
	{
		this.transform.copyTo(a);
	}

	/**
	 * Follows the same sharing rule as transform: one instance per state, exposed directly by
	 * getWorldTransform and copied out by copyWorldTransformTo.
	 */
	private PointF2 worldTransform = new PointF2();

	public final PointF2 getWorldTransform()
	{
		return this.worldTransform;
	}

	public final void copyWorldTransformTo(PointF2 a)
	{
		this.worldTransform.copyTo(a);
	}
}
