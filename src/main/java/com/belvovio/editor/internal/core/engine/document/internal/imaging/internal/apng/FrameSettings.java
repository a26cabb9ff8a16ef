package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/// <summary>
/// Contains all data, needed for frame rendering.
/// </summary>
public class FrameSettings extends Chunk
{
	/// <summary>
	/// The sequence number.
	/// </summary>
	private int sequenceNumber;

	/// <summary>
	/// Gets the sequence number.
	/// </summary>
	/// <value>
	/// The sequence number.
	/// </value>
	public final int getSequenceNumber()
	{
		return sequenceNumber;
	}

	public final void setSequenceNumber(int value)
	{
		sequenceNumber = value;
	}

	/// <summary>
	/// The frame width.
	/// </summary>
	private int width;

	/// <summary>
	/// Gets the width.
	/// </summary>
	/// <value>
	/// The width.
	/// </value>
	public final int getWidth()
	{
		return width;
	}

	public final void setWidth(int value)
	{
		width = value;
	}

	/// <summary>
	/// The frame height.
	/// </summary>
	private int height;

	/// <summary>
	/// Gets the height.
	/// </summary>
	/// <value>
	/// The height.
	/// </value>
	public final int getHeight()
	{
		return height;
	}

	public final void setHeight(int value)
	{
		height = value;
	}

	/// <summary>
	/// The X offset of the frame.
	/// </summary>
	private int xOffset;

	/// <summary>
	/// Gets the X offset.
	/// </summary>
	/// <value>
	/// The X offset.
	/// </value>
	public final int getXOffset()
	{
		return xOffset;
	}

	public final void setXOffset(int value)
	{
		xOffset = value;
	}

	/// <summary>
	/// The Y offset of the frame.
	/// </summary>
	private int yOffset;

	/// <summary>
	/// Gets the Y offset.
	/// </summary>
	/// <value>
	/// The Y offset.
	/// </value>
	public final int getYOffset()
	{
		return yOffset;
	}

	public final void setYOffset(int value)
	{
		yOffset = value;
	}

	/// <summary>
	/// Gets the numerator of the frame delay.
	/// </summary>
	/// <value>
	/// The numerator of the frame delay.
	/// </value>
	private int delayNumerator;

	public final int getDelayNumerator()
	{
		return delayNumerator;
	}

	public final void setDelayNumerator(int value)
	{
		delayNumerator = value;
	}

	/// <summary>
	/// The stored denominator of the frame delay.
	/// </summary>
	private int delayDenominator;

	/// <summary>
	/// Denominator used when the stored one is 0.
	/// </summary>
	private static final int DEFAULT_DELAY_DENOMINATOR = 100;

	/// <summary>
	/// Gets the denominator of the frame delay. If its lower 16 bits are 0,
	/// <see cref="DEFAULT_DELAY_DENOMINATOR"/> is returned instead.
	/// </summary>
	/// <value>
	/// The delay denominator.
	/// </value>
	public final int getDelayDenominator()
	{
		// Only the low 16 bits are tested. A stored 0 or 65536 both yield 100. Any other value is
		// returned unchanged, so numerator 5 with a stored 0 gives a delay of 5/100.
		return (((delayDenominator & 0xffff) > 0) ? delayDenominator : DEFAULT_DELAY_DENOMINATOR);
	}

	public final void setDelayDenominator(int value)
	{
		delayDenominator = value;
	}

	/// <summary>
	/// Gets the type of disposal, happening after this frame is rendered.
	/// </summary>
	/// <value>
	/// The type of disposal.
	/// </value>
	private byte disposeOp;

	public final byte getDisposeOp()
	{
		return disposeOp;
	}

	public final void setDisposeOp(byte value)
	{
		disposeOp = value;
	}

	/// <summary>
	/// Gets the blending type.
	/// </summary>
	/// <value>
	/// The type of blend.
	/// </value>
	private byte blendOp;

	public final byte getBlendOp()
	{
		return blendOp;
	}

	public final void setBlendOp(byte value)
	{
		blendOp = value;
	}

	/// <summary>
	/// Converts <see cref="FrameSettings"/> to array of <see cref="Byte"/>.
	/// </summary>
	/// <returns>Fctl in bytes.</returns>
	@Override
	protected byte[] serializeBody()
	{
		// 30 bytes: the type id at 0, five 32-bit fields at 4..23, the numerator at 24, the
		// denominator at 26, then dispose at 28 and blend at 29. The field order must match
		// FrameControlParser.parseBody.
		byte[] result = new byte[4 + 5 * 4 + 2 * 2 + 1 + 1];

		ByteConverter2.writeUInt32(AnimChunkType.FCTL, result, 0);
		ByteConverter2.writeUInt32(sequenceNumber & 0xffffffffL, result, 4);
		ByteConverter2.writeUInt32(width & 0xffffffffL, result, 8);
		ByteConverter2.writeUInt32(height & 0xffffffffL, result, 12);
		ByteConverter2.writeUInt32(xOffset & 0xffffffffL, result, 16);
		ByteConverter2.writeUInt32(yOffset & 0xffffffffL, result, 20);
		ByteConverter2.writeUInt16(delayNumerator, result, 24);
		// Goes through the getter, so a stored zero denominator is written as 100.
		ByteConverter2.writeUInt16(getDelayDenominator(), result, 26);
		// The op bytes are copied as-is; no range is enforced here.
		result[28] = disposeOp;
		result[29] = blendOp;

		return result;
	}
}
