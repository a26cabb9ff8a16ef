/*
 * Stores one JPEG component's id, table indexes, block counts and sampling data, with two pairs of
 * four-bit values packed into single fields. packedFactors holds the horizontal factor in its high
 * nibble and the vertical factor in its low nibble. samplingByte holds the value set through
 * setSamplingByte in its high nibble, and the value set through setVerticalSampling or
 * setHuffmanTableIndex in its low nibble.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ComponentInfo
{	
	private int mcuRows;
	public int index;
	
    public byte getVerticalFactor()
    { 
    	// Masking with 15 keeps only the low nibble. The setter below keeps the high nibble with
    	// 240 and ORs the new value into the low one.
    	return TypeHelper.castToByte(this.getPackedFactors() & 15, 9);
    }
    public void setVerticalFactor(byte verticalFactor) {
    			setPackedFactors(TypeHelper.castToInt(TypeHelper.castToByte(this.getPackedFactors() & 240 | TypeHelper.castToInt(verticalFactor, 6), 9), 6));
    }

    /**
     * Shifts right by 4 without masking, so any bits above the high nibble are returned as well.
     */
    public byte getHorizontalFactor() { return TypeHelper.castToByte(this.getPackedFactors() >> 4, 9); }
        
    /**
     * packedFactors is 0 on a fresh object, so the constructor's call stores horizontalFactor <<
     * 4; for example, 2 becomes 32.
     */
    public void setHorizontalFactor(byte horizontalFactor)
        { setPackedFactors(TypeHelper.castToInt(TypeHelper.castToByte(getPackedFactors() | TypeHelper.castToInt(horizontalFactor, 6) << 4, 9), 6)); }

    private int packedFactors;
    public int getPackedFactors()
    {
        return packedFactors;
    }
    public void setPackedFactors(int value)
    {
        packedFactors = value;
    }

    public byte getSamplingByte() { return TypeHelper.castToByte(TypeHelper.castToInt(samplingByte, 6) >> 4, 9); }
        
    public void setSamplingByte(byte value)
        {samplingByte = TypeHelper.castToByte(TypeHelper.castToInt(samplingByte, 6) | TypeHelper.castToInt(value, 6) << 4, 9); }

    private int blockCount;
    public byte samplingByte;
    private byte componentId;
	private byte huffmanTableIndex;
	private int verticalBlocks;
    private int horizontalBlocks;
	private int blocksPerLine;
	private int quantTableIndex; 
	
    public int getBlockCount() { return blockCount; }
    public void setBlockCount(int value) { blockCount = value; }
    
    public byte getComponentId() { return componentId; }    
    public void setComponentId(byte value)  { componentId = value; }

    /**
     * Reads the low nibble of samplingByte, not the huffmanTableIndex field; that field is read by
     * getHuffmanTable.
     */
    public byte getHuffmanTableIndex()
        { return getLowNibbleValue(); }    
    public void setHuffmanTableIndex(byte value)
        { setVerticalSampling(value); }
	
    public int getHorizontalBlocks() {	return horizontalBlocks; }
    public void setHorizontalBlocks(int value) { horizontalBlocks = value; }
    public int getVerticalBlocks() { return verticalBlocks; }
    public void setVerticalBlocks(int value) { verticalBlocks = value; }
    
    public int getQuantTableIndex() { return quantTableIndex; }
    public void setQuantTableIndex(int value) { quantTableIndex = value; }

    public int getMcuRows() { return mcuRows; }    
    public void setMcuRows(int value) { mcuRows = value; }
	
    public int getBlocksPerLine() { return blocksPerLine; }    
    public void setBlocksPerLine(int value)  { blocksPerLine = value; }

    public byte getHuffmanTable() { return huffmanTableIndex; }    
    public void setHuffmanTable(byte value) { huffmanTableIndex = value; }

    public ComponentInfo() { }

    /**
     * The samplingByte argument goes to the high nibble of the samplingByte field,
     * huffmanTableIndex goes to its low nibble, and dcTableId goes to the huffmanTableIndex field.
     * Setting horizontal before vertical works because setVerticalFactor keeps the high nibble:
     * horizontal 2 and vertical 1 give 2 << 4 | 1 = 33.
     */
    public ComponentInfo(byte componentId, byte samplingByte, byte huffmanTableIndex,
    						byte dcTableId, byte horizontalFactor, byte verticalFactor) {
        this.componentId = componentId;
        setSamplingByte(samplingByte);
        setVerticalSampling(huffmanTableIndex);
        this.huffmanTableIndex = dcTableId;
        setHorizontalFactor(horizontalFactor);
        setVerticalFactor(verticalFactor);
    }

	public byte getLowNibbleValue() {
		return TypeHelper.castToByte(TypeHelper.castToInt(samplingByte, 6) & 15, 9);
	}
	public void setVerticalSampling(byte value) {
		this.samplingByte = TypeHelper.castToByte(TypeHelper.castToInt(samplingByte, 6) & 240 | TypeHelper.castToInt(value, 6), 9);
	}
}
