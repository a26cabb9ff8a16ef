package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A CRC32 is calculated using the reflected polynomial 0xEDB88320 and a
 * precomputed lookup table.
 */
class Crc32 
{
	/**
	 * The register starts as all ones; readers get its complement, so a fresh instance reports 0.
	 */
	private long crc = 0xFFFFFFFFL;
	private long totalBytes;
	private static final int bufferSize = 8192;

	private static final long[] crcTable;

	/**
	 * Each table entry is the register after shifting one byte value through eight reflected
	 * shift/XOR rounds.
	 */
	static
	{
		long polynomial = 0xedb88320L;

		// A precomputed lookup table helps speed up the algorithm.
		crcTable = new long[256];
		for (long i = 0; i < 256L; i++)
		{
			long crc = i;
			for (long j = 8; j > 0; j--)
			{
				if ((crc & 1) == 1)
				{
					crc = ((crc >> 1) ^ polynomial);
				}
				else
				{
					crc >>= 1;
				}
			}
			crcTable[(int)i] = crc;
		}
	}

	/**
	 * Gets the calculated CRC32 value.
	 */
	public int getValue()
	{
		// The final complement is cast to int, so checksums of 2^31 or more come out negative.
		return (int)~crc;
	}

	/**
	 * Gets the total of bytes.
	 */
	public long getTotalBytes()
	{
		return totalBytes;
	}

	/**
	 * Adds a byte to the current checksum.
	 * 
	 * @param ck
	 *            The starting value for CRC
	 * @param value
	 *            The single byte to update the CRC with
	 */
	public int updateCrc(int ck, byte value)
	{
		// Only the low 32 bits of ck are used. This step never touches the stored register or the
		// byte count, and it applies no complement.
		long uCh = (ck & 0xFFFFFFFFL);
		return computeCrcStep(uCh, value);
	}

	/**
	 * Calculates values from a stream.
	 * 
	 * @param input
	 *            An input stream containing the data.
	 */
	public int computeFromStream(Stream2 input)
	{
		return copyAndComputeCrc(input, null);
	}

	/**
	 * Copy stream.
	 * 
	 * @param input
	 *            An input stream containing the data.
	 * @param output
	 *            output stream (A stream to get incoming data).
	 */
	public int copyAndComputeCrc(Stream2 input, Stream2 output)
	{
		if (input == null)
		{
			throw new ArgumentException("CompressorException: The input stream must not be null.");
		}

		byte[] buffer = new byte[bufferSize];
		int readSize = bufferSize;

		// The register is not reset here, so the result continues from any earlier updates on this
		// instance.
		totalBytes = 0;
		int count = input.read(buffer, 0, readSize);
		if (output != null)
			output.write(buffer, 0, count);
		totalBytes += count;
		// Bytes are checksummed only while read returns a positive count.
		while (count > 0)
		{
			update(buffer, 0, count);
			count = input.read(buffer, 0, readSize);
			if (output != null)
				output.write(buffer, 0, count);
			totalBytes += count;
		}
		return (int)~crc;
	}

	/**
	 * Updates the value of the CRC value.
	 * 
	 * @param buffer
	 *            The data to use.
	 * @param offset
	 *            The index of the first element to use.
	 * @param count
	 *            The number of elements to use.
	 */
	public void  update(byte [] buffer, int offset, int count)
	{
		// A count of zero leaves the register unchanged.
		if (buffer == null)
		{
			throw new ArgumentException("CompressorException: The data buffer must not be null.");
		}

		for (int i = 0; i < count; i++)
		{
			// Reflected table step: the low register byte XOR the input byte selects the entry,
			// and the register shifts right by 8.
			crc = ((crc >> 8) ^ (crcTable[(int)((buffer[offset + i] & 0xFF) ^ (crc & 0xFF))]));
		}
		totalBytes += count;
	}

	/**
	 * Computes the step of crc calculation.
	 * 
	 * @param crcValue
	 *            The initial value.
	 * @param data
	 *            The data.
	 * @return Computed crc value.
	 */
	int computeCrcStep(long crcValue, byte data)
	{
		// Same step as update, applied to a value the caller supplies; the result is the raw
		// register, not complemented.
		return (int)(crcTable[(int)((crcValue ^ (data & 0xFF)) & 0xFF)] ^ (crcValue >> 8));
	}
}
