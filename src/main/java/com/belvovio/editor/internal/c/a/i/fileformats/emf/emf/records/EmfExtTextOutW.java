package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;

/**
 * Description: Represents EMR_EXTTEXTOUTW record type
 */
public final class EmfExtTextOutW extends EmfDrawingRecordType
{
	/**
	 * Initializes a new instance of the EmfExtTextOutW class.
	 * 
	 * @param record A EMFrecord instance, owner of this attribute structure.
	 */
	public EmfExtTextOutW(EmfRecord record)
	{
		super(record);
	}

	/**
	 * Initializes a new instance of the EmfExtTextOutW class.
	 */
	public EmfExtTextOutW()
	{
		// Same as the A variant except for the record type; wEmrText stays null until set.
		super(EmfRecordTypeEnum.EMR_EXTTEXTOUTW);
	}
	
	
	/**
	 * Gets A RectL object that defines the clipping and opaquing rectangle in logical units.
	 */
	private final Rectangle bounds = new Rectangle();
	/**
	 * Gets The graphics mode to use for drawing operations.
	 */
	private int iGraphicsMode;
	/**
	 * Gets A scaling factor in the x-axis from pixels to .01 millimeter units.
	 */
	private float exScale;
	/**
	 * Gets A scaling factor in the y-axis from pixels to .01 millimeter units.
	 */
	private float eyScale;
	/**
	 * Gets the text output object of the record.
	 */
	private EmfText wEmrText;
	
	public Rectangle getBounds()
	{
		return bounds; 
	}

	public void setBounds(Rectangle value)
	{
		// Copies into bounds rather than replacing it, so getBounds always returns the same
		// instance. A null value throws NullPointerException.
		value.CloneTo(bounds); 
	}

	public int getIGraphicsMode()
	{
		return iGraphicsMode; 
	}

	public void setIGraphicsMode(int value)
	{
		iGraphicsMode = value; 
	}

	public float getExScale()
	{ 
		return exScale; 
	}

	public void setExScale(float value)
	{ 
		// Zero or negative factors are accepted unchanged.
		exScale = value; 
	}

	public float getEyScale()
	{
		return eyScale; 
	}

	public void setEyScale(float value)
	{ 
		eyScale = value; 
	}

	public EmfText getWEmrText()
	{
		return wEmrText; 
	}

	public void setWEmrText(EmfText value)
	{
		// Kept by reference, so later changes to value show through.
		wEmrText = value; 
	}
}
