package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 * Description: Represents EMR_CREATEMONOBRUSH record type
 */
public final class EmfCreateMonoBrush extends EmfObjectCreationRecordType
{
	/**
	 * Initializes a new instance of the EmfCreateMonoBrush class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfCreateMonoBrush(EmfRecord record)
	{
		// Unlike the pattern brush record, this class has no owner-free constructor.
		super(record);
	}

	/**
	 * Held exactly as passed; the setter does no masking or range check.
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
		ihBrush = value; 
	}

	public int getUsage()
	{ 
		return usage; 
	}

	public void setUsage(int value)
	{ 
		// Set together with bitmapBuffer, since it decides how that bitmap's color table is read.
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
