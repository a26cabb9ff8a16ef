/*
 * Computes CRC-32 with the reflected polynomial 0xEDB88320, using a 256-entry table built once in
 * the static initializer. Each instance keeps a running value that slurpBlock updates byte by
 * byte, and that value is never reset, so every block fed to one instance adds to the same
 * checksum. getCrc32Result returns the complement of the running value as an int. getCrc32AndCopy
 * drives slurpBlock from a stream and can also copy the data. computeCrc32 is a stateless
 * single-byte step that does not touch the running value.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

class CRC32 {
	/**
	 * Entry i is the remainder for byte value i after eight shift-and-xor steps. Lookups index it
	 * by the low byte of the running value xor the input byte.
	 */
	private static final long[] crc32Table;
	private static final int BUFFER_SIZE = 8192;

	private long _TotalBytesRead;

	static
	{
		long dwPolynomial = 0xEDB88320L;
		crc32Table = new long[256];
		for (long i = 0; Operators.castToUInt32(i, 10) < 256; i++)
		{
			long dwCrc = i;
			// For each of the eight bits: when the low bit is set, shift right and xor in the
			// polynomial; otherwise just shift right.
			for (long j = 8; Operators.castToUInt32(j, 10) > 0; j--)
			{
				if (Operators.castToUInt32(
						(long) Operators.castToUInt32(dwCrc, 10) & 1, 10) == 1)
				{
					dwCrc = (long) Operators.castToUInt32(
							(long) Operators.castToUInt32(
									(long) Operators.castToUInt32(dwCrc, 10) >> 1, 10) ^ (long) Operators.castToUInt32(dwPolynomial, 10), 10);
				}
				else
				{
					dwCrc = (long) Operators.castToUInt32(
							(long) Operators.castToUInt32(dwCrc, 10) >> 1, 10);
				}
			}

			crc32Table[(int) i] = dwCrc;
		}
	}

	/**
	 * Starts with all 32 bits set. getCrc32Result and getCrc32AndCopy report its complement.
	 */
	private long _RunningCrc32Result = 0xFFFFFFFFL;

	public int getCrc32Result() {
		// return one's complement version of the bit-flipped or reflected
		// crc
		return Operators
				.castToInt32(
						~Operators.castToUInt32(_RunningCrc32Result, 10),
						10);
	}

	public long getTotalBytesRead() {
		return _TotalBytesRead;
	}

	/**
	 * To chain several bytes, pass each returned value back in as initialCrc; the instance state
	 * stays unchanged.
	 */
	public int computeCrc32(int initialCrc, byte value) {
		return _InternalComputeCrc32(
				(long) Operators.castToUInt32(initialCrc, 9), value);
	}

	public int getCrc32(com.belvovio.editor.internal.c.a.ms.System.IO.Stream input) {
		return getCrc32AndCopy(input, null);
	}

	/**
	 * Resets the byte total, then reads up to 8192 bytes at a time and passes each read to
	 * slurpBlock. When output is non-null, each read is also written to it. The loop ends at the
	 * first read that returns 0 or less.
	 */
	public int getCrc32AndCopy(com.belvovio.editor.internal.c.a.ms.System.IO.Stream input, com.belvovio.editor.internal.c.a.ms.System.IO.Stream output) {
		if (input == null) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("CompressorException: The input stream must not be null.");
		}

		byte[] buffer = new byte[BUFFER_SIZE];
		int readSize = BUFFER_SIZE;

		_TotalBytesRead = 0;
		int count = input.read(buffer, 0, readSize);
		if (output != null) {
			output.write(buffer, 0, count);
		}
		_TotalBytesRead += count;
		while (count > 0) {
			slurpBlock(buffer, 0, count);
			count = input.read(buffer, 0, readSize);
			if (output != null) {
				output.write(buffer, 0, count);
			}
			_TotalBytesRead += count;
		}

		return Operators
				.castToInt32(
						~Operators.castToUInt32(_RunningCrc32Result, 10),
						10);
	}

	public void slurpBlock(byte[] block, int offset, int count) {
		if (block == null) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("CompressorException: The data buffer must not be null.");
		}

		for (int i = 0; i < count; i++)
		{
			int x = offset + i;
			// Example: running value 0xFFFFFFFF and input byte 0x00 give index 0xFF, so the new
			// value is 0x00FFFFFF xor crc32Table[255].
			_RunningCrc32Result = (long)(_RunningCrc32Result >> 8) ^ crc32Table[(int)((_RunningCrc32Result & 0xff) ^ (block[x] & 0xff))];
		}
		_TotalBytesRead += count;
	}

	int _InternalComputeCrc32(long W, byte value) {
		return Operators
				.castToInt32(
						Operators
								.castToUInt32(
										crc32Table[(int) Operators
												.castToUInt32(
														Operators
																.castToUInt32(
																		Operators
																				.castToUInt32(
																						W,
																						10)
																				^ Operators
																						.castToUInt32(
																								value,
																								6),
																		10)
																& 0xFF,
														10)],
										10)
								^ Operators
										.castToUInt32(
												Operators
														.castToUInt32(W, 10) >> 8,
												10), 10);
	}
}
