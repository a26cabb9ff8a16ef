package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.JpegMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Manage buffered input for the JPEG decoder.
 */
public class InputBuffer
{
	private static final int BUFFER_SIZE = 4096;

	// Strumień źródłowy.
	private final SubStream source;

	private byte lastByte;

	private byte savedByte;

	private boolean flag;

	// Buforowane dane do odczytu.
	private byte[] buffer;

	// Obecny bufor danych do odczytu.
	private byte[] data;

	// Indeks następnego bajtu z tablicy bufora.
	private int offset;

	// Liczba bajtów dostępnych w buforze.
	private int available;

	// Jeśli jest różny od zera, po prostu zwróć ten bajt.
	// Przypadek znacznika wycofania.
	private int pushback;

	/**
	 * Initializes a new instance of the {@link InputBuffer} class.
	 *
	 * @param source The base stream.
	 */
	public InputBuffer(SubStream source)
	{
		this.source = source;
		this.lastByte = 0;
		this.savedByte = 0;
		this.buffer = new byte[BUFFER_SIZE];
	}

	public boolean isFlag()
	{
		return flag;
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	public int getPushback()
	{
		return pushback;
	}

	public void setPushback(int pushback)
	{
		this.pushback = pushback;
	}

	/**
	 * Skip bytes in the input.
	 * @param numBytes the number of bytes to skip
	 */
	public void skip(int numBytes)
	{
		if (numBytes > 0)
		{
			while (numBytes > available)
			{
				numBytes -= available;
				if (!fill())
				{
					// Koniec danych: pomiń to, co zostało w buforze.
					numBytes = available;
				}
			}
		}
		offset += numBytes;
		available -= numBytes;
	}

	/**
	 * Checks whether data is available, refilling the buffer if needed.
	 * @return {@code true} if there is data to read.
	 */
	public boolean hasData()
	{
		return available != 0 || fill();
	}

	/**
	 * Fill the buffer with data from the input.
	 * @return {@code true} if more data is available.
	 */
	public boolean fill()
	{
		int bytesRead = source.read(buffer, 0, buffer.length);

		if (bytesRead <= 0)
		{
			return false;
		}

		setBuffer(buffer, bytesRead);
		return true;
	}

	/**
	 * Replace the existing buffer of data to read.
	 * @param buffer the buffer with more data
	 * @param available the number of items in the buffer
	 */
	private void setBuffer(byte[] buffer, int available)
	{
		this.data = buffer;
		this.available = available;
		this.offset = 0;
	}

	/**
	 * read a big-endian 16-bit value
	 * @return {@code false} if the input ended before the value was read
	 */
	public boolean readUInt16(int[] value)
	{


		if (!hasData())
		{
			value[0] = 0;
			return false;
		}

		available--;

		value[0] = (data[offset] & 0xff) << 8;

		offset++;

		if (!hasData())
		{
			return false;
		}

		available--;

		value[0] += data[offset] & 0xff;

		offset++;

		return true;
	}

	public boolean readUInt8(int[] value)
	{


		if (!hasData())
		{
			value[0] = 0;
			return false;
		}

		available--;

		value[0] = data[offset] & 0xff;

		offset++;

		return true;
	}

	/**
	 * Read a block of bytes from the input.
	 * @param buffer the buffer to receive the data
	 * @param count the number of bytes to read
	 * @return number of bytes actually read
	 */
	public int readBytes(byte[] buffer, int count)
	{
		int len = count;
		if (len > available)
		{
			len = available;
		}

		System.arraycopy(data, offset, buffer, 0, len);

		offset += len;
		available -= len;

		return len;
	}

	/**
	 * Read the next marker.
	 * @return the marker code found.
	 */
	public byte readMarker()
	{
		if (pushback != 0)
		{
			byte flag = (byte) pushback;
			pushback = 0;
			return flag;
		}

		if (!hasData())
		{
			return (byte) -39;
		}

		// Pomiń bajty do 0xFF, potem wszystkie kolejne bajty 0xFF.
		int[] holder = {0};
		if (!readUInt8(holder))
		{
			return (byte) 1;
		}
		int b = holder[0];

		while (b != 0xFF)
		{
			holder[0] = b;
			if (!readUInt8(holder))
			{
				return (byte) 1;
			}
			b = holder[0];
		}

		do
		{
			holder[0] = b;
			if (!readUInt8(holder))
			{
				return (byte) 1;
			}
			b = holder[0];
		}
		while (b == 0xFF);

		if (EnumBase.isDefined(TypeHelper.typeOf(JpegMarker.class), TypeHelper.box(Byte.valueOf((byte)b))))
		{
			return (byte) b;
		}
		else
		{
			return (byte) 1;
		}
	}

	/**
	 * Restore the initial state.
	 */
	public void reset()
	{
		source.rewind();
		available = 0;
		offset = 0;
		setBuffer(null, 0);
	}
}
