package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.e.system.Array;

/**
 * Transparency chunk.
 */
public class TransparencyChunk2 extends ChunkWriter
{
	/**
	 * Transparency data. 
	 */
	private byte[] data;
    
    /**
     * Gets transparency data. 
     * @return transparency data. 
     */
    public byte[] getData() 
    {
    	return this.data;
    }
    
    /**
     * Sets transparency data. 
     * @param value transparency data. 
     */
    public void setData(byte[] value)
    {
    	// The array is stored by reference, so later changes to it show up in encode.
    	this.data = value;
    }
    
	/**
	 * Encodes chunk data.
	 * @return encoded chunk data. 
	 */
    @Override
	protected byte[] encode()
	{
		// Four bytes for the type plus the data as given. Null data throws here, and empty data
		// yields only the 4-byte type.
		byte[] buffer = new byte[4 + this.data.length];
    	ByteWriter.writeInt(ChunkType.tRNS, buffer, 0);
    	Array.copyElements(Array.wrap(this.data), 0, Array.wrap(buffer), 4, this.data.length);
    	return buffer;
	}
}
