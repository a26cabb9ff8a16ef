package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Chunk that contains single integer value.
 */
public class ValueChunk extends ChunkWriter
{
	/**
	 * Gets the value.
	 * @return The value.
	 */
	public int getValue()
	{
		return _value;
	}

	/**
	 * Sets the value.
	 * @param value The value.
	 */
	public void setValue(int value)
	{
		_value = value;
	}

	private int _value;

	/**
	 * Encodes the chunk data.
	 * @return Encoded chunk data.
	 */
	@Override
	protected byte[] encode()
	{
		// Four bytes of type tag followed by one byte holding the value.
		byte[] chunk = new byte[5];
		ByteWriter.writeInt32(0x624b4744L, chunk, 0);
		chunk[4] = TypeHelper.toByte(_value, 9);

		return chunk;
	}
}
