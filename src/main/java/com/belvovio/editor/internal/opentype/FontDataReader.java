package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/** 
 Wrapper class for reading an open type font file from a font source.
*/
public class FontDataReader implements IDisposable
{
	/**
	 * The stream is taken from the source, and dispose closes it only while the source reports
	 * itself valid.
	 */
	private FontResource source;
	private SeekableStream stream;
	/** 
	 Initializes a new instance of the FontDataReader class.
	 
	 @param source The source.
	*/
	public FontDataReader(FontResource source)
	{
		stream = source.getSource();
		this.source = source;
	}

	/** 
	 Gets the position in the stream.
	 
	*/
	public final long getPosition()
	{
		return stream.getPosition();
	}

	/** 
	 Gets the length of the stream.
	 
	*/
	public final long getLength()
	{
		return stream.getLength();
	}

	/** 
	 Sets the position in the stream.
	 
	 @param position The position.
	*/
	public final void seek(long position)
	{
		// Origin 0 makes the position absolute from the start of the stream.
		stream.seek(position, 0);
	}

	/** 
	 Reads the byte.
	 
	 @return The read byte.
	*/
	public final byte readByte()
	{
		// -1 from readByte means end of stream.
		int value = stream.readByte();

		if (-1 == value)
		{
			throw new EndOfStreamException();
		}

		return (byte)value;
	}

	/** 
	 Reads a byte array.
	 
	 @param length The length.
	 @return A byte array with the read bytes.
	*/
	public final byte[] readBytes(int length)
	{
		byte[] bytes = new byte[length];
		readBytesInto(length, bytes, 0);
		return bytes;
	}

	public final void readBytesInto(int length, byte[] buffer, int destIndex)
	{
		// Throws only when read returns -1. A partial read returns normally.
		if (-1 == stream.read(buffer, destIndex, length))
		{
			throw new EndOfStreamException();
		}
	}

	/** 
	 Reads the ASCII string.
	 
	 @param length The length.
	 @return The read string.
	*/
	public final String readAscii(int length)
	{
		byte[] bytes = new byte[length];
		int result = stream.read(bytes, 0, length);

		// Fewer bytes than requested throws, so the string always decodes the full length.
		if (result == 0 || result < length)
		{
			throw new EndOfStreamException();
		}

		return Encoding.getASCII().getString(bytes);
	}

	/** 
	 Reads the string.
	 
	 @param length The length.
	 @param encoding The encoding.
	 @return The read string.
	*/
	public final String readString(int length, String encoding)
	{
		return readStringPartial(length, encoding, false);
	}

	/** 
	 Reads a string.
	 
	 @param length The length.
	 @param encoding The encoding.
	 @param allowPartial If set to true allow partial read.
	 @return The string results.
	*/
	public final String readStringPartial(int length, String encoding, boolean allowPartial)
	{
		byte[] buf = new byte[length];
		// A zero length skips the read and decodes an empty array.
		if (length != 0)
		{
			int result = stream.read(buf, 0, length);

			if (!allowPartial && (result == 0 || result < length))
			{
				throw new EndOfStreamException();
			}
		}

		// For big5, zero bytes are dropped before decoding, and counter limits decoding to the
		// bytes kept.
		if ("big5".equals(encoding))
		{
			byte[] buf2 = new byte[length];
			int counter = 0;

			for (byte b : buf)
			{
				if (b != 0)
				{
					buf2[counter++] = b;
				}
			}
			return Encoding.getEncoding(encoding).getString(buf2, 0, counter);
		}
		else
		{
			return Encoding.getEncoding(encoding).getString(buf);
		}
	}

	/** 
	 Reads a date and time.
	 
	 @param ignoreErrors True if ignore errors.
	 @return The read date and time.
	*/
	public final DateTimeValue readLongDateTime(boolean ignoreErrors)
	{
		// The value is a count of seconds from the epoch constructed below.
		long ticks = readInt64();
		DateTimeValue date = new DateTimeValue(1904, 1, 1);

		try
		{
			date.addSeconds(ticks).copyTo(date);
		}
		catch (ArgumentOutOfRangeException e)
		{
			// With ignoreErrors, a value out of range returns the unchanged epoch.
			if (!ignoreErrors)
			{
				throw e;
			}
		}

		return date;
	}

	/** 
	 Reads fixed.
	 
	 @return The fixed result.
	*/
	public final float readFixed()
	{
		// 16.16 fixed point: a signed integer part plus an unsigned fraction over 65536. Example:
		// 0x0001 then 0x8000 gives 1.5.
		return (float)readInt16() + (float)(readUInt16() & 0xFFFF) / (float)(0x10000);
	}

	/** 
	 Reads an unsigned 16-bit integer.
	 
	 @return The read value.
	*/
	public final int readUShort()
	{
		return readUInt16();
	}

	/** 
	 Reads a signed 16-bit integer.
	 
	 @return The read value.
	*/
	public final short readShort()
	{
		return readInt16();
	}

	/** 
	 Reads a signed byte.
	 
	 @return The read value.
	*/
	public final byte readSByte()
	{
		byte value = readUInt8();
		// 128 to 255 map to -128 to -1, the same result as a plain byte cast.
		return (byte)((value & 0xFF) < 127 ? (value & 0xFF) : (value & 0xFF) - 256);
	}

	/** 
	 Reads F2Dot14.
	 
	 @return The read value.
	*/
	public final double readF2Dot14()
	{
		short raw = readInt16();
		// 2.14 format: the top two bits are a signed integer and the low 14 bits are a fraction.
		// Example: 0x7000 gives 1 + 12288/16384 = 1.75.
		return (double)(raw >> 14) + (double)(raw & 16383) / (double)16384;
	}

	public final short readInt16()
	{
		return (short)readUInt16();
	}

	public final long readInt64()
	{
		byte[] data = new byte[8];
		int bytesRead = stream.read(data, 0, 8);
		if (bytesRead == 0 || bytesRead < 8)
		{
			throw new EndOfStreamException();
		}

		// Big-endian: the first byte is the most significant.
		return ((long)(data[0] & 0xFF) << 56)+ ((long)(data[1] & 0xFF) << 48)+ ((long)(data[2] & 0xFF) << 40)+ ((long)(data[3] & 0xFF) << 32)+ ((long)(data[4] & 0xFF) << 24)+ ((long)(data[5] & 0xFF) << 16)+ ((long)(data[6] & 0xFF) << 8)+ ((long)(data[7] & 0xFF) << 0);
	}

	/** 
	 Reads an unsigned 8-bit integer.
	 
	 @return The read value.
	*/
	public final byte readUInt8()
	{
		int result = stream.readByte();
		if (result < 0)
		{
			throw new EndOfStreamException();
		}
		return (byte)result;
	}

	/** 
	 Reads an unsigned 16-bit integer.
	 
	 @return The read value.
	*/
	public final int readUInt16()
	{
		byte[] data = new byte[2];
		int bytesRead = stream.read(data, 0, 2);
		if (bytesRead == 0 || bytesRead < 2)
		{
			throw new EndOfStreamException();
		}
		return (((data[0] & 0xFF) << 8) + (data[1] & 0xFF)) & 0xFFFF;
	}

	/** 
	 Reads an unsigned 32-bit integer.
	 
	 @return The read value.
	*/
	public final long readUInt32()
	{
		byte[] data = new byte[4];
		int bytesRead = stream.read(data, 0, 4);
		if (bytesRead == 0 || bytesRead < 4)
		{
			throw new EndOfStreamException();
		}
		// The int sum is negative when the top bit is set, and masking the widened long restores
		// the unsigned value.
		return (((data[0] & 0xFF) << 24) + ((data[1] & 0xFF) << 16) + ((data[2] & 0xFF) << 8) + ((data[3] & 0xFF) << 0))&0xFFFFFFFFL;
	}

	/** 
	 Destroys this instance.
	 
	*/
	@Override
	public final void dispose()
	{
		{
			if (source.isValid())
			{
				stream.close();
			}
		}
	}
}
