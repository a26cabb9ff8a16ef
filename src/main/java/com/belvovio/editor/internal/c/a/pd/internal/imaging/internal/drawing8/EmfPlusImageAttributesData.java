package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

/**
 * Optional data of an EMF+ pen, each field present when its flag is set (0x1 transform, 0x2 start cap, 0x4 end cap, 0x8 join, 0x10 miter limit, 0x20 line style, 0x40 dashed line cap, 0x80 dash offset, 0x100 dashed line data, 0x200 alignment, 0x400 compound line data, 0x800 custom start cap, 0x1000 custom end cap).
 */
public final class EmfPlusImageAttributesData
{
	private ReferenceItem transform;
	/**
	 * Sets Transform.
	 * @param value Transform.
	 */
	public final void setTransform(ReferenceItem value)
	{
		transform = value;
	}

	private int wrapMode;
	/**
	 * Sets WrapMode.
	 * @param value WrapMode.
	 */
	public final void setWrapMode(int value)
	{
		wrapMode = value;
	}

	private int clampColor;
	/**
	 * Sets ClampColor.
	 * @param value ClampColor.
	 */
	public final void setClampColor(int value)
	{
		clampColor = value;
	}

	private int objectClamp;
	/**
	 * Sets ObjectClamp.
	 * @param value ObjectClamp.
	 */
	public final void setObjectClamp(int value)
	{
		objectClamp = value;
	}

	private float gamma;
	/**
	 * Sets Gamma.
	 * @param value Gamma.
	 */
	public final void setGamma(float value)
	{
		gamma = value;
	}

	private int noOp;
	/**
	 * Sets NoOp.
	 * @param value NoOp.
	 */
	public final void setNoOp(int value)
	{
		noOp = value;
	}

	private int colorMatrixFlags;
	/**
	 * Sets ColorMatrixFlags.
	 * @param value ColorMatrixFlags.
	 */
	public final void setColorMatrixFlags(int value)
	{
		colorMatrixFlags = value;
	}

	private float threshold;
	/**
	 * Sets Threshold.
	 * @param value Threshold.
	 */
	public final void setThreshold(float value)
	{
		threshold = value;
	}

	private SectionData layer;
	/**
	 * Sets Layer.
	 * @param value Layer.
	 */
	public final void setLayer(SectionData value)
	{
		layer = value;
	}

	private int sizeLimit;
	/**
	 * Sets SizeLimit.
	 * @param value SizeLimit.
	 */
	public final void setSizeLimit(int value)
	{
		sizeLimit = value;
	}

	private SectionData section;
	/**
	 * Sets Section.
	 * @param value Section.
	 */
	public final void setSection(SectionData value)
	{
		section = value;
	}

	private PageData page;
	/**
	 * Sets Page.
	 * @param value Page.
	 */
	public final void setPage(PageData value)
	{
		page = value;
	}

	private PageData text;
	/**
	 * Sets Text.
	 * @param value Text.
	 */
	public final void setText(PageData value)
	{
		text = value;
	}
}
