package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Physical dimensions chunk.
 */
public class PhysicalDimensionsChunk extends ChunkWriter
{
	/**
	 * Gets or sets pixels per unit X.
	 */
	private int pixelsPerUnitX;
	
	/**
	 * Gets or sets pixels per unit Y.
	 */
	private int pixelsPerUnitY;
		
	/**
	 * Gets or sets unit type.
	 */
	private int unit;
	
	/**
 	 * Gets pixels per unit X.
 	 * @return The pixels per unit X.
	 */
	public int getPixelsPerUnitX()
    {
    	return this.pixelsPerUnitX;
    }
	
    /**
	 * Sets pixels per unit X.
	 * 
	 * @param value The pixels per unit X.
	 */
    public void setPixelsPerUnitX(int value)
    {
    	this.pixelsPerUnitX = value;		
    }
    
    /**
     * Gets pixels per unit Y.
     * @return pixels per unit Y.
     */
    public int getPixelsPerUnitY() 
    {
    	return this.pixelsPerUnitY;
    }
    
    /**
     * Sets pixels per unit Y.
     * @param value pixels per unit Y.
     */
    public void setPixelsPerUnitY(int value)
    {
    	this.pixelsPerUnitY = value;
    }
    
    /**
     * Gets unit type.
     * @return unit type.
     */    
    public int getUnit()
    {
    	return this.unit;
    }
    
    /**
     * Sets unit type.
     * @param value unit type.
     */
    public void setUnit(int value)
    {
    	this.unit = value;
    }

	/**
 	 * Encodes chunk data.
 	 * @return chunk data.
	 */
    @Override
    protected byte[] encode()
	{
    	// Layout: type at 0-3, X at 4-7, Y at 8-11 and unit in the single byte at 12, 13 bytes in
    	// all.
    	byte[] buffer = new byte[13];
    	ByteWriter.writeInt(ChunkType.pHYs, buffer, 0);
    	// For example, pixelsPerUnitX = 3780 fills bytes 4-7 as one 4-byte integer.
    	ByteWriter.writeInt(TypeHelper.toInt(this.pixelsPerUnitX, 9), buffer, 4);
    	ByteWriter.writeInt(TypeHelper.toInt(this.pixelsPerUnitY, 9), buffer, 8);
    	// Unit is held as an int, but only one byte is written for it.
    	buffer[12] = TypeHelper.toByte(this.unit, 9);
    	return buffer;
	}
}
