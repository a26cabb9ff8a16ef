package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

/**
 * Optional data of an EMF+ pen, each field present when its flag is set (0x1 transform, 0x2 start cap, 0x4 end cap, 0x8 join, 0x10 miter limit, 0x20 line style, 0x40 dashed line cap, 0x80 dash offset, 0x100 dashed line data, 0x200 alignment, 0x400 compound line data, 0x800 custom start cap, 0x1000 custom end cap).
 */
public final class EmfPlusImageAttributesData
{
	private ReferenceItem transform;
	/**
	 * Gets Transform.
	 * @return Transform.
	 */
	public final ReferenceItem getTransform()
	{
		return transform;
	}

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
	 * Gets WrapMode.
	 * @return WrapMode.
	 */
	public final int getWrapMode()
	{
		return wrapMode;
	}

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
	 * Gets ClampColor.
	 * @return ClampColor.
	 */
	public final int getClampColor()
	{
		return clampColor;
	}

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
	 * Gets ObjectClamp.
	 * @return ObjectClamp.
	 */
	public final int getObjectClamp()
	{
		return objectClamp;
	}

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
	 * Gets Gamma.
	 * @return Gamma.
	 */
	public final float getGamma()
	{
		return gamma;
	}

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
	 * Gets NoOp.
	 * @return NoOp.
	 */
	public final int getNoOp()
	{
		return noOp;
	}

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
	 * Gets ColorMatrixFlags.
	 * @return ColorMatrixFlags.
	 */
	public final int getColorMatrixFlags()
	{
		return colorMatrixFlags;
	}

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
	 * Gets Threshold.
	 * @return Threshold.
	 */
	public final float getThreshold()
	{
		return threshold;
	}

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
	 * Gets Layer.
	 * @return Layer.
	 */
	public final SectionData getLayer()
	{
		return layer;
	}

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
	 * Gets SizeLimit.
	 * @return SizeLimit.
	 */
	public final int getSizeLimit()
	{
		return sizeLimit;
	}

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
	 * Gets Section.
	 * @return Section.
	 */
	public final SectionData getSection()
	{
		return section;
	}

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
	 * Gets Page.
	 * @return Page.
	 */
	public final PageData getPage()
	{
		return page;
	}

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
	 * Gets Text.
	 * @return Text.
	 */
	public final PageData getText()
	{
		return text;
	}

	/**
	 * Sets Text.
	 * @param value Text.
	 */
	public final void setText(PageData value)
	{
		text = value;
	}
}
