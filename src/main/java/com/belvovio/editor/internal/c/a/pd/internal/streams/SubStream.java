/*
 * A read-only Stream over a window of length bytes of a base stream, starting where the base was
 * positioned at construction; the constructor then moves the base past the window. Each read seeks
 * the base to baseOffset plus subPosition, reads, and restores the base's own position, all inside
 * a lock on this. Writes and flush throw, and closing disposes the base stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SubStream extends Stream implements Disposable {
	private Stream baseStream;
	private long baseOffset;
	private long subLength;
	/**
	 * Zero-based offset within the window, kept apart from the base stream's position.
	 */
	private long subPosition;

	public SubStream(Stream baseStream, long length) {
		this.baseStream = baseStream;
		this.baseOffset = baseStream.getPosition();
		this.subLength = length;
		this.subPosition = 0;
		// Seek origin 1: relative to the current position.
		baseStream.seek(length, 1);
	}	
	
	@Override
	public boolean canRead() {
		return this.baseStream.canRead();
	}

	@Override
	public boolean canSeek() {
		return this.baseStream.canSeek();
	}

	@Override
	public boolean canWrite() {
		return false;
	}

	@Override
	public void flush() {		
		throw new UnsupportedOperationException("The stream does not support the operation.");
	}

	@Override
	public long getLength() {
		return this.subLength;
	}	

	@Override
	public long getPosition() {
		return this.subPosition;
	}

	@Override
	public void setPosition(long position) {
		if (this.subPosition < 0) {
			throw new ArgumentOutOfRangeException();
		}
		this.subPosition = position;
	}

	@Override
	public int read(byte[] buffer, int offset, int size) {
		int result = size;
		synchronized (this) {
			long position = this.baseStream.getPosition();
			this.baseStream.seek(this.baseOffset + this.subPosition, 0);
			this.baseStream.read(buffer, offset, size);
			// When the base moved past the window's end, the result is cut to what was left in the
			// window; e.g. subLength 10, subPosition 7 and size 5 give 3.
			if (this.baseStream.getPosition() > this.baseOffset + this.subLength) {
				result = (int)(this.subLength - this.subPosition);
			}
			this.baseStream.seek(position, 0);
		}
		this.subPosition += result;
		
		return result;
	}

	@Override
	public int readByte() {
		synchronized (this) {
			// At the window end, -1 is returned without touching the base stream.
			if (this.subPosition >= this.subLength) {
				return -1;
			}
			long position = this.baseStream.getPosition();
			this.baseStream.seek(this.baseOffset + this.subPosition, 0);
			int result = this.baseStream.readByte();
			// The position advances only when the base returned a byte.
			if (result != -1) {
				this.subPosition++;
			}
			this.baseStream.seek(position, 0);
			return result;
		}
	}	

	@Override
	public long seek(long offset, int origin) {
		switch (origin) {
			case 0:
				this.subPosition =  offset;
				break;
	
			case 1:
				this.subPosition = this.subPosition + offset;
				break;
	
			case 2:
				// Origin 2 counts from the window end, so offset -1 addresses the window's last
				// byte.
				this.subPosition = this.getLength() + offset;
				break;
		}
		return this.subPosition;
	}	

	@Override
	public void setLength(long length) {
		this.subLength = length;		
	}

	@Override
	public void write(byte[] buffer, int offset, int count) {
		throw new UnsupportedOperationException("The stream does not support the operation.");
	}

	@Override
	public void close() {
		super.close();
		// Closing a SubStream disposes its base, so the base must not be shared with other users
		// past that point.
		if (this.baseStream != null) {
			this.baseStream.dispose();
			this.baseStream = null;
		}
	}	

	public void release() {
		this.close();
	}
	
	/**
	 * Copies the whole window no matter where subPosition is and restores the base position
	 * afterwards; subLength is narrowed to int, so the window must fit in one array.
	 */
	public final Stream toMemoryStream() {
        final int length = (int)this.subLength;

        byte[] buffer = new byte[length];
        
        long position = this.baseStream.getPosition();
        this.baseStream.seek(this.baseOffset, 0);
        this.baseStream.read(buffer, 0, (int)this.subLength);
        this.baseStream.seek(position, 0);
        
        return new MemoryStream(buffer);
    }	
}
