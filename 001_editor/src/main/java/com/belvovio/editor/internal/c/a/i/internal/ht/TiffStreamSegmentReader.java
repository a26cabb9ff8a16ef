/*
 * Reads the byte range from startOffset to startOffset plus bytesCount out of a TiffStreamReader
 * piece by piece, advancing its own position by each read's count. Each read returns a ByteKey:
 * label holds the message, flags the status, data the buffer, mask the bytes read, and seed
 * whether the range passes the stream's length. readSegment reuses one range-sized buffer, so each
 * call overwrites data an earlier ByteKey refers to.
 */
package com.belvovio.editor.internal.c.a.i.internal.ht;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteKey;
import com.belvovio.editor.internal.memory.ArrayAllocator;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TiffStreamSegmentReader
{
	private final TiffStreamReader stream;
	private final long endOffset;
	private long position;
	private final byte[] buffer;

	/**
	 * A bytesCount of zero is accepted and gives an empty buffer with endOffset equal to
	 * startOffset, so the first readSegment reports no more data.
	 */
	public TiffStreamSegmentReader(TiffStreamReader stream, long startOffset, long bytesCount)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}
		if (bytesCount < 0)
		{
			throw new ArgumentOutOfRangeException("bytesCount", "Must be positive number.");
		}

		this.stream = stream;
		this.position = startOffset;
		if (bytesCount == 0)
		{
			this.buffer = ArrayReverser.EMPTY_BYTES;
		}
		else
		{
			this.buffer = (byte[]) ArrayAllocator.get(0).allocate(byte.class, bytesCount);
		}
		this.endOffset = this.position + bytesCount;
	}

	public ByteKey readSegment()
	{
		return this.readInto(buffer, 0);
	}

	public final ByteKey readInto(byte buffer[], int offset)
	{
		// 1: no more data to read, 2: read failed
		int flags = 0;
		int pastEnd = 0;
		long bytesRead = 0;
		String message = null;
		// n is the lesser of buffer space and bytes left in the range: a range of 100 to 150,
		// position 130 and a 50-byte buffer give n = 20.
		int n = (int) MathHelper.min(buffer.length - offset, this.endOffset - this.position);
		if (n > 0)
		{
			long count = this.stream.readBytes(buffer, offset, this.position, n);
			// A zero or negative count is a failure; seed is set only when the range ends beyond
			// the stream's length.
			if (count > 0)
			{
				this.position += count;
				bytesRead = count;
			}
			else if (this.endOffset > this.stream.getLength())
			{
				flags = 2;

				pastEnd = 1;
				message = StringHelper.concat(new String[]{"Cannot read ", Int32Helper.toString(n), " bytes from stream."});
			}
			else
			{
				flags = 2;
				message = StringHelper.concat(new String[]{"Cannot read ", Int32Helper.toString(n), " bytes from stream."});
			}
		}
		else if (n == 0)
		{
			flags = 1;
			message = "There is no more data to read.";
		}

		ByteKey result = new ByteKey();
		result.label = message;
		result.flags = flags;
		result.data = buffer;
		result.mask = (int) bytesRead;
		result.seed = pastEnd;
		return result;
	}
}
