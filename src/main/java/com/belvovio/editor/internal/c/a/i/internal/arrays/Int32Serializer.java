package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Encapsulates int (32-bit) values serialization
 */
public class Int32Serializer extends ValueAccessor
{
	/**
	 * Shared by all instances and calls; each method fills these four bytes and consumes them
	 * before returning.
	 */
	private static final byte[] buffer = new byte[4];
	private int value;

	public Int32Serializer()
	{
	}

	public Int32Serializer(int value)
	{
		this.value = value;
	}

	/**
	 Reads nullable integer (<see cref="Nullable{int}"/> value from the specified stream.
	 
	 @param stream The stream to read the integer.
	 @param startIndex The absolute index of the first byte to read.
	 @return The integer value.
	*/
	public synchronized Integer readInteger(Stream stream, long startIndex)
	{
		synchronized (getSyncLock(stream))
		{
			// Seeks only when needed; afterwards the position is four bytes past startIndex, or
			// four bytes per element for arrays.
			if (stream.getPosition() != startIndex)
			{
				stream.setPosition(startIndex);
			}

			Integer value = null;
			{
				stream.read(buffer, 0, 4);
				// Byte order follows the default converter; the result is always non-null even
				// though the return type is boxed.
				value = EndianConverter.ByteArrayReader.readInt32(buffer, 0);
			}
			return value;
		}
	}

	/**
	 Reads integer (<see cref="int"/> value from the specified stream.
	 
	 @param stream The stream to read the integer.
	 @param startIndex The absolute index of the first byte to read.
	 @return The integer value.
	*/
	public synchronized int readInt(Stream stream, long startIndex)
	{
		synchronized (getSyncLock(stream))
		{
			if (stream.getPosition() != startIndex)
			{
				stream.setPosition(startIndex);
			}

			int value = 0;
			{
				stream.read(buffer, 0, 4);
				value = EndianConverter.ByteArrayReader.readInt32(buffer, 0);
			}
			return value;
		}
	}

	/**
	 Reads array of signed integers (<see cref="int"/> values from the specified stream.
	 
	 @param stream The stream to read the integers.
	 @param startIndex The absolute index of the first byte to read.
	 @param tempBuffer The external buffer to read the array.
	 @param offset The zero-based position in the buffer at which to begin storing integer data.
	 @param count The number of integers to read.
	*/
	@Override
	public synchronized void readArray(Stream stream, long startIndex, Object tempBuffer, int offset, int count)
	{
		// tempBuffer must be an int[], otherwise this cast throws ClassCastException.
		int[] syncempBuffer = (int[])tempBuffer;
		synchronized (getSyncLock(stream))
		{
			if (stream.getPosition() != startIndex)
			{
				stream.setPosition(startIndex);
			}

			// Element i is read from startIndex + 4 * i and stored at offset + i; a count of 3
			// reads 12 bytes. A count of zero still seeks but reads nothing.
			for (int i = 0; i < count; i++, offset++)
			{
				stream.read(buffer, 0, 4);
				syncempBuffer[offset] = EndianConverter.ByteArrayReader.readInt32(buffer, 0);
			}
		}
	}

	/**
	 Writes non-nullable integer value to the specified stream.
	 
	 @param value The value to write.
	 @param stream The stream to write the integer.
	 @param startIndex The absolute index of the first byte to write.
	*/
	public synchronized void writeInt(Integer value, Stream stream, long startIndex)
	{
		// Encoded before the stream lock is taken; a null value throws NullPointerException here.
		EndianConverter.ByteArrayReader.writeInt32(value.intValue(), buffer, 0);

		synchronized (getSyncLock(stream))
		{
			if (stream.getPosition() != startIndex)
			{
				stream.setPosition(startIndex);
			}

			stream.write(buffer, 0, 4);
		}
	}

	/**
	 Writes non-nullable array of integers values to the specified stream.
	 
	 @param value The source array to obtain values to write.
	 @param offset The zero-based position in the array at which to begin storing integers to write.
	 @param count The number of integers to write.
	 @param stream The stream to write the integers.
	 @param startIndex The absolute index of the first byte to write.
	*/
	@Override
	public synchronized void writeArray(Object value, long offset, long count, Stream stream, long startIndex)
	{
		int[] syncvalue = (int[])value;
		// A null array writes this instance's value count times, encoded once; count 5 fills 20
		// bytes with the same four.
		if (syncvalue == null)
		{
			EndianConverter.ByteArrayReader.writeInt32(this.value, buffer, 0);
		}

		synchronized (getSyncLock(stream))
		{
			if (stream.getPosition() != startIndex)
			{
				stream.setPosition(startIndex);
			}

			for (long i = 0; i < count; i++, offset++)
			{
				if (syncvalue != null)
				{
					EndianConverter.ByteArrayReader.writeInt32(syncvalue[(int)offset], buffer, 0);
				}

				stream.write(buffer, 0, 4);
			}
		}
	}

	@Override
	public int getSize()
	{
		// Bytes per element.
		return 4;
	}

	public ValueAccessor<Integer> withValue(Integer value)
	{
		// Returns a new accessor; this instance keeps its own value.
		return new Int32Serializer(value.intValue());
	}

	@Override
	public ValueAccessor withDefault(Object value)
	{
		return withValue((Integer)value);
	}

	@Override
	public void writeValue(Object value, Stream stream, long startIndex)
	{
		writeInt((Integer)value, stream, startIndex);
	}

	@Override
	public Object readValue(Stream stream, long startIndex)
	{
		return readInteger(stream, startIndex);
	}
}
