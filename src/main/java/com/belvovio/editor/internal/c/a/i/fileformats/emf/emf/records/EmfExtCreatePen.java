package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPenEx;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 * Description: Represents EMR_EXTCREATEPEN record type
 */
public final class EmfExtCreatePen extends EmfObjectCreationRecordType
{
	/**
	 * Initializes a new instance of the EmfExtCreatePen class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfExtCreatePen(EmfRecord record)
	{
		super(record);
	}
	
	/**
	 * Initializes a new instance of the EmfExtCreatePen class.
	 */
	public EmfExtCreatePen()
	{
		// Builds a record without an owner; elp and bitmapBuffer stay null until set.
		super(EmfRecordTypeEnum.EMR_EXTCREATEPEN);
	}
	
	/**
	 * Gets the 32-bit index into the EMF Object Table for this 
	 * record. The index MUST be stored in the low word, and the
	 * high word MUST be zero.
	 */
	private int ihPen;
	/**
	 * Gets an extended logical pen (EXTLOGPEN) object that defines the pen attributes.
	 */
	private EmfLogPenEx elp;
	/**
	 * Gets a device-independent bitmap (DIB). The bmi field in this object
	 * MUST be a BitmapInfo object. The bitmap color format
	 * MUST be one of the color formats defined in BitmapInfo Method.
	 */
	private WmfDeviceIndependentBitmap bitmapBuffer;
	
	public int getIhPen()
	{ 
		return ihPen;
	}
	public void setIhPen(int value)
	{
		// Stored without masking, so the caller keeps the high word zero.
		ihPen = value; 
	}
	
	public EmfLogPenEx getElp()
	{ 
		return elp;
	}
	
	public void setElp(EmfLogPenEx value)
	{
		elp = value; 
	}
	
	public WmfDeviceIndependentBitmap getBitmapBuffer()
	{ 
		return bitmapBuffer;
	}

	public void setBitmapBuffer(WmfDeviceIndependentBitmap value)
	{ 
		// Kept by reference. elp and this bitmap are set independently, and nothing here checks
		// that they agree.
		bitmapBuffer = value;
	}
}
