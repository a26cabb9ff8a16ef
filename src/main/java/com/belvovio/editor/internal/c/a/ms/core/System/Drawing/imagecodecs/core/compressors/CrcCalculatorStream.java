/*
 * Wraps another stream so that every byte read from it or written to it is fed into one CRC32, and
 * getCrc reports the checksum of all traffic in both directions combined. Position and
 * getTotalBytesSlurped both come from the CRC32 byte count. An optional length limit cuts reads
 * short once that many bytes have passed through. Seeking and setting the position or length
 * throw. Closing also closes the inner stream unless leaveOpen is set.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

// Implements the Stream interface as a CRC-calculating Filter.
class CrcCalculatorStream extends com.belvovio.editor.internal.c.a.ms.System.IO.Stream
{
	/**
	 * A value of -99 means no limit is set. The public constructors that take a length reject
	 * negative values, so callers cannot pass this sentinel in through them.
	 */
	private static final long UnsetLengthLimit = -99;

	private final com.belvovio.editor.internal.c.a.ms.System.IO.Stream _innerStream;
	private final CRC32 _Crc32;
	private long _lengthLimit = UnsetLengthLimit;
	private boolean _leaveOpen;

	/**
	 * By default the inner stream is left open when this stream is closed.
	 */
	public CrcCalculatorStream(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream)
	{
		this(true, UnsetLengthLimit, stream);
	}

	public CrcCalculatorStream(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream, boolean leaveOpen)
	{
		this(leaveOpen, UnsetLengthLimit, stream);
	}

	public CrcCalculatorStream(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream, long length)
	{
		this(true, length, stream);
		// The check runs after the private constructor has stored the length, so a negative length
		// throws before the caller ever gets the instance.
		if (length < 0)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("length");
		}
    }

	public CrcCalculatorStream(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream, long length, boolean leaveOpen)
	{
		this(leaveOpen, length, stream);
		if (length < 0)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("length");
		}
	}

	private CrcCalculatorStream(boolean leaveOpen, long length, com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream)
	{
		_innerStream = stream;
		_Crc32 = new CRC32();
		_lengthLimit = length;
		_leaveOpen = leaveOpen;
    }

	public boolean canRead()
	{
		return _innerStream.canRead();
	}
		
	public boolean canSeek()
	{
		return _innerStream.canSeek();
	}

	public boolean canWrite()
	{
		return _innerStream.canWrite();
	}
		
	public int getCrc()
	{
		return _Crc32.getCrc32Result();
	}

	public boolean getLeaveOpen()
	{
		return _leaveOpen;
	}

	public void setLeaveOpen(boolean leaveOpen) {
		_leaveOpen = leaveOpen;
	}

    /**
     * With a limit set, the limit is reported instead of the inner stream's length.
     */
    public long getLength()
	{
		if (_lengthLimit == UnsetLengthLimit)
		{
			return _innerStream.getLength();
		}

		return _lengthLimit;
	}

	/**
	 * Counts bytes passed in either direction, so writes move the position too.
	 */
	public long getPosition()
	{
		return _Crc32.getTotalBytesRead();
	}

	public void setPosition(long value)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

    public long getTotalBytesSlurped()
	{
		return _Crc32.getTotalBytesRead();
	}

    /**
     * The base close runs first; the inner stream is then closed only when _leaveOpen is false.
     */
    @Override
	public void close()
	{
		super.close();
		if (!_leaveOpen)
		{
			_innerStream.close();
		}
	}

    @Override
	public void flush()
	{
		_innerStream.flush();
	}

    /**
     * Bytes written share the same counter, so they also count toward the limit. Example: limit
     * 100, 90 bytes already counted and count 32 give bytesToRead 10. The next call returns 0
     * without touching the inner stream.
     */
    @Override
	public int read(byte[] buffer, int offset, int count)
	{
		int bytesToRead = count;

		// Need to limit the # of bytes returned, if the
		// stream is intended to have a definite length.
		if (_lengthLimit != UnsetLengthLimit)
		{
			if (_Crc32.getTotalBytesRead() >= _lengthLimit)
			{
				return 0;    // EOF
			}

			long bytesRemaining = _lengthLimit - _Crc32.getTotalBytesRead();
			if (bytesRemaining < count)
			{
				bytesToRead = (int)bytesRemaining;
			}
		}

		int n = _innerStream.read(buffer, offset, bytesToRead);
		// Only positive read results reach the CRC, so end-of-stream results leave the checksum
		// and the counter unchanged.
		if (n > 0)
		{
			_Crc32.slurpBlock(buffer, offset, n);
		}

		return n;
    }

    @Override
	public long seek(long offset, int origin)
	{
		// Seeking is not supported.
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

    @Override
	public void setLength(long value)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

    @Override
	public void write(byte[] buffer, int offset, int count)
	{
		// The CRC is updated before the inner write, so the bytes are counted even if that write
		// throws.
		if (count > 0)
		{
			_Crc32.slurpBlock(buffer, offset, count);
		}
		_innerStream.write(buffer, offset, count);
	}
}
