/*
 * Holds the fields of a JPEG start-of-frame segment: precision (default 8), per-component specs,
 * the marker's second byte, and image size. read parses a segment whose 0xFF marker and type byte
 * have already been consumed. write emits the whole segment, marker included, in the same field
 * order. Flags, restart interval and quality are never touched by read or write, so they keep
 * whatever a setter gave them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

/**
 * Frame header
 */
public class FrameHeader
{
	/**
	 * Bit precision
	 */
	private byte precision = 8;

	/**
	 * Frame image components
	 */
	private ComponentSpec[] components;

	/**
	 * Second byte of the marker, stored as a signed Java byte, so 0xC0 and up appear as negative
	 * values.
	 */
	private byte frameType;

	private int flags;

	private int restartInterval;

	private int quality;

	private int width;

	private int height;

	/**
	 * Bit precision
	 */
	public byte getPrecision()
	{
		return this.precision;
	}

	public void setPrecision(byte value)
	{
		this.precision = value;
	}

	/**
	 * Frame image components
	 */
	public ComponentSpec[] getComponents()
	{
		return this.components;
	}

	public void setComponents(ComponentSpec[] value)
	{
		this.components = value;
	}

	// Frame marker type
	public byte getFrameType()
	{
		return this.frameType;
	}

	public void setFrameType(byte value)
	{
		this.frameType = value;
	}

	public int getFlags()
	{
		return this.flags;
	}

	public void setFlags(int value)
	{
		this.flags = value;
	}

	// Is progressive: frame markers SOF2, SOF6, SOF10 and SOF14
	public boolean isProgressive()
	{
		// Because byte is signed, 0xC2 compares as -62 and 0xC6, 0xCA and 0xCE as -58, -54 and
		// -50. Comparing against the unsigned literals would never match.
		return this.frameType == -62
				|| this.frameType == -58
				|| this.frameType == -54
				|| this.frameType == -50;
	}

	// Restart intervals
	public int getRestartInterval()
	{
		return this.restartInterval;
	}

	public void setRestartInterval(int value)
	{
		this.restartInterval = value;
	}

	public int getQuality()
	{
		return this.quality;
	}

	public void setQuality(int value)
	{
		this.quality = value;
	}

	public int getWidth()
	{
		return this.width;
	}

	public void setWidth(int value)
	{
		this.width = value;
	}

	public int getHeight()
	{
		return this.height;
	}

	public void setHeight(int value)
	{
		this.height = value;
	}

	public FrameHeader(byte frameType, ComponentSpec[] components)
	{
		this.frameType = frameType;
		this.components = components;
	}

	public static FrameHeader read(JpegDataReader input, byte frameType)
	{
		// Skips the two-byte segment length without reading it. The field sizes that follow are
		// taken from the count byte instead.
		input.skip(2);
		int precision, width, height, num_components, component;

		precision = 0;
		width = 0;
		height = 0;
		num_components = 0;
		component = 0;

		byte id;

		byte quantizationSchemaID;

		byte samplingFactor;

		int[] precisionOut = {0};
		input.readByte(precisionOut);
		precision = precisionOut[0];
		int[] heightOut = {0};
		// The segment stores height before width, and write keeps the same order.
		input.readUInt16(heightOut);
		height = heightOut[0];
		int[] widthOut = {0};
		input.readUInt16(widthOut);
		width = widthOut[0];
		int[] countOut = {0};
		input.readByte(countOut);
		num_components = countOut[0];

		// A count byte of 0 gives an empty array. Each component then consumes exactly three
		// bytes: id, sampling factor, quantization table id.
		ComponentSpec[] components = new ComponentSpec[num_components];

		for (int i = 0; i < num_components; i++)
		{
			ComponentSpec scanComponent = new ComponentSpec();

			id = 0;
			samplingFactor = 0;
			quantizationSchemaID = 0;

			int[] idOut = {0};
			input.readByte(idOut);
			int[] samplingOut = {0};
			input.readByte(samplingOut);
			int[] quantizationOut = {0};
			input.readByte(quantizationOut);

			id = (byte)idOut[0];
			samplingFactor = (byte)samplingOut[0];
			quantizationSchemaID = (byte)quantizationOut[0];

			scanComponent.setId(id);
			scanComponent.samplingFactor = samplingFactor;
			scanComponent.setQuantizationTableId(quantizationSchemaID);

			components[i] = scanComponent;
		}

		// Precision, width and height are set after construction because the constructor takes
		// only the type and components. Flags, restart interval and quality stay 0 for a parsed
		// frame.
		FrameHeader frame = new FrameHeader(frameType, components);
		frame.precision = (byte)precision;
		frame.width = width;
		frame.height = height;
		frame.components = components;

		return frame;
	}

	public static void write(JpegDataWriter2 writer, FrameHeader frame)
	{
		writer.writeByte((byte)0xFF);
		writer.writeByte(frame.frameType);

		// The length counts itself plus the fixed fields (2+1+2+2+1 = 8) and three bytes per
		// component. For 3 components it is 8 + 9 = 17.
		writer.writeUInt16(8 + frame.getComponents().length * 3);
		writer.writeByte(frame.precision);
		writer.writeUInt16(frame.height);
		writer.writeUInt16(frame.width);
		writer.writeByte((byte)frame.getComponents().length);

		for (ComponentSpec component : frame.getComponents())
		{
			writer.writeByte(component.getId());
			writer.writeByte(component.samplingFactor);
			writer.writeByte(component.getQuantizationTableId());
		}
	}
}
