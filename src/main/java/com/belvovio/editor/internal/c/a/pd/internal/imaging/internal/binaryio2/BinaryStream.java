/*
 * Reads and writes fixed-size primitive values, and arrays of them, over a Stream2. A
 * BitConverters.ByteConverter2 turns bytes into values and back, so the byte order is set by the
 * converter. Every scalar read fills an eight-byte scratch buffer through fillBuffer and decodes
 * from offset 0. Every scalar write encodes into the same buffer and then writes its first 2, 4 or
 * 8 bytes. Array reads stop early once canRead reports that the position has reached the length,
 * and the remaining array slots are left as they were. Reads and writes share that one buffer, so
 * an instance must not be used by two threads at once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio2;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BitConverters;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;

public class BinaryStream
{
	private Stream2 stream;
	private BitConverters.ByteConverter2 converter;
	/**
	 * Eight bytes is the widest value handled (Int64, UInt64, Double), so every scalar conversion
	 * fits here; reads and writes both reuse this buffer.
	 */
	private byte[] buffer = new byte[8];

	public BinaryStream(Stream2 stream)
	{
		this.stream = stream;
		// Byte order then comes from BitConverters.getDefault; the two-argument constructor lets a
		// caller supply another converter.
		this.converter = BitConverters.getDefault();
	}

	public BinaryStream(Stream2 stream, BitConverters.ByteConverter2 converter)
	{
		this.stream = stream;
		this.converter = converter;
	}
	
	public byte readByte()
	{
		// The int that the stream returns is narrowed to its low eight bits, so a returned 200
		// becomes -56 here.
		return (byte)stream.readByte();
	}
		
	public short readInt16()
	{
		fillBuffer(2);
		// If the stream ends before the first byte, fillBuffer leaves zeros in the buffer, so this
		// returns 0 instead of failing.
		return converter.toInt16(buffer, 0);
	}
	
	public int readUInt16()
	{
		fillBuffer(2);
		return converter.toUInt16(buffer, 0);
	}

	public char readChar()
	{
		fillBuffer(2);
		return converter.toChar(buffer, 0);
	}
	
	public int readInt32()
	{
		fillBuffer(4);
		return converter.toInt32(buffer, 0);	
	}
	
	public long readUInt32()
	{
		fillBuffer(4);
		return converter.toUInt32(buffer, 0);			
	}	
	
	public long readInt64()
	{
		fillBuffer(8);
		return converter.toInt64(buffer, 0);
	}

	public long readUInt64()
	{
		fillBuffer(8);
		return converter.toUInt64(buffer, 0);
	}
	
	public float readSingle()
	{
		fillBuffer(4);
		return converter.toSingle(buffer, 0);
	}
	
	public double readDouble()
	{
		fillBuffer(8);
		return converter.toDouble(buffer, 0);
	}
	
	public void readBytes(byte[] bytes, int offset, int count)
	{
        // Delegates to readFully, which keeps reading until count bytes have arrived, because one
        // stream read may return fewer.
        readFully(bytes, offset, count);
	}

	public void readInt16s(short[] array, int offset, int count)
	{
		// canRead is checked before each element, so a short stream ends the loop early and leaves
		// later slots untouched; offset is a local copy, so the caller's value does not change.
		for (int i =0; i < count; ++i)
		{
			if(!canRead())  break;
			fillBuffer(2);
			array[offset]= converter.toInt16(buffer, 0);
			offset++;
		}
	}	
	
	public void readUInt16s(int[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			if(!canRead())  break;
			fillBuffer(2);
			array[offset]= converter.toUInt16(buffer, 0);
			offset++;
		}
	}	

	public void readInt32s(int[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			if(!canRead())  break;
			fillBuffer(4);
			array[offset]= converter.toInt32(buffer, 0);
			offset++;
		}
	}	

	public void readChars(char[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			if(!canRead())  break;
			fillBuffer(2);
			array[offset]= converter.toChar(buffer, 0);
			offset++;
		}
	}	

	
	public void readUInt32s(long[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			if(!canRead())  break;
			fillBuffer(4);
			array[offset]= converter.toUInt32(buffer, 0);
			offset++;
		}
	}		

	public void readInt64s(long[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			if(!canRead())  break;
			fillBuffer(8);
			array[offset]= converter.toInt64(buffer, 0);
			offset++;
		}	
	}

	public void readUInt64s(long[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			if(!canRead())  break;
			fillBuffer(8);
			array[offset]= converter.toUInt64(buffer, 0);
			offset++;
		}	
	}

	public void readSingles(float[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			if(!canRead())  break;
			fillBuffer(4);
			array[offset]= converter.toSingle(buffer, 0);
			offset++;
		}
	}
	
	public void readDoubles(double[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			if(!canRead())  break;
			fillBuffer(8);
			array[offset]= converter.toDouble(buffer, 0);
			offset++;
		}				
	}

	/**
	 * True while the position is before the length; every array reader uses this as its stop test.
	 */
	public boolean canRead()
	{
		return stream.getPosition() < stream.getLength();
	}	
	public void writeByte(byte value)
	{
		buffer[0] = value;
		// Even a single byte goes through the scratch buffer so that the stream's array write can
		// be used.
		stream.write(buffer, 0, 1);
	}
	
	public void writeInt16(short value)
	{
		converter.putInt16(value, buffer, 0);
		stream.write(buffer, 0, 2);
	}

	public void writeUInt16(int value)
	{
		converter.putUInt16(value, buffer, 0);
		stream.write(buffer, 0, 2);
	}

	public void writeInt32(int value)
	{
		converter.putInt32(value, buffer, 0);		
		stream.write(buffer, 0, 4);
	}
	
	public void writeChar(char value)
	{
		converter.putChar(value, buffer, 0);		
		stream.write(buffer, 0, 2);
	}

	public void writeUInt32(long value)
	{
		converter.putUInt32(value, buffer, 0);		
		stream.write(buffer, 0, 4);
	}
	
	public void writeInt64(long value)
	{
		converter.putInt64(value, buffer, 0);		
		stream.write(buffer, 0, 8);
	}

	public void writeUInt64(long value)
	{
		converter.putUInt64(value, buffer, 0);		
		stream.write(buffer, 0, 8);
	}
		
	public void writeSingle(float value)
	{
		converter.putSingle(value, buffer, 0);		
		stream.write(buffer, 0, 4);		
	}

	public void writeDouble(double value)
	{
		converter.putDouble(value, buffer, 0);		
		stream.write(buffer, 0, 8);
	}

	public void writeBytes(byte[] bytes, int offset, int count)
	{
		// Writes straight from the caller's array, with no conversion.
		stream.write(bytes, offset, count);
	}		
	
	public void writeInt16s(short[] array, int offset, int count)
	{
		// Each element is encoded and written on its own, so the stream gets count separate 2-byte
		// writes; offset+count must stay within the array, or indexing throws.
		for (int i =0; i < count; ++i)
		{
			converter.putInt16(array[offset], buffer, 0);
			stream.write(buffer, 0, 2);
			offset++;
		}
	}

	public void writeUInt16s(int[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			converter.putUInt16(array[offset], buffer, 0);
			stream.write(buffer, 0, 2);
			offset++;
		}
	}

	public void writeInt32s(int[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			converter.putInt32(array[offset], buffer, 0);
			stream.write(buffer, 0, 4);
			offset++;
		}
	}	
	
	public void writeChars(char[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			converter.putChar(array[offset], buffer, 0);
			stream.write(buffer, 0, 2);
			offset++;
		}
	}	
	
	public void writeUInt32s(long[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			converter.putUInt32(array[offset], buffer, 0);
			stream.write(buffer, 0, 4);
			offset++;
		}
	}	

	public void writeInt64s(long[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			converter.putInt64(array[offset], buffer, 0);
			stream.write(buffer, 0, 8);
			offset++;
		}	
	}		

	public void writeUInt64s(long[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			converter.putUInt64(array[offset], buffer, 0);
			stream.write(buffer, 0, 8);
			offset++;
		}	
	}

	public void writeSingles(float[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			converter.putSingle(array[offset], buffer, 0);
			stream.write(buffer, 0, 4);
			offset++;
		}
	}
		
	public void writeDoubles(double[] array, int offset, int count)
	{
		for (int i =0; i < count; ++i)
		{
			converter.putDouble(array[offset], buffer, 0);
			stream.write(buffer, 0, 8);
			offset++;
		}
	}	

	// an end of stream before any byte leaves a zeroed buffer; inside a value it throws
	private void fillBuffer(int bufferSize)
	{
		int position = 0;
		do
		{
			// Asks only for the bytes still missing, placed at the current position, so a short
			// read just goes round the loop again; e.g. for 4 bytes, a read of 1 leaves bufferSize
			// 3 and position 1.
			int length = stream.read(buffer, position, bufferSize);  
			if (length == -1)
			{
				if (position != 0)
				{
					// Clears the unfilled tail before throwing, so no bytes from an earlier value
					// remain in the shared buffer.
					java.util.Arrays.fill(buffer, position, buffer.length, (byte)0);
					throw new IOException("Unexpected end of stream!");
				}
				else
				{
					java.util.Arrays.fill(buffer, (byte)0);
					return;
				}
			}
			bufferSize -= length;
			position += length;
		} while (bufferSize > 0);
	}

    private void readFully(byte[] bytes, int offset, int count)
    {
        int position = 0;
        do
        {
            // count holds the bytes still owed, so each read asks only for the remainder and
            // places it after the bytes already received.
            int length = stream.read(bytes, offset + position, count);
            if (length == -1)
            {
                if (position != 0)
                {
                    java.util.Arrays.fill(bytes, position, bytes.length, (byte) 0);
                    throw new IOException("Unexpected end of stream!");
                }
                else
                {
                    java.util.Arrays.fill(bytes, (byte) 0);
                    return;
                }
            }
            count -= length;
            position += length;
        }
        while (count > 0);
    }
}
