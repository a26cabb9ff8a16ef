package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 acTL chunk (animation control chunk). Defines the data required for animation.
 */
public class AnimationControl extends Chunk
{
	/**
	 Number of frames.
	 */
	private int frameCount;

	/**
	 Gets the number of frames.
	 */
	public final int getFrameCount()
	{
		return frameCount;
	}
	/**
	 Sets the number of frames.
	 */
	public final void setFrameCount(int value)
	{
		frameCount = value;
	}
	
	/**
	 Gets a value indicating how many times the animation should be played.
	 */
	private int loopCount;
	
	public final int getLoopCount()
	{
		return loopCount;
	}
	
	public final void setLoopCount(int value)
	{
		loopCount = value;
	}

	/**
	 Converts instance to array of bytes.
	 
	 @return The bytes array.
	 */
	@Override
	protected byte[] serializeBody()
	{
		// Twelve bytes: the type id at offset 0, the frame count at 4 and the loop count at 8. No
		// length or CRC field is written here.
		byte[] result = new byte[4 * 3];

		ByteConverter2.writeUInt32(AnimChunkType.ACTL, result, 0);
		// Masking to a long keeps the 32-bit pattern of a negative int. For example, -1 is written
		// as 4294967295, not sign-extended.
		ByteConverter2.writeUInt32(frameCount & 0xffffffffL, result, 4);
		ByteConverter2.writeUInt32(loopCount & 0xffffffffL, result, 8);

		return result;
	}
}
