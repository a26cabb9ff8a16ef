/*
 * Compresses or decompresses bytes between callers and a wrapped SeekableStream through a lazily
 * created ZStream codec, either with the zlib wrapper (format 1950) or as raw deflate framed by a
 * GZIP header and trailer (format 1952). The first read or write fixes the stream's direction in
 * mode, and calls the other way then throw. Writes push caller bytes through the codec into the
 * base stream. Reads parse the GZIP header once, then refill the shared buffer from the base
 * stream and inflate into the caller's array. close() runs finish() to drain the codec and to
 * write or check the GZIP checksum and size trailer, then release() frees the codec.
 */
package com.belvovio.editor.internal.c.a.s.internal.zlib;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class GZipStream extends SeekableStream
{
	/**
	 * Created on first use by getStream(), with its direction taken from compressionMode.
	 */
	public ZStream zstream = null;
	// 2 = not started, 0 = writing, 1 = reading
	public int mode = 2;
	/**
	 * Set to 0 by the constructor and passed to every deflate or inflate call made by write() and
	 * read().
	 */
	public int flushMode;
	// 1950 = zlib, 1952 = gzip
	public int format;
	// 0 = compress, 1 = decompress
	public int compressionMode;
	public boolean leaveOpen;
	/**
	 * Scratch array shared by both directions: write() uses it as the codec's output before
	 * copying to the base stream, and read() uses it as the codec's input, filled with compressed
	 * bytes.
	 */
	public byte[] buffer;
	public int level;
	/**
	 * Read only when getBuffer() first allocates the array, so a later change has no effect.
	 */
	public int bufferSize = 8192;
	public byte[] singleByte = new byte[1];
	public SeekableStream baseStream;
	/**
	 * Copied into the codec only on the deflate path, so it must be set before the first write.
	 */
	public int streamFlags = 0;
	/**
	 * Present only for format 1952 and fed the uncompressed bytes: the caller's input in write()
	 * and the produced output in read().
	 */
	private FontParser crc;
	public String fileName;
	public String comment;
	public DateTimeValue modificationTime = new DateTimeValue();
	/**
	 * Set by read(), where 0 means the base stream was empty.
	 */
	public int headerLength;

	public final int getCrc()
	{
		// Formats without a trailer keep no checksum, so 0 is returned.
		if (crc == null)
		{
			return 0;
		}
		return crc.getResult();
	}

	public GZipStream(SeekableStream stream, int compressionMode, int level, int format, boolean leaveOpen)
	{
		flushMode = 0;

		this.baseStream = stream;
		this.leaveOpen = leaveOpen;
		this.compressionMode = compressionMode;
		this.format = format;
		this.level = level;

		if (format == 1952)
		{
			crc = new FontParser();
		}
	}

	public final boolean isCompressing()
	{
		return compressionMode == 0;
	}

	private ZStream getStream()
	{
		if (zstream == null)
		{
			// GZip never uses wrapper, but raw deflate
			boolean wantRfc1950Header = format == 1950;

				zstream = new ZStream();
				if (compressionMode == 1)
				{
					zstream.initInflate(wantRfc1950Header);
				}
				else
				{
					// The flags must reach the codec before initDeflate runs.
					zstream.flags = streamFlags;
					zstream.initDeflate(level, wantRfc1950Header);
				}
		}

		return zstream;
	}

	private byte[] getBuffer()
	{
		if (buffer == null)
		{
			buffer = new byte[bufferSize];
		}
		return buffer;
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		int rc = 0;

		// The checksum covers the raw caller bytes, which is what the GZIP trailer records.
		if (crc != null)
		{
			crc.update(buffer, offset, count);
		}

		// The first write fixes the direction, and a stream already used for reading refuses
		// writes.
		if (mode == 2)
		{
			mode = 0;
		}
		else if (mode != 0)
		{
			throw new ImageCache("Cannot Write after Reading.");
		}

		if (count == 0)
		{
			return;
		}

		// getStream() creates the codec on first use
		getStream().inputBuffer = buffer;
		zstream.inputOffset = offset;
		zstream.inputAvailable = count;
		// Each pass hands the codec an empty full-size output buffer and copies whatever it
		// produced; output that fills the buffer completely means more may be pending, so the loop
		// only stops once input is used up and some room was left.
		for (;;)
		{
			zstream.outputBuffer = getBuffer();
			zstream.outputOffset = 0;
			zstream.outputAvailable = this.buffer.length;

			rc = isCompressing() ? zstream.deflate(flushMode) : zstream.inflate(flushMode);
			// 0 = ok, 1 = stream end
			if (rc != 0 && rc != 1)
			{
				throw new ImageCache(StringHelper.concat(new String[] {(isCompressing() ? "de" : "in"), "flating: ", zstream.message}));
			}

			// The produced byte count is the unused space subtracted from the length, e.g. 8192 -
			// 8000 = 192 bytes.
			this.baseStream.write(this.buffer, 0, this.buffer.length - zstream.outputAvailable);
			boolean done = zstream.inputAvailable == 0 && zstream.outputAvailable != 0;

			// If GZIP and de-compress, we're done when 8 bytes remain.
			if ((format == 1952) && (!isCompressing()))
			{
				done = zstream.inputAvailable == 8 && zstream.outputAvailable != 0;
			}

			if (done)
			{
				break;
			}
		}
	}

	private void finish()
	{
		// With no codec ever created there is nothing to drain or verify.
		if (zstream == null)
		{
			return;
		}

		if (this.mode == 0)
		{
			boolean done = false;
			int rc;
			// Repeats the finishing call until input is used up and the output buffer was not
			// filled, which means the codec has emitted everything.
			do
			{
				zstream.outputBuffer = getBuffer();
				zstream.outputOffset = 0;
				zstream.outputAvailable = buffer.length;

				// 4 = finish
				rc = (isCompressing()) ? zstream.deflate(4) : zstream.inflate(4);

				if (rc != 1 && rc != 0)
				{
					throw new ImageCache(StringHelper.concat(new String[] {(isCompressing() ? "de" : "in"), "flating: ", zstream.message}));
				}

				if (buffer.length - zstream.outputAvailable > 0)
				{
					baseStream.write(buffer, 0, buffer.length - zstream.outputAvailable);
				}
				done = zstream.inputAvailable == 0 && zstream.outputAvailable != 0;

				// If GZIP and de-compress, we're done when 8 bytes remain.
				if ((format == 1952) && (!isCompressing()))
				{
					done = zstream.inputAvailable == 8 && zstream.outputAvailable != 0;
				}

			}
			while (!done);

			flush();

			if (format == 1952)
			{
				if (isCompressing())
				{
					// Emit the GZIP trailer: CRC32 and  size mod 2^32
					int c1 = this.crc.getResult();
					baseStream.write(ByteConverter2.getBytes(c1), 0, 4);
					// The size field is the total byte count kept to its low 32 bits, e.g.
					// 5,000,000,000 bytes gives 705,032,704.
					int c2 = (int)(crc.getTotalBytes() & 0xFFFFFFFFL);
					baseStream.write(ByteConverter2.getBytes(c2), 0, 4);
				}
				else
				{
					throw new ImageCache("Writing with decompression is not supported.");
				}
			}
		}
		else if (this.mode == 1)
		{
			if (format == 1952)
			{
				if (isCompressing())
				{
					throw new ImageCache("Reading with compression is not supported.");
				}

				// Read and potentially verify the GZIP trailer: CRC32 and size mod 2^32
				if (zstream.totalOut == 0)
				{
					return;
				}

				byte[] trailer = new byte[8];

				// After inflating, the 8 trailer bytes must be all that is left unread in the
				// input buffer, starting at inputOffset.
				if (zstream.inputAvailable != 8)
				{
					throw new ImageCache(StringHelper.format("Protocol error. AvailableBytesIn={0}, expected 8", new Object[] {zstream.inputAvailable}));
				}

				ArrayHelper2.copy(ArrayHelper2.wrap(zstream.inputBuffer), zstream.inputOffset, ArrayHelper2.wrap(trailer), 0, trailer.length);

				// compare against the CRC of the uncompressed data
				int crc32_expected = ByteConverter2.getUInt32AsInt(trailer, 0);
				int crc32_actual = this.crc.getResult();

				int isize_expected = ByteConverter2.getUInt32AsInt(trailer, 4);
				int isize_actual = (int)(zstream.totalOut & 0xFFFFFFFFL);

				if (crc32_actual != crc32_expected)
				{
					throw new ImageCache(StringHelper.format("Bad CRC32 in GZIP stream. (actual({0:X8})!=expected({1:X8}))", new Object[] {crc32_actual, crc32_expected}));
				}

				if (isize_actual != isize_expected)
				{
					throw new ImageCache(StringHelper.format("Bad size in GZIP stream. (actual({0})!=expected({1}))", new Object[] {isize_actual, isize_expected}));
				}
			}
		}
	}

	private void release()
	{
		if (getStream() == null)
		{
			return;
		}

		if (isCompressing())
		{
			zstream.deflateEnd();
		}
		else
		{
			zstream.inflateEnd();
		}

		zstream = null;
	}

	@Override
	public void close()
	{
		// A null base stream marks an already closed stream, so a second close does nothing.
		if (baseStream == null)
		{
			return;
		}

		try
		{
			// finish() runs inside try so that the codec is released and the base stream closed
			// even if the trailer check throws.
			finish();
		}
		finally
		{
			release();
			if (leaveOpen == false)
			{
				baseStream.close();
			}

			baseStream = null;
		}
	}

	@Override
	public void flush()
	{
		// Only the base stream is flushed, so data still held inside the codec is not forced out.
		this.baseStream.flush();
	}

	@Override
	public long seek(long offset, int origin)
	{
		throw new NotImplementedException();
	}

	@Override
	public void setLength(long value)
	{
		// Applies to the base, compressed, stream.
		this.baseStream.setLength(value);
	}

	/**
	 * Reads one byte at a time up to a zero terminator, which is dropped, and throws on end of
	 * input before it.
	 */
	private String readString()
	{
		MemoryStream2 ms = new MemoryStream2();
		boolean done = false;
		do
		{
			int n = baseStream.read(this.singleByte, 0, 1);
			if (n != 1)
			{
				throw new ImageCache("Unexpected EOF reading GZIP header.");
			}
			else
			{
				if ((this.singleByte[0] & 0xff) == 0)
				{
					done = true;
				}
				else
				{
					ms.writeByte(this.singleByte[0]);
				}
			}
		}
		while (done == false);
		byte[] segment1 = ms.toArray();

		return GZipDefaults.headerEncoding.getString(segment1, 0, segment1.length);
	}

	/**
	 * Parses the 10-byte fixed GZIP header and any optional fields selected by the flag byte at
	 * index 3, leaving the base stream at the start of the deflate data.
	 */
	private int readHeader()
	{
		int totalBytesRead = 0;
		byte[] header = new byte[10];
		int n = this.baseStream.read(header, 0, header.length);

		// empty input stream
		if (n == 0)
		{
			// A read of 0 bytes reports an empty input to read(); any other short read is an
			// error.
			return 0;
		}

		if (n != 10)
		{
			throw new ImageCache("Not a valid GZIP stream.");
		}

		// Requires the GZIP magic bytes 0x1F 0x8B and compression method 8 (deflate).
		if ((header[0] & 0xff) != 0x1F || (header[1] & 0xff) != 0x8B || (header[2] & 0xff) != 8)
		{
			throw new ImageCache("Bad GZIP header.");
		}

		// Bytes 4 to 7 hold the modification time as seconds, which are added to
		// GZipDefaults.unixEpoch.
		int timet = ByteConverter2.getUInt32AsInt(header, 4);
		GZipDefaults.unixEpoch.addSeconds(timet).cloneTo(this.modificationTime);
		totalBytesRead += n;

		if ((header[3] & 0xff & 0x04) == 0x04)
		{
			// read and discard the extra field
			n = baseStream.read(header, 0, 2); // 2-byte length field
			totalBytesRead += n;

			// The length is stored low byte first, e.g. bytes 0x10 0x01 give 16 + 256 = 272.
			short extraLength = (short)((header[0] & 0xff) + (header[1] & 0xff) * 256);
			byte[] extra = new byte[extraLength];
			n = baseStream.read(extra, 0, extra.length);
			if (n != extraLength)
			{
				throw new ImageCache("Unexpected end-of-file reading GZIP header.");
			}
			totalBytesRead += n;
		}

		if ((header[3] & 0xff & 0x08) == 0x08)
		{
			this.fileName = readString();
		}

		if ((header[3] & 0xff & 0x10) == 0x10)
		{
			this.comment = readString();
		}

		if ((header[3] & 0xff & 0x02) == 0x02)
		{
			read(this.singleByte, 0, 1); // header CRC, ignored
		}

		// The count covers the fixed header and the extra field, while name and comment bytes are
		// not added to it.
		return totalBytesRead;
	}

	/**
	 * Set once a base stream read returns 0; read() then stops refilling its input.
	 */
	private boolean endOfInput = false;

	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		// The first read fixes the direction and, for GZIP, consumes the header before any
		// inflating.
		if (this.mode == 2)
		{
			if (!baseStream.canRead())
			{
				throw new ImageCache("The stream is not readable.");
			}
			this.mode = 1;
			// Zero available input makes the loop below refill from the base stream on its first
			// pass.
			getStream().inputAvailable = 0;

			if (this.format == 1952)
			{
				this.headerLength = readHeader();
				if (this.headerLength == 0)
				{
					return 0;
				}
			}
		}

		if (this.mode != 1)
		{
			throw new ImageCache("Cannot Read after Writing.");
		}

		if (count == 0)
		{
			return 0;
		}

		// In compressing read mode, once the input is exhausted there is nothing more to produce.
		if (this.endOfInput && isCompressing())
		{
			return 0;
		}

		if (buffer == null)
		{
			throw new ArgumentNullException("buffer");
		}

		if (count < 0)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		// The offset must lie inside the caller's array, and offset plus count must not pass its
		// end.
		if (offset < ArrayHelper2.wrap(buffer).getLowerBound(0))
		{
			throw new ArgumentOutOfRangeException("offset");
		}

		if ((offset + count) > ArrayHelper2.wrap(buffer).getLength(0))
		{
			throw new ArgumentOutOfRangeException("count");
		}

		int rc = 0;

		// set up the output of the deflate/inflate codec:
		zstream.outputBuffer = buffer;
		zstream.outputOffset = offset;
		zstream.outputAvailable = count;

		zstream.inputBuffer = getBuffer();

		do
		{
			// The input is refilled only after the codec has consumed all of it, which keeps
			// unread compressed bytes in place.
			if ((this.zstream.inputAvailable == 0) && (this.endOfInput == false))
			{
				zstream.inputOffset = 0;
				zstream.inputAvailable = baseStream.read(this.buffer, 0, this.buffer.length);

				if (zstream.inputAvailable == 0)
				{
					this.endOfInput = true;
				}
			}

			rc = (isCompressing()) ? zstream.deflate(this.flushMode) : zstream.inflate(this.flushMode);

			// a buffer error (-5) after the input is exhausted means nothing is left
			if (this.endOfInput && (rc == -5))
			{
				return 0;
			}

			if (rc != 0 && rc != 1)
			{
				throw new ImageCache(StringHelper.format("{0}flating:  rc={1}  msg={2}", new Object[] {(isCompressing() ? "de" : "in"), rc, zstream.message}));
			}

			// Stops when the stream or input has ended and this call produced nothing, because the
			// output room is still the full count.
			if ((this.endOfInput || rc == 1) && (zstream.outputAvailable == count))
			{
				break; // nothing more to read
			}
		}
		while (zstream.outputAvailable > 0 && !this.endOfInput && rc == 0);

		// is there more room in output?
		if (zstream.outputAvailable > 0)
		{
			if (rc == 0 && zstream.inputAvailable == 0)
			{
			}

			// are we completely done reading?
			if (this.endOfInput && isCompressing())
			{
				rc = zstream.deflate(4);
				if (rc != 1 && rc != 0)
				{
					throw new ImageCache(StringHelper.format("Deflating:  rc={0}  msg={1}", new Object[] {rc, zstream.message}));
				}
			}
		}

		// The return value is the bytes produced, e.g. count 4096 with 1000 left unused returns
		// 3096.
		rc = (count - zstream.outputAvailable);

		// do the crc on the output (decompressed) stream
		if (crc != null)
		{
			crc.update(buffer, offset, rc);
		}

		return rc;
	}

	@Override
	public boolean canRead()
	{
		// This and the members below report the base, compressed, stream rather than the
		// uncompressed data.
		return this.baseStream.canRead();
	}

	@Override
	public boolean canSeek()
	{
		return this.baseStream.canSeek();
	}

	@Override
	public boolean canWrite()
	{
		return this.baseStream.canWrite();
	}

	@Override
	public long getLength()
	{
		return this.baseStream.getLength();
	}

	@Override
	public long getPosition()
	{
		return this.baseStream.getPosition();
	}

	@Override
	public void setPosition(long value)
	{
		this.baseStream.setPosition(value);
	}
}
