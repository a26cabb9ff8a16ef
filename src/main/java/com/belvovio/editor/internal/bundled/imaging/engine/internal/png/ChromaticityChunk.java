package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The cHRM chunk provides a measurement of the chromaticity of the RGB data stored in the PNG file. The RGB data is tagged
 * with an unambiguous color value by using this chunk
 */
public class ChromaticityChunk extends Chunk
{

	/**
	 * The four points are created here and never reassigned, so serializeBody can read them
	 * without null checks.
	 */
	private Point2 blue = new Point2();
	private Point2 green = new Point2();
	private Point2 red = new Point2();
	private Point2 whitePoint = new Point2();

	/**
	 * Gets the blue primary.
	 *
	 * @return The Point2 that holds the value of blue primary.
	 */
	public Point2 getBlue()
	{
		// Returns the stored instance, not a copy; changes made through it appear in the next
		// serialization.
		return blue;
	}

	/**
	 * Copies the given point to the blue primary.
	 *
	 * @param destination The point to copy.
	 */
	public void copyBlueTo(Point2 destination)
	{
		destination.copyTo(blue);
	}

	/**
	 * Gets the green primary.
	 *
	 * @return The Point2 that holds the value of green primary.
	 */
	public Point2 getGreen()
	{
		return green;
	}

	/**
	 * Copies the given point to the green primary.
	 *
	 * @param destination The point to copy.
	 */
	public void copyGreenTo(Point2 destination)
	{
		destination.copyTo(green);
	}

	/**
	 * Gets the red primary.
	 *
	 * @return The Point2 that holds the value of red primary.
	 */
	public Point2 getRed()
	{
		return red;
	}

	/**
	 * Copies the given point to the red primary.
	 *
	 * @param destination The point to copy.
	 */
	public void copyRedTo(Point2 destination)
	{
		destination.copyTo(red);
	}

	/**
	 * Gets the whitePoint.
	 *
	 * @return The Point2 that holds the value of whitePoint.
	 */
	public Point2 getWhitePoint()
	{
		return whitePoint;
	}

	/**
	 * Copies the given point to the whitePoint.
	 *
	 * @param destination The point to copy.
	 */
	public void copyWhitePointTo(Point2 destination)
	{
		destination.copyTo(whitePoint);
	}

	@Override
	protected byte[] serializeBody()
	{
		// The type code plus eight 4-byte values gives 4 + 8 * 4 = 36 bytes.
		final byte[] data = new byte[4 + 8 * 4];
		// Values follow the cHRM layout: white point, red, green, blue, each with x before y.
		// Reordering the blocks changes what the file means.
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.Chromaticity, data, position);
		position += 4;

		// White point
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(getWhitePoint().getXCoord(),
			9), data, position);
		position += 4;
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(getWhitePoint().getYCoord(),
			9), data, position);
		position += 4;

		// Red point
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(getRed().getXCoord(),
			9), data, position);
		position += 4;
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(getRed().getYCoord(),
			9), data, position);
		position += 4;

		// Green point
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(getGreen().getXCoord(),
			9), data, position);
		position += 4;
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(getGreen().getYCoord(),
			9), data, position);
		position += 4;

		// Blue point
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(getBlue().getXCoord(),
			9), data, position);
		position += 4;
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(getBlue().getYCoord(),
			9), data, position);

		// The last value sits at offset 32 and fills the array exactly, so position is not
		// advanced after it.
		return data;
	}
}
