package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;

/**
 * Header chunk.
 */
public class HeaderChunk2 extends ChunkWriter
{
	/**
	 * bit depth.
	 */
	private byte bitDepth;		
	/**
	 * Color type.
	 */
	private int colorType;
	/**
	 * compression method.
	 */
	private byte compressionMethod;
	/**
	 * filter method.
	 */		
	private byte filterMethod;
	/**
	 * height.
	 */
	private long height;		
	/**
	 * interlace method.
	 */
	private byte interlaceMethod;
	/**
	 * width.
	 */
	private long width;
		
	/**
 	 * Initializes a new instance of the class. 
  	 * @param source PNG settings.
  	 */
    public HeaderChunk2(PngSettings source)
    {
    	// A null source throws here. Compression and filter are fixed to 0, the only methods PNG
    	// defines; the rest comes from the settings.
    	this.bitDepth = source.getBitDepth();
    	this.colorType = source.getColorType();
    	this.compressionMethod = 0;
    	this.filterMethod = 0;
    	this.height = source.getHeight();
    	this.width = source.getWidth();
    	this.interlaceMethod = source.getInterlace();
    }
    
    /**
     * Leaves every field at 0, so width, height and bit depth must be set before encode yields a
     * usable header.
     */
    public HeaderChunk2()
    {
    	
    }
    
    /**
     * Gets bit depth.
     * @return bit depth.
     */
    public byte getBitDepth()
    {
    	return this.bitDepth;
    }

    /**
     * Sets bit depth.
     * @param value bit depth.
     */
    public void setBitDepth(byte value)
    {
    	this.bitDepth = value;
    }
    
    /**
     * Gets color type.
     * @return color type.
     */
    public int getColorType()
    {
    	return this.colorType;
    }
    
    /**
     * Sets color type
     * @param value color type.
     */		
    public void setColorType(int value)
    {
    	this.colorType = value;
    }

    /**
     * Gets compression method.
     * @return compression method. 
     */
    public byte getCompressionMethod() 
    {
    	return this.compressionMethod;
    }
    
    /**
     * Sets compression method.
     * @param value compression method.
     */    
    public void setCompressionMethod(byte value)
    {
    	this.compressionMethod = value;
    }
    
    /**
     * Gets filter method.
     * @return filter method.
     */
    public byte getFilterMethod() 
    {
    	return this.filterMethod;
    }
    
    /**
     * Sets filter method.
     * @param value filter method.
     */
    public void setFilterMethod(byte value)
    {
    	this.filterMethod = value;
    }
    
    /**
     * Gets height.
     * @return height.
     */
    public long getHeight()
    {
    	return this.height;
    }
    
    /**
     * Sets height.
     * @param value height.
     */
    public void setHeight(long value)
    {
    	this.height = value;
    }
    
    /**
     * Gets interlace method.
     * @return interlace method.
     */
    public byte getInterlaceMethod() 
    {
    	return this.interlaceMethod;
    }
    
    /**
     * Sets interlace method.
     * @param value interlace method.
     */   
    public void setInterlaceMethod(byte value)
    {
    	this.interlaceMethod = value;
    }
    
    /**
     * Gets width.
     * @return width.
     */
    public long getWidth() 
    {
    	return this.width;
    }
    
    /**
     * Sets width.
     * @param value width.
     */
    public void setWidth(long value)
    {
    	this.width = value;
    }
	
	/**
 	 *Encodes header chunk data.
 	 *@return header chunk data.
 	 */
    @Override
    protected byte[] encode()
	{
    	// Layout: type at 0-3, width at 4-7 and height at 8-11, then bit depth, color type,
    	// compression, filter and interlace take one byte each at 12-16, 17 bytes in all.
    	byte[] buffer = new byte[17];
    	ByteWriter.writeInt(ChunkType.IHDR, buffer, 0);
    	// Width and height are long fields but get four bytes each at these offsets.
    	ByteWriter.writeInt(this.width, buffer, 4);
    	ByteWriter.writeInt(this.height, buffer, 8);
    	buffer[12] = this.bitDepth;
    	// The cast keeps only the low 8 bits of the int color type.
    	buffer[13] = (byte)this.colorType;
    	buffer[14] = this.compressionMethod;
    	buffer[15] = this.filterMethod;
    	buffer[16] = this.interlaceMethod;
    	return buffer;
	}
}
