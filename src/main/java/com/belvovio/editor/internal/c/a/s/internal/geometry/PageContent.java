package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;

/**
 Positioned page content.
 */
public class PageContent extends ContainerElement
{

	/**
	 The page size.
	 */
	private SizeF2 size = SizeF2.getEmpty();
	/**
	 Gets the page size.
	 */
	public final SizeF2 getSize()
	{
		return this.size;
	}

	/**
	 Gets the width.
	 */
	public final float getWidth()
	{
		return this.size.getWidth();
	}

	/**
	 Gets the height.
	 */
	public final float getHeight()
	{
		return this.size.getHeight();
	}

	/**
	 * The page width is in points, converted to pixels and rounded by UnitConverter. Likewise for
	 * the height.
	 */
	public final int getWidthPixels()
	{
		return UnitConverter.pointsToPixelsRounded(this.getWidth());
	}

	public final int getHeightPixels()
	{
		return UnitConverter.pointsToPixelsRounded(this.getHeight());
	}

	private int pageNumber;

	/**
	 Gets the page number.
	 */
	public final int getPageNumber()
	{
		return this.pageNumber;
	}

	private boolean flagged;
	/**
	 Initializes a new instance of the PageContent class.
	 
	 @param width Width of the page.
	 @param height Height of the page.
	 */
	public PageContent(float width, float height)
	{
		// This constructor always uses page number 0.
		this(new SizeF2(width, height), 0);
	}

	/**
	 Initializes a new instance of the PageContent class.

	 @param sizeIn The size.
	 @param pageNumber The pagenumber.
	 */
	public PageContent(SizeF2 sizeIn, int pageNumber)
	{
		this.flagged = false;
		// The size is copied, so later changes to the caller's size do not resize the page.
		sizeIn.copyTo(this.size);
		this.pageNumber = pageNumber;
	}

}
