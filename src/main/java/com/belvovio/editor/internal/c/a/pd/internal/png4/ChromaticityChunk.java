package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Chromaticity chunk.
 */
public class ChromaticityChunk extends ChunkWriter
{
	/**
	 * Gets blue.
	 */
	private Point2 blue = new Point2();
	
	/**
 	 * Gets green.
 	 */
	private Point2 green = new Point2();
			
	/**
 	 * Gets red.
 	 */
	private Point2 red = new Point2();
		
	/**
 	 * Gets white point.
 	 */
	private Point2 whitePoint = new Point2();
	
	/**
	 * Gets blue.
	 * @return blue.
	 */
	public Point2 getBlue()
    {
    	// Returns the live field, so changes made through it affect the next encode.
    	return this.blue;
    }
	
    /**
	 * Sets blue.
	 * @param value blue.
	 */
    public void setBlue(Point2 value)
    {
    	// Copies into the existing Point2 instead of replacing the field, so the fields never
    	// become null; a null value throws here.
    	value.copyTo(this.blue);
    }
    
    /**
     * Gets green.
     * @return green.
     */
    public Point2 getGreen() 
    {
    	return this.green;
    }
    
    /**
     * Sets green.
     * @param value green.
     */
    public void setGreen(Point2 value)
    {
    	// Same copy-in rule as setBlue.
    	value.copyTo(this.green);
    }

    /**
     * Gets red.
     * @return red.
     */
    public Point2 getRed()
    {
    	return this.red;
    }
    
    /**
     * Sets red.
     * @param value red.
     */		
    public void setRed(Point2 value)
    {
    	// Same copy-in rule as setBlue.
    	value.copyTo(this.red);
    }
    
    /**
     * Gets white point.
     * @return white point.
     */
    public Point2 getWhitePoint()
    {
    	return this.whitePoint;
    }
    
    /**
     * Sets white point.
     * @param value white point.
     */
    public void setWhitePoint(Point2 value)
    {
    	// Same copy-in rule as setBlue.
    	value.copyTo(this.whitePoint);
    }

    /**
     * Encodes chunk data.
     * @return chunk data.
     */
    @Override
	protected byte[] encode()
	{
    	// Type plus eight 4-byte ints, 36 bytes: white point, red, green and blue, each x then y.
    	// Per PNG each is the value times 100000, for example 31270 for x = 0.3127.
    	byte[] buffer = new byte[36];
    	ByteWriter.writeInt(ChunkType.cHRM, buffer, 0);
    	ByteWriter.writeInt(TypeHelper.toInt(this.whitePoint.getXCoord(), 9), buffer, 4);
    	ByteWriter.writeInt(TypeHelper.toInt(this.whitePoint.getYCoord(), 9), buffer, 8);
    	ByteWriter.writeInt(TypeHelper.toInt(this.red.getXCoord(), 9), buffer, 12);
    	ByteWriter.writeInt(TypeHelper.toInt(this.red.getYCoord(), 9), buffer, 16);
    	ByteWriter.writeInt(TypeHelper.toInt(this.green.getXCoord(), 9), buffer, 20);
    	ByteWriter.writeInt(TypeHelper.toInt(this.green.getYCoord(), 9), buffer, 24);
    	ByteWriter.writeInt(TypeHelper.toInt(this.blue.getXCoord(), 9), buffer, 28);
    	ByteWriter.writeInt(TypeHelper.toInt(this.blue.getYCoord(), 9), buffer, 32);
    	return buffer;
	}
}
