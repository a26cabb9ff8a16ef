package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Description: Represents EMR_GLSBOUNDEDRECORD record type
 */
public final class EmfGlsBoundedRecord extends EmfOpenGlRecordType
{
	/**
	 * Initializes a new instance of the EmfGlsBoundedRecord class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfGlsBoundedRecord(EmfRecord record)
	{
		// Only an owner-record constructor exists for this type.
		super(record);
	}
	
	/**
	 * Gets a RectL object that defines the bounding rectangle in device units. This 
	 * member specifies the smallest rectangle that fully bounds the graphics object defined by the OpenGL command stream.
	 */
	private final Rectangle bounds = new Rectangle();
	/**
	 * Gets a 32-bit unsigned integer that specifies the number of bytes in 
	 * the Data field. This value MUST be a multiple of 4, to maintain DWORD alignment.
	 */
	private int cbData;
	/**
	 * Gets an array of bytes that specifies any valid OpenGL command stream (variable).
	 */
	private byte[] data;
	
	public Rectangle getBounds()
	{
		return bounds; 
	}

	public void setBounds(Rectangle value)
	{
		value.CloneTo(bounds); 
	}

	public int getCbData()
	{ 
		return cbData; 
	}

	public void setCbData(int value)
	{ 
		// The multiple-of-4 rule is not enforced here: 12 is accepted, and so is 10.
		cbData = value; 
	}

	public byte[] getData()
	{ 
		return data; 
	}

	public void setData(byte[] value)
	{ 
		// Not compared with cbData and kept by reference, so set the two to agree.
		data = value; 
	}
}
