package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 * Description: Represents EMR_CREATEDIBPATTERNBRUSHPT record type
 */
public final class EmfCreateDibPatternBrushPt extends EmfObjectCreationRecordType
{
	/**
	 * Initializes a new instance of the EmfCreateDibPatternBrushPt class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfCreateDibPatternBrushPt(EmfRecord record)
	{
		super(record);
	}

	/**
	 * Initializes a new instance of the EmfCreateDibPatternBrushPt class.
	 */
	public EmfCreateDibPatternBrushPt()
	{
		// Builds a record with no owner, typed as a pattern brush. All fields start at 0 or null.
		super(EmfRecordTypeEnum.EMR_CREATEDIBPATTERNBRUSHPT);
	}
	
	/**
	 * Gets the 32-bit index into the EMF Object Table for this 
	 * record. The index MUST be stored in the low word, and the
	 * high word MUST be zero.
	 */
	private int ihBrush;
	/**
	 * Gets a 32-bit unsigned integer enumeration that specifies whether 
	 * the color table is logical palette indices or RGBQUAD color values.
	 * If iUsageSrc is DIB_PAL_COLORS, DIB color table entries
	 * are 16-bit indices into the logical palette in the playback device context.
	 * If iUsageSrc is DIB_RGB_COLORS, DIB color table entries
	 * contain RGBQUAD values. 
	 */
	private int usage;
	/**
	 * Gets a device-independent bitmap (DIB). The bmi field in this object
	 * MUST be a BitmapInfo object. The bitmap color format
	 * MUST be one of the color formats defined in BitmapInfo Method.
	 */
	private WmfDeviceIndependentBitmap bitmapBuffer;
	
	public int getIhBrush()
	{
		return ihBrush; 
	}

	public void setIhBrush(int value)
	{
		// Stored with no masking, so callers must pass the index with a zero high word, e.g. index
		// 5 as 0x00000005.
		ihBrush = value; 
	}

	public int getUsage()
	{ 
		return usage; 
	}
	public void setUsage(int value)
	{ 
		// Tells how the color table in bitmapBuffer is read, so it must match that bitmap.
		usage = value; 
	}

	public WmfDeviceIndependentBitmap getBitmapBuffer()
	{ 
		return bitmapBuffer; 
	}
	public void setBitmapBuffer(WmfDeviceIndependentBitmap value)
	{ 
		bitmapBuffer = value; 
	}
}
