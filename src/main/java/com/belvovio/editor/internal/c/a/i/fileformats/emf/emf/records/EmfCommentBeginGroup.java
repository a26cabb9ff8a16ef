package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Description: Represents EMR_BEGINGROUP record type
 */
public final class EmfCommentBeginGroup extends EmfCommentPublicRecordType
{
	/**
	 * Initializes a new instance of the EmfCommentBeginGroup class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfCommentBeginGroup(EmfRecord record)
	{
		super(record);
	}
	/**
	 * Gets a RectL object that contains the width and height of the points. 
	 */
	private final Rectangle rectangle = new Rectangle();
	/**
	 * Gets a 32-bit unsigned integer that contains the length of the description in bytes, including a single-character null termination sequence. 
	 */
	private int nDescription;
	/**
	 * Gets a Unicode string (variable number of bytes) that contains the group description of the image. The string is empty if this field is missing.
	 * The string is null-terminated.
	 */
	private String description;
	
	public Rectangle getRectangle()
	{ 
		return rectangle; 
	}
	
	/**
	 * Copies into the existing rectangle rather than keeping value, so earlier getRectangle
	 * results see the update. A null value throws NullPointerException.
	 */
	public void setRectangle(Rectangle value)
	{ 
		value.CloneTo(rectangle); 
	}

	public int getNDescription()
	{ 
		return nDescription; 
	}

	public void setNDescription(int value)
	{ 
		// Stored as given. setDescription does not update it, so callers keep the two in step.
		nDescription = value; 
	}

	public String getDescription()
	{ 
		return description; 
	}

	public void setDescription(String value)
	{ 
		description = value; 
	}

}
