package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;

public class JpegComponentInfo2
{
	public int index;
	byte tableSelectors;
	private int samplingFactors;        // jpeg component's "h" and "v" sampling factors
	private int predictor;
	private byte componentId;            // identifier for this component
	private int lastDcValue;            // last DC coefficient for this component
	private int blockX;
	private int blockY;
	private int blockWidth;
	private int coefficientCount;
	private byte spectralStart;            // start of spectral selection for this component
	private int successiveHigh;       // Ah successive approximation setting for this component
	private int successiveLow;    // Al successive approximation setting for this component
	private int mcuCount;
	private com.belvovio.editor.internal.c.a.i.internal.upsampling.ByteResampler quantizationTable;

	public JpegComponentInfo2()
	{
	}

	/**
	 Initializes a new instance of the {@link JpegComponentInfo2} class.
	 
	 @param componentId Id of the component.
	 @param acTableId Value stored in the high 4 bits of the table selectors.
	 @param dcTableId Value stored in the low 4 bits of the table selectors.
	 @param spectralStart The spectral start.
	 @param spectralEnd Value stored as the vertical sampling factor.
	 @param successiveApproximation Value stored as the horizontal sampling factor.
	*/
	public JpegComponentInfo2(
			byte componentId,
			byte acTableId,
			byte dcTableId,
			byte spectralStart,
			byte spectralEnd,
			byte successiveApproximation)
	{
		this.componentId = componentId;
		setDcTableId(acTableId);
		setAcTableId(dcTableId);

		this.spectralStart = spectralStart;
		setVerticalSampling(spectralEnd);
		setHorizontalSampling(successiveApproximation);
	}

	public byte getHorizontalSampling()
	{
		return (byte) (samplingFactors & 0xf);
	}

	public void setHorizontalSampling(byte value)
	{
		samplingFactors = samplingFactors & 0xf0 | value & 0xff;
	}

	public byte getVerticalSampling()
	{
		return (byte) (samplingFactors >> 4);
	}

	public void setVerticalSampling(byte value)
	{
		samplingFactors |= (value & 0xff) << 4;
	}

	public void setSamplingFactors(int value)
	{
		this.samplingFactors = value;
	}

	public byte getDcTableId()
	{
		return (byte) ((tableSelectors & 0xff) >> 4);
	}

	public void setDcTableId(byte value)
	{
		this.tableSelectors =
				(byte) (((byte) (this.tableSelectors & 0xff)) | ((byte) ((value & 0xff) << 4)));
	}

	public int getPredictor()
	{
		return this.predictor;
	}

	public void setPredictor(int value)
	{
		this.predictor = value;
	}

	public void setComponentId(byte value)
	{
		componentId = value;
	}

	public byte getComponentId()
	{
		return componentId;
	}

	public void setLastDcValue(int value)
	{
		this.lastDcValue = value;
	}

	public int getBlockX()
	{
		return this.blockX;
	}

	public void setBlockX(int value)
	{
		this.blockX = value;
	}

	public int getBlockY()
	{
		return this.blockY;
	}

	public void setBlockY(int value)
	{
		this.blockY = value;
	}

	public int getBlockWidth()
	{
		return this.blockWidth;
	}

	public void setBlockWidth(int value)
	{
		this.blockWidth = value;
	}

	public byte getAcSelector()
	{
		return getAcTableId();
	}

	public void setAcSelector(byte value)
	{
		setAcTableId(value);
	}

	public int getCoefficientCount()
	{
		return this.coefficientCount;
	}

	public void setCoefficientCount(int value)
	{
		this.coefficientCount = value;
	}

	public byte getSpectralStart()
	{
		return spectralStart;
	}

	public void setSpectralStart(byte value)
	{
		this.spectralStart = value;
	}

	public byte getAcTableId()
	{
		return (byte)(tableSelectors & 0xf);
	}

	public void setAcTableId(byte value)
	{
		this.tableSelectors = (byte)((byte)(this.tableSelectors & 0xff) & 0xf0 |
				value & 0xff);
	}


	/**
	 Ah successive approximation setting for this component
	 */
	public int getSuccessiveHigh()
	{
		return this.successiveHigh;
	}

	public void setSuccessiveHigh(int value)
	{
		this.successiveHigh = value;
	}

	/**
	 Al successive approximation setting for this component
	 */
	public void setSuccessiveLow(int value)
	{
		this.successiveLow = value;
	}

	public int getMcuCount()
	{
		return this.mcuCount;
	}

	public void setMcuCount(int value)
	{
		this.mcuCount = value;
	}

	/**
	 The quantization table for this component.
	 */
	public com.belvovio.editor.internal.c.a.i.internal.upsampling.ByteResampler getQuantizationTable()
	{
		return this.quantizationTable;
	}

	public void setQuantizationTable(com.belvovio.editor.internal.c.a.i.internal.upsampling.ByteResampler value)
	{
		this.quantizationTable = value;
	}

	public static JpegComponentInfo2[] createYCbCrComponents(int[] properties)
	{
		if (properties.length != 2)
		{
			throw new ArgumentException("Length of TIFF Tag YCbCrSubsampling is not equal to 2.");
		}

		byte verticalSampling = (byte) properties[0];
		byte horizontalSampling = (byte) properties[1];

		JpegComponentInfo2[] components = new JpegComponentInfo2[3];
		components[0] = new JpegComponentInfo2((byte) 1, verticalSampling, horizontalSampling, (byte) 0, (byte) 0, (byte) 0);
		components[1] = new JpegComponentInfo2((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
		components[2] = new JpegComponentInfo2((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);

		return components;
	}
}
