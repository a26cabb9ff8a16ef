package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;

/**
 * Description: Represents EMR_EXTTEXTOUTA record type
 */
public final class EmfExtTextOutA extends EmfDrawingRecordType
{
	/**
	 * Initializes a new instance of the EmfExtTextOutA class.
	 * 
	 * @param record A EMFrecord instance, owner of this attribute structure.
	 */
	public EmfExtTextOutA(EmfRecord record)
	{
		super(record);
	}

	/**
	 * Initializes a new instance of the EmfExtTextOutA class.
	 */
	public EmfExtTextOutA()
	{
		// Builds a record without an owner; aEmrText stays null until set.
		super(EmfRecordTypeEnum.EMR_EXTTEXTOUTA);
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
	private EmfText aEmrText;
	
	public Rectangle getBounds()
	{ 
		return bounds; 
	}

	/**
	 * Copies into the final bounds field, so callers holding getBounds see the change. A null
	 * value throws NullPointerException.
	 */
	public void setBounds(Rectangle value)
	{ 
		value.CloneTo(bounds); 
	}

	public int getIGraphicsMode()
	{ 
		return iGraphicsMode; 
	}

	public void setIGraphicsMode(int value)
	{ 
		// Stored without checking it against known modes.
		iGraphicsMode = value; 
	}

	public float getExScale()
	{ 
		return exScale; 
	}

	public void setExScale(float value)
	{ 
		// Stored as given; a zero or negative scale is not rejected.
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

	public EmfText getAEmrText()
	{
		return aEmrText; 
	}

	public void setAEmrText(EmfText value)
	{
		// Kept by reference, not copied.
		aEmrText = value; 
	}
}
