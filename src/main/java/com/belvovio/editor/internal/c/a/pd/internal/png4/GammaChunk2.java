package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Gamma chunk.
 */
public class GammaChunk2 extends ChunkWriter
{
	/**
	 * Gamma.
	 */
	private int gamma;

	/**
	 * Gets gamma.
	 * @return gamma. 
	 */
	public int getGamma()
    {
    	return this.gamma;
    }
	
    /**
     * Sets gamma.
     * @param value gamma.
     */
    public void setGamma(int value)
    {
    	this.gamma = value;
    }

	/**
	 * Encodes gamma chunk.
	 * @return gamma chunk data.
	 */
    @Override
    protected byte[] encode()
	{
    	// Type at 0-3, gamma at 4-7. Per PNG the integer is gamma times 100000, for example 45455
    	// for 1/2.2.
    	byte[] buffer = new byte[8];
    	ByteWriter.writeInt(ChunkType.gAMA, buffer, 0);
    	ByteWriter.writeInt(TypeHelper.toInt(this.gamma, 9), buffer, 4);
    	return buffer;
	}	
}
