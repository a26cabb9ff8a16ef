package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfVertexData;

/**
 * Description: Represents EMR_GRADIENTFILL record type
 */
public final class EmfGradientFill extends EmfDrawingRecordType
{
	/**
	 * Initializes a new instance of the EmfGradientFill class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfGradientFill(EmfRecord record)
	{
		super(record);
	}
	
	/**
	 * Gets a RectL object that defines the bounding rectangle in the device units.
	 */
	private final Rectangle bounds = new Rectangle();
	/**
	 * Gets a 32-bit unsigned integer that specifies the number of TriVertex objects in the 
	 * Vertex Buffer field. This value MUST be 2 or 3.
	 */
	private int nVer;
	/**
	 * Gets a 32-bit unsigned integer that specifies the number of GradientFillRect or GradientFillTriangle objects in the
	 * Mesh field.
	 */
	private int nTri;
	/**
	 * Gets The ulMode field specifies whether a color gradient is horizontal, vertical, or triangular in shape. 
	 * The ulMode field MUST be one of the values from the GRADIENT_FILL enumeration. 
	 */
	private int ulMode;
	/**
	 * Gets A VertexData object that defines the VertexData affected by the record. (variable).
	 */
	private EmfVertexData vertexData;
	
	public Rectangle getBounds()
	{ 
		return bounds; 
	}

	public void setBounds(Rectangle value)
	{ 
		// Copies into the final bounds; a null value throws NullPointerException.
		value.CloneTo(bounds); 
	}

	public int getNVer()
	{ 
		return nVer; 
	}

	public void setNVer(int value)
	{ 
		// The 2-or-3 rule is not enforced; any value is stored.
		nVer = value; 
	}

	public int getNTri()
	{ 
		return nTri; 
	}

	public void setNTri(int value)
	{ 
		// Nothing here checks this count against vertexData.
		nTri = value; 
	}

	public int getUlMode()
	{ 
		return ulMode; 
	}

	public void setUlMode(int value)
	{ 
		// Stored unchecked against the GRADIENT_FILL values.
		ulMode = value; 
	}

	public EmfVertexData getVertexData()
	{ 
		return vertexData; 
	}

	public void setVertexData(EmfVertexData value)
	{ 
		// The counts above are not derived from this object, so keep them in step when replacing
		// it.
		vertexData = value; 
	}
	
}
