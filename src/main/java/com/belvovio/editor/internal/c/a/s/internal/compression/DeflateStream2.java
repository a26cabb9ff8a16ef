/*
 * Compresses written data into a seekable base stream: each write passes its bytes to a
 * DeflateStream that is created on first use, and whatever it emits goes out through an 8192-byte
 * scratch buffer. Closing finishes the compressed data and, after at least one nonempty write with
 * CRC computing requested, appends the checksum and the input length as two 4-byte values.
 * Reading, seeking and positioning throw NotImplementedException. Only the first close writes
 * anything, because it drops the base stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.compression;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DeflateStream2 extends com.belvovio.editor.internal.io2.SeekableStream
{
	protected int bufferSize = 0x2000;
	protected byte[] buffer;
	protected com.belvovio.editor.internal.io2.SeekableStream baseStream;
	/**
	 * Created only when computeCrc is set, and it is then fed every byte given to write, before
	 * compression.
	 */
	private Crc32 crc;
	private final boolean leaveOpen;
	private final int level;
	private final boolean computeCrc;
	private boolean disposed;
	private DeflateStream deflater;
	
	public DeflateStream2(com.belvovio.editor.internal.io2.SeekableStream baseStream, int level, boolean computeCrc, boolean leaveOpen)
	{
		this.baseStream = baseStream;
		this.leaveOpen = leaveOpen;
		this.level = level;
		this.computeCrc = computeCrc;
		if(this.computeCrc)
		{
			crc = new Crc32();
		}
	}
	
	@Override
	public boolean canRead()
	{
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
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}
	
	@Override
	public void setPosition(long value)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}
	
	/**
	 * Builds the compressor on first use with strategy 0 and the chosen level and CRC flag.
	 */
	private DeflateStream getDeflater()
	{
		if(this.deflater == null)
		{
			this.deflater = new DeflateStream();
			this.deflater.strategy = 0;
			
			this.deflater.initDeflate(this.level, this.computeCrc);
		}
		
		return this.deflater;
	}
	
	private byte[] getBuffer()
	{
		if(this.buffer == null)
		{
			this.buffer = new byte[this.bufferSize];
		}
		
		return this.buffer;
	}
	
	@Override
	public void close()
	{
		// A null base stream marks a stream that is already closed, so repeat calls return without
		// writing.
		if(this.baseStream == null)
			return;
		try
		{
			this.finish();
		}
		finally
		{
			if(this.getDeflater() != null)
				this.deflater.end();
			// The base stream is closed only when leaveOpen is false, and it is dropped even if
			// finish throws.
			if(!this.leaveOpen)
				this.baseStream.close();
			this.baseStream = null;
		}
	}
	
	@Override
	public void flush()
	{
		this.baseStream.flush();
	}
	
	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}
	
	@Override
	public long seek(long offset, int origin)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}
	
	@Override
	public void setLength(long value)
	{
		this.baseStream.setLength(value);
	}
	
	@Override
	public void write(byte[] data, int offset, int count)
	{
		// The checksum sees the input before the zero-count return, so a zero count still goes
		// through update and its null check.
		if(this.crc != null)
			this.crc.update(data, offset, count);

		if(count == 0)
			return;

		// The caller's array becomes the deflater's input: offset is the read position and count
		// is the number of bytes available.
		this.getDeflater().outputBuffer = data;
		this.deflater.readPos = offset;
		this.deflater.available = count;

		// Keep deflating until all input is consumed and the output buffer has room left.
		do
		{
			this.deflater.outBuffer = this.getBuffer();
			this.deflater.outPos = 0;
			this.deflater.outRemaining = buffer.length;
			int hr = this.deflater.deflate(false);
			// Any result other than 0 or 1 is treated as failure.
			if(hr != 0 && hr != 1)
				throw new com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadParamException("deflating error ");
			// Only the filled part is written, which is the buffer length minus the space the
			// deflater left unused; for example, 8192 with 5000 unused gives 3192 bytes.
			this.baseStream.write(buffer, 0, buffer.length - this.deflater.outRemaining);
		} while(!(this.deflater.available == 0 && deflater.outRemaining != 0));
	}
	
	@Override
	protected void dispose(boolean disposing)
	{
		// The disposed flag lets this body run once, and close is reached only for an explicit
		// dispose while the base stream is still open.
		if(!disposed)
		{
			if(disposing && baseStream != null)
			{
				this.close();
			}

			disposed = true;
		}
	}
	
	private void finish()
	{
		// With no deflater there was no nonempty write, so no compressed end and no checksum
		// trailer are produced.
		if(this.deflater == null)
		{
			return;
		}

		do
		{
			this.deflater.outBuffer = this.getBuffer();
			this.deflater.outPos = 0;
			this.deflater.outRemaining = buffer.length;
			// Passing true asks the deflater to finish; the loop stops once the input is used up
			// and a round leaves spare room in the buffer.
			int hr = this.deflater.deflate(true);
			if(hr != 1 && hr != 0)
			{
				throw new com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadParamException(StringHelper.format("deflating error.", new Object[0]));
			}

			// Rounds that produce nothing are skipped here, unlike in write.
			if(buffer.length - this.deflater.outRemaining > 0)
			{
				this.baseStream.write(buffer, 0, buffer.length - this.deflater.outRemaining);
			}
		} while(!(this.deflater.available == 0 && this.deflater.outRemaining != 0));

		this.flush();
		if(this.computeCrc)
		{
			int crcValue = (int)this.crc.getValue();
			this.baseStream.write(ByteConverter2.getBytes(crcValue), 0, 4);
			// Only the low 32 bits of the input length are kept, so inputs of 4 GiB or more wrap
			// around.
			int totalIn = (int)(this.crc.getTotalIn() & 0xFFFFFFFFL);
			this.baseStream.write(ByteConverter2.getBytes(totalIn), 0, 4);
		}
	}
}
