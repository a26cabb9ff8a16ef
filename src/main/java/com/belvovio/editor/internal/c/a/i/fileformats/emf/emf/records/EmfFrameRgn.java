package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;

/**
 * Description: Represents EMR_FRAMERGN record type
 */
public final class EmfFrameRgn extends EmfDrawingRecordType
{
	/**
	 * Initializes a new instance of the EmfFrameRgn class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfFrameRgn(EmfRecord record)
	{
		super(record);
	}

	/**
	 * Initializes a new instance of the EmfFrameRgn class.
	 */
	public EmfFrameRgn()
	{
		// Owner-free constructor; numeric fields start at 0 and rgnData at null.
		super(EmfRecordTypeEnum.EMR_FRAMERGN);
	}
	
	
	/**
	 * Gets A RectL object that defines the clipping and opaquing rectangle in logical units.
	 */
	private final Rectangle bounds = new Rectangle();
	/**
	 * Gets the size, in bytes, of the region data.
	 */
	private int rgnDataSize;
	/**
	 * Gets the index of the brush used to frame the region.
	 */
	private int ihBrush;
	/**
	 * Gets The brush width of the region to be filled.
	 */
	private int width;
	/**
	 * Gets The brush height of the region to be filled.
	 */
	private int height;
	/**
	 * Gets The region to be filled. Structure of the region defines a region that consists of a series of rectangles.
	 */
	private EmfRegionData rgnData;
	
	public Rectangle getBounds()
	{
		return bounds; 
	}

	public void setBounds(Rectangle value)
	{
		// Copies into the final bounds field; a null value throws NullPointerException.
		value.CloneTo(bounds); 
	}

	public int getRgnDataSize()
	{
		return rgnDataSize; 
	}

	public void setRgnDataSize(int value)
	{
		// Kept apart from rgnData, so changing one never updates the other.
		rgnDataSize = value; 
	}

	public int getIhBrush()
	{
		return ihBrush; 
	}

	public void setIhBrush(int value)
	{
		ihBrush = value; 
	}

	public int getWidth()
	{ 
		return width; 
	}

	public void setWidth(int value)
	{ 
		// Neither width nor height is checked for zero or sign.
		width = value; 
	}

	public int getHeight()
	{ 
		return height;
	}

	public void setHeight(int value)
	{ 
		height = value; 
	}

	public EmfRegionData getRgnData()
	{
		return rgnData; 
	}

	public void setRgnData(EmfRegionData value)
	{
		// Stored by reference.
		rgnData = value; 
	}
}
