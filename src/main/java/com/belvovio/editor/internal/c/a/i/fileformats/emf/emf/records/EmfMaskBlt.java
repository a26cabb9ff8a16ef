package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 * Description: Represents EMR_MASKBLT record type
 */
public final class EmfMaskBlt extends EmfBitmapRecordType
{
	/**
	 * Initializes a new instance of the EmfMaskBlt class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfMaskBlt(EmfRecord record)
	{
		// Only an owner-record constructor exists; every field starts at 0 or null.
		super(record);
	}
	
	/**
	 * Gets a RectL object that specifies the logical rectangle that is bounded by 
	 * the destination rectangle in logical units.
	 */
	private final Rectangle bounds = new Rectangle();
	/**
	 * Gets a 32-bit signed integer that defines the logical x-coordinate of the upper left corner of the destination rectangle.
	 */
	private int xDest;
	/**
	 * Gets a 32-bit signed integer that defines the logical y-coordinate of the upper left corner of the destination rectangle.
	 */
	private int yDest;
	/**
	 * Gets a 32-bit signed integer that defines the width, in logical units, of the source
	 * and destination bitmap image.
	 */
	private int cxDest;
	/**
	 * Gets a 32-bit signed integer that defines the height, in logical units, of the source
	 * and destination bitmap image.
	 */
	private int cyDest;
	/**
	 * Gets the raster operation code (ROP) argument.
	 */
	private EmfRop4 rop4;
	/**
	 * Gets a 32-bit signed integer that defines the logical x-coordinate of the upper left corner of the source bitmap rectangle.
	 */
	private int xSrc;
	/**
	 * Gets a 32-bit signed integer that defines the logical y-coordinate of the upper left corner of the source bitmap rectangle.
	 */
	private int ySrc;
	/**
	 * Gets an XForm object that contains the transform that defines the coordinate space for the source bitmap.
	 */
	private Matrix xformSrc;
	/**
	 * Gets a ColorRef that defines the background color of the device-independent bitmap (DIB).
	 */
	private int argb32BkColorSrc;
	/**
	 * Gets a 32-bit unsigned integer that defines whether the Bitmap member data is 
	 * an array of palette indices (DIB_PAL_COLORS) or an image that specifies literal RGB color values (DIB_RGB_COLORS).
	 */
	private int usageSrc;
	/**
	 * Gets a 32-bit signed integer that defines the logical x-coordinate of the upper left corner of the mask rectangle.
	 */
	private int xMask;
	/**
	 * Gets a 32-bit signed integer that defines the logical y-coordinate of the upper left corner of the mask rectangle.
	 */
	private int yMask;
	/**
	 * Gets a 32-bit unsigned integer that defines whether the BmiMask field is 
	 * an array of palette indices (DIB_PAL_COLORS) or an image that 
	 * specifies literal RGB color values (DIB_RGB_COLORS).
	 */
	private int usageMask;
	/**
	 * Gets a DeviceIndependentBitmap object that contains the source bitmap.
	 */
	private WmfDeviceIndependentBitmap sourceBitmap;
	/**
	 * Gets a DeviceIndependentBitmap object that contains the mask bitmap.
	 */
	private WmfDeviceIndependentBitmap maskBitmap;
	
	public Rectangle getBounds()
	{
		return bounds; 
	}
	
	public void setBounds(Rectangle value)
	{ 
		// Copies into the final bounds, so getBounds always returns the same instance. A null
		// value throws NullPointerException.
		value.CloneTo(bounds); 
	}

	public int getXDest()
	{ 
		return xDest; 
	}

	public void setXDest(int value)
	{ 
		xDest = value; 
	}

	public int getYDest()
	{ 
		return yDest; 
	}

	public void setYDest(int value)
	{ 
		yDest = value; 
	}

	public int getCxDest()
	{ 
		return cxDest; 
	}

	public void setCxDest(int value)
	{ 
		// One width and height serve the destination, the source and the mask; there are no
		// separate source or mask sizes.
		cxDest = value; 
	}

	public int getCyDest()
	{ 
		return cyDest; 
	}

	public void setCyDest(int value)
	{ 
		cyDest = value; 
	}

	public EmfRop4 getRop4()
	{
		return rop4; 
	}

	public void setRop4(EmfRop4 value)
	{ 
		// Stored by reference; a null value is accepted.
		rop4 = value; 
	}

	public int getXSrc()
	{ 
		return xSrc; 
	}

	public void setXSrc(int value)
	{ 
		// Source coordinates are stored unchecked, like the mask ones.
		xSrc = value; 
	}

	public int getYSrc()
	{ 
		return ySrc; 
	}

	public void setYSrc(int value)
	{ 
		ySrc = value; 
	}

	public Matrix getXformSrc()
	{ 
		return xformSrc; 
	}

	public void setXformSrc(Matrix value)
	{ 
		// Unlike bounds, the matrix is kept by reference, so later changes to the caller's Matrix
		// show through here.
		xformSrc = value; 
	}

	public int getArgb32BkColorSrc()
	{
		return argb32BkColorSrc; 
	}

	public void setArgb32BkColorSrc(int value)
	{ 
		// One packed int; channels are not split here.
		argb32BkColorSrc = value; 
	}

	public int getUsageSrc()
	{ 
		return usageSrc; 
	}

	public void setUsageSrc(int value)
	{ 
		// Read with sourceBitmap. usageMask is separate, so the two bitmaps can use different
		// kinds of color table.
		usageSrc = value; 
	}

	public int getXMask()
	{ 
		return xMask; 
	}

	public void setXMask(int value)
	{ 
		// Offset into maskBitmap, stored without checking it against that bitmap's size.
		xMask = value; 
	}

	public int getYMask()
	{ 
		return yMask; 
	}

	public void setYMask(int value)
	{ 
		yMask = value; 
	}

	public int getUsageMask()
	{ 
		return usageMask; 
	}

	public void setUsageMask(int value)
	{ 
		usageMask = value; 
	}

	public WmfDeviceIndependentBitmap getSourceBitmap()
	{ 
		return sourceBitmap; 
	}

	public void setSourceBitmap(WmfDeviceIndependentBitmap value)
	{ 
		// Source and mask are separate objects. Nothing here checks that their sizes cover cxDest
		// by cyDest from the given offsets.
		sourceBitmap = value; 
	}

	public WmfDeviceIndependentBitmap getMaskBitmap()
	{ 
		return maskBitmap; 
	}

	public void setMaskBitmap(WmfDeviceIndependentBitmap value)
	{ 
		maskBitmap = value; 
	}

}
