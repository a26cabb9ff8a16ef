package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;

/**
 * Description: Represents EMR_FILLRGN record type
 */
public final class EmfFillRgn extends EmfDrawingRecordType
{
	/**
	 * Initializes a new instance of the EmfFillRgn class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfFillRgn(EmfRecord record)
	{
		super(record);
	}

	/**
	 * Initializes a new instance of the EmfFillRgn class.
	 */
	public EmfFillRgn()
	{
		// Builds a record with no owner; rgnData stays null until set.
		super(EmfRecordTypeEnum.EMR_FILLRGN);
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
	 * Gets the index of the brush used to fill the region.
	 */
	private int ihBrush;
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
		// Copies into the existing bounds; a null value throws NullPointerException.
		value.CloneTo(bounds); 
	}

	public int getRgnDataSize()
	{
		return rgnDataSize; 
	}

	public void setRgnDataSize(int value)
	{
		// Not derived from rgnData, and setRgnData leaves it alone, so set both to agree.
		rgnDataSize = value; 
	}

	public int getIhBrush()
	{ 
		return ihBrush; 
	}

	public void setIhBrush(int value)
	{ 
		// Stored with no range check.
		ihBrush = value; 
	}

	public EmfRegionData getRgnData()
	{
		return rgnData; 
	}

	public void setRgnData(EmfRegionData value)
	{
		// Kept by reference, not copied.
		rgnData = value; 
	}
}
