package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * Description: Represents EMR_EXTFLOODFILL record type
 */
public final class EmfExtFloodFill extends EmfDrawingRecordType
{
	/**
	 * Initializes a new instance of the EmfExtFloodFill class.
	 * 
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfExtFloodFill(EmfRecord record)
	{
		super(record);
	}
	
	/**
	 * Gets A PointL object that defines the starting point of the bounding rectangle of the target region.
	 */
	private final Point start = new Point();
	/**
	 * Defines a color reference 
	 */
	private int argb32Color;
	/**
	 * Gets a 32-bit unsigned integer that defines the filling operation.
	 * It MUST be one of the following values: 
	 * 0x00000001 FLOODFILLBORDER: Selects the area bounded by the color specified in crColor. 
	 * 0x00000002 FLOODFILLSURFACE: Selects the area of color crColor
	 */
	private int floodFillMode;
	
	public Point getStart()
	{
		return start; 
	}

	/**
	 * Copies into the final start point, so the returned instance stays the same. A null value
	 * throws NullPointerException.
	 */
	public void setStart(Point value)
	{ 
		value.CloneTo(start); 
	}

	public int getArgb32Color()
	{ 
		return argb32Color; 
	}

	/**
	 * Packed as one int, not split into channels here.
	 */
	public void setArgb32Color(int value)
	{ 
		argb32Color = value; 
	}

	public int getFloodFillMode()
	{ 
		return floodFillMode; 
	}
	
	/**
	 * Stored unchecked; values other than the two listed pass through unchanged.
	 */
	public void setFloodFillMode(int value)
	{ 
		floodFillMode = value; 
	}
	
}
