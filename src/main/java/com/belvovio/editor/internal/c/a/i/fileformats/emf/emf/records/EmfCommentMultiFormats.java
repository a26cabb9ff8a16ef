package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfFormat;

/**
 * Description: Represents EMR extended attribute structure
 */
public final class EmfCommentMultiFormats extends EmfCommentPublicRecordType
{
	/**
	 * Initializes a new instance of the EmfCommentMultiFormats class.
	 * 
	 * @param record A emfRecord instance, owner of this attribute structure.
	 */
	public EmfCommentMultiFormats(EmfRecord record)
	{
		super(record);
	}

	/**
	 * Gets or sets a RectL object describing the image bounds in device coordinates. This is identical to the rclFrame field in the EmfHeader.
	 */
	private final Rectangle outputRect = new Rectangle();
	/**
	 * Gets an array of objects (variable number of bytes) that describe the set of data formats available for the image. The array contains as many formats as the Count field specifies.
	 */
	private EmfFormat aFormats[];
	/**
	 * Gets an array of objects (variable number of bytes) that store data formats of the image. 
	 * The number of entries in the array is equal to the number of formats specified in the Formats array. For each format specified in the Formats array,
	 * there MUST be a field in OutputData. The contents of each OutputData field identifies the image in the associated format.
	 */
	private byte[][] formatData;

	public Rectangle getOutputRect()
	{
		return outputRect;
	}
	
	/**
	 * Copies into the final outputRect, so getOutputRect always returns the same instance. A null
	 * value throws NullPointerException.
	 */
	public void setOutputRect(Rectangle value)
	{ 
		value.CloneTo(outputRect); 
	}
	
	public EmfFormat[] getAFormats() 
	{
		return aFormats; 
	}

	/**
	 * Entry i of formatData holds the data for aFormats[i]. Neither setter checks that the two
	 * arrays have equal length, so set them together.
	 */
	public void setAFormats(EmfFormat[] value)
	{ 
		aFormats = value; 
	}

	public byte[][] getFormatData()
	{ 
		return formatData; 
	}

	/**
	 * Stored by reference, not copied.
	 */
	public void setFormatData(byte[][] value)
	{ 
		formatData = value; 
	}
}
