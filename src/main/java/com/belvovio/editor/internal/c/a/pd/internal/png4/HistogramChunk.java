package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;

/**
 * Histogram chunk.
 */
public class HistogramChunk extends ChunkWriter
{
	/**
	 * Gets or sets palette color histogram.
	 */
	private int[] histogram;
	
	/**
 	 * Gets palette color histogram.
 	 * @return The palette color histogram.
	 */		
	public int[] getHistogram()
    {
    	return this.histogram;
    }
    
    /**
     * Sets palette color histogram.
     * @param value The palette color histogram.
     */
    public void setHistogram(int[] value)
    {
    	// Stored by reference, so later edits to the array reach encode.
    	this.histogram = value;
    }

	/**
	 * Encodes chunk data.
	 * @return  encoded chunk data. 
	 */
    @Override
    protected byte[] encode()
	{
		// Type plus two bytes per entry; for example, 3 entries give 10 bytes. A null histogram
		// throws here, and an empty one yields only the type.
		byte[] buffer = new byte[4 + this.histogram.length * 2];
    	ByteWriter.writeInt(ChunkType.hIST, buffer, 0);
    	int offset = 4;
    	for (int i = 0; i < this.histogram.length; i++)
    	{
    		ByteWriter.writeShort(this.histogram[i], buffer, offset);
    		offset += 2;
    	}
    	return buffer;
	}
}
