package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

/**
 * One image component of a JPEG frame (SOF): its id, sampling factors and table selectors, and the
 * block layout the decoders and the encoder work out for it.
 */
public class ComponentSpec
{
	/**
	 * Sampling factors as stored in the frame header: horizontal in the upper nibble, vertical in
	 * the lower one.
	 */
	public byte samplingFactor;

	/**
	 * Component width in samples.
	 */
	public int width;

	/**
	 * Blocks in one line of the component.
	 */
	public int blocksPerLine;

	private byte id;

	private byte quantizationTableId;

	private byte dcTableId;

	private byte acTableId;

	private int height;

	private int blocksPerColumn;

	private int horizontalBlocks;

	private int verticalBlocks;

	private int blockCount;

	private int dcPredictor;

	public ComponentSpec()
	{
	}

	public ComponentSpec(byte id, byte horizontalSampling, byte verticalSampling, byte quantizationTableId, byte dcTableId, byte acTableId)
	{
		this.id = id;
		this.samplingFactor = (byte)(((horizontalSampling & 0x0F) << 4) | (verticalSampling & 0x0F));
		this.quantizationTableId = quantizationTableId;
		this.dcTableId = dcTableId;
		this.acTableId = acTableId;
	}

	public byte getId()
	{
		return this.id;
	}

	public void setId(byte value)
	{
		this.id = value;
	}

	public byte getHorizontalSampling()
	{
		return (byte)((this.samplingFactor >> 4) & 0x0F);
	}

	public byte getVerticalSampling()
	{
		return (byte)(this.samplingFactor & 0x0F);
	}

	public byte getQuantizationTableId()
	{
		return this.quantizationTableId;
	}

	public void setQuantizationTableId(byte value)
	{
		this.quantizationTableId = value;
	}

	public byte getDcTableId()
	{
		return this.dcTableId;
	}

	public byte getAcTableId()
	{
		return this.acTableId;
	}

	/**
	 * Table selectors as read from the scan header: DC table id in the upper nibble, AC table id in
	 * the lower one.
	 */
	public void setTables(int tables)
	{
		this.dcTableId = (byte)((tables >> 4) & 0x0F);
		this.acTableId = (byte)(tables & 0x0F);
	}

	public int getHeight()
	{
		return this.height;
	}

	public void setHeight(int value)
	{
		this.height = value;
	}

	public int getBlocksPerColumn()
	{
		return this.blocksPerColumn;
	}

	public void setBlocksPerColumn(int value)
	{
		this.blocksPerColumn = value;
	}

	/**
	 * Blocks of this component across one MCU.
	 */
	public int getHorizontalBlocks()
	{
		return this.horizontalBlocks;
	}

	public void setHorizontalBlocks(int value)
	{
		this.horizontalBlocks = value;
	}

	/**
	 * Blocks of this component down one MCU.
	 */
	public int getVerticalBlocks()
	{
		return this.verticalBlocks;
	}

	public void setVerticalBlocks(int value)
	{
		this.verticalBlocks = value;
	}

	/**
	 * Blocks of this component in one MCU.
	 */
	public void setBlockCount(int value)
	{
		this.blockCount = value;
	}

	/**
	 * Last DC value of the component, the prediction for the next block's DC difference.
	 */
	public void setDcPredictor(int value)
	{
		this.dcPredictor = value;
	}
}
