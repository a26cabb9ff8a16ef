package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Description: EMR_INVERTRGN
 */
public final class EmfInvertRgn extends EmfStateRecordType
{
	/**
	 * Initializes a new instance of the EmfInvertRgn class.
	 * 
	 * @param record A EMFrecord instance, owner of this attribute structure.
	 */
	public EmfInvertRgn(EmfRecord record)
	{
		// Classed as a state record. It keeps its region as raw bytes rather than the parsed
		// region object that EmfFillRgn uses.
		super(record);
	}

	/**
	 * Gets a RectL object that defines the bounding rectangle in logical units.
	 */
	private final Rectangle bounds = new Rectangle();
	/**
	 * Gets a 32-bit unsigned integer that defines the size, in bytes, of RgnData.
	 */
	private int rgnDataSize;
	/**
	 * Gets a region data block (RegionData) that defines the region to be inverted.
	 */
	private byte[] rgnData;
	
	public Rectangle getBounds()
	{
		return bounds; 
	}
	
	public void setBounds(Rectangle value)
	{ 
		value.CloneTo(bounds); 
	}

	public int getRgnDataSize()
	{ 
		return rgnDataSize; 
	}

	public void setRgnDataSize(int value)
	{ 
		// Not derived from rgnData; setting one leaves the other as it was.
		rgnDataSize = value; 
	}

	public byte[] getRgnData()
	{ 
		return rgnData; 
	}
	
	public void setRgnData(byte[] value)
	{ 
		rgnData = value; 
	}

}
